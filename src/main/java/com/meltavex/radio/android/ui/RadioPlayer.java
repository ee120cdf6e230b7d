/*
 * Runs the radio playback screen. It builds views, buttons and the station gallery from the shared
 * RadioPlaylist and AppConfig state, registers for the RADIO_RECEIVER broadcast and binds to
 * RadioService. Playback commands reach the service as startService intents carrying an integer
 * operation_type extra. The listener, receiver and connection classes reach back into this
 * activity through the public static getters, setters and ...Of wrappers. initData depends on the
 * layout that initViews installs, and the receiver and binding made in initData are released
 * together in onDestroy.
 */
package com.meltavex.radio.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.base.RenrenActivity;
import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.service.RadioService.RadioBinder;
import com.meltavex.radio.android.ui.adapter.RadioNameAdapter;
import com.meltavex.radio.android.ui.anim.Rotate3dAnimation;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppMessages;
import unnamed.CoverItem;
import unnamed.AnimationEndListener;
import unnamed.RadioPlayerReceiver;
import unnamed.PlayerOkListener;
import unnamed.PlayerCancelListener;
import unnamed.LoginRedirectListener;
import unnamed.PlayerAnimationListener;
import unnamed.RadioPlayerClickListener;
import unnamed.FavoriteTouchListener;
import unnamed.RadioPlayerButtonListener;
import unnamed.FinishClickListener;
import unnamed.PlayerQuitListener;
import unnamed.RadioPlaylist;
import unnamed.AccountStore;
import unnamed.PlayerTimer;
import unnamed.PlayerTouchListener;
import unnamed.PlayerItemSelectedListener;
import unnamed.NextButtonTouchListener;
import unnamed.PlayerLoginClickListener;
import unnamed.DeleteButtonTouchListener;
import unnamed.PlayerClearClickListener;
import unnamed.RadioRequests;
import unnamed.LyricClickListener;
import unnamed.OptionsTouchListener;
import unnamed.Song;
import unnamed.OptionsClickListener;
import unnamed.SleepModeTouchListener;
import unnamed.RadioScreen;
import unnamed.OpenOptionsListener;
import unnamed.RadioListTouchListener;
import unnamed.PlayerClickListener;
import unnamed.PlayPauseListener;

/**
 * 电台播放界面
 */
public class RadioPlayer extends RenrenActivity {
	/**
	 * 私有成员变量
	 */
	private RadioBinder radioBinder = null;
	/** 电台列表 */
	private ArrayList radioNames;
	/** 当前歌曲封面 */
	private Drawable coverDrawable;

	/** 播放控制按钮 */
	private ImageButton favoriteButton, sleepModeButton, deleteButton,
			nextButton, downloadButton;
	/** 当前播放的歌曲名和时间 */
	private TextView musicNameView, musicTimeView;
	/** 播放按钮 */
	private ImageView playButton;
	/** 电台列表 */
	private RenrenGallery radioGallery;
	/** 电台列表背景 */
	private LinearLayout radioListBg;
	/** 广播接收器 */
	private BroadcastReceiver radioReceiver;
	/**
	 * Timer handed in and read back by other classes through setPlayerTimer and getPlayerTimer;
	 * resetAndApplyRadio drops this reference before switching stations.
	 */
	private PlayerTimer playerTimer;
	/** 歌曲封面 */
	private ImageView frontCover;
	/**
	 * Cover layered beneath frontCover; flipCovers puts backCoverDrawable here, so the next cover
	 * lies underneath while the front one plays its fly-out animation.
	 */
	private ImageView behindCover;
	/**
	 * Lyric panel; toggleLyricPanel resizes it to the container's current height each time it is
	 * opened.
	 */
	private LinearLayout lyricLayout;
	/**
	 * Held only so outside classes can reach it through getPlayerMainLayout.
	 */
	private LinearLayout playerMainLayout;
	/**
	 * Filled from the current song's lyric, or its album info, each time the panel opens.
	 */
	private TextView lyricInfoView;
	private TextView lyricMusicNameView;
	private TextView lyricAlbumNameView;
	private TextView lyricArtistNameView;

	/**
	 * Stored through setBackCoverDrawable and read only by flipCovers.
	 */
	private Drawable backCoverDrawable;
	/**
	 * Both fade animations are loaded in loadAnimations and must exist before showPlayButton or
	 * hidePlayButton runs.
	 */
	private Animation appearAnim;
	private Animation disappearAnim;

	/**
	 * Fly-out animation for frontCover; flipCovers gives it a new AnimationEndListener on every
	 * call.
	 */
	private Animation flyoutAnim;
	/**
	 * True while the lyric panel is meant to be shown; it flips at the start of toggleLyricPanel,
	 * before the animation runs.
	 */
	private boolean lyricShown;
	/**
	 * Stops downloadRadio from sending a second request; only setDownloading clears it.
	 */
	private boolean downloading;
	/**
	 * Set from outside through setAnimating; while true, toggleLyricPanel ignores taps in both
	 * directions.
	 */
	private boolean animating;
	private ProgressBar waitingProgress;
	/**
	 * View that the 3D flip rotates; its size gives the lyric panel height and the rotation pivot.
	 */
	private ViewGroup container;
	/**
	 * Created in initData and passed to unbindService in releaseServices.
	 */
	private ServiceConnection serviceConnection = null;

	/**
	 * 显示电台列表
	 */
	private void openRadioList() {
		// Opens the full station list as a separate activity; this screen stays underneath it.
		Intent intent = new Intent(this, RadioList.class);
		startActivity(intent);
	}

	/**
	 * 释放Service并注销广播接收器
	 */
	private void releaseServices() {
		// Both objects come from initData, so this expects initData to have run; it also runs from
		// onDestroy and is reachable through releaseServicesOf.
		unbindService(serviceConnection);
		unregisterReceiver(radioReceiver);
	}

	/**
	 * 清除任务后切换到选中的电台
	 */
	private void resetAndApplyRadio() {
		// Only the reference is dropped here; nothing on the timer is called before the station
		// switch.
		if (playerTimer != null) {
			playerTimer = null;
		}

		applySelectedRadio();
	}

	/**
	 * 显示等待进度，若选中的电台有变化则切换并播放
	 */
	private void applySelectedRadio() {
		// The spinner is shown before the comparison, so it becomes visible even when the
		// selection has not changed and no command is sent.
		waitingProgress.setVisibility(View.VISIBLE);

		int position = radioGallery.getSelectedItemPosition();

		// A switch happens only on a real change: with current index 2 and gallery position 2
		// nothing is sent, while position 3 records the new index and then starts playback.
		if (RadioPlaylist.getCurrentRadioIndex() != position) {
			RadioPlaylist.notifyRadioSelected(this, position);

			playSelectedRadio();
		}
	}

	/**
	 * 播放当前电台
	 */
	private void playSelectedRadio() {
		// Operation code 11 goes to RadioService right after RadioPlaylist records the new
		// station.
		Intent intent = new Intent(RadioPlayer.this, RadioService.class);
		intent.putExtra("operation_type", 11);
		startService(intent);
	}

	/**
	 * 通知服务并隐藏播放按钮
	 */
	private void hidePlayButton() {
		// Sends operation code 1, then fades the play overlay out and removes it from layout.
		Intent intent = new Intent(RadioPlayer.this, RadioService.class);
		intent.putExtra("operation_type", 1);
		startService(intent);

		playButton.startAnimation(disappearAnim);
		playButton.setVisibility(View.GONE);
	}

	/**
	 * 显示播放按钮并通知服务
	 */
	private void showPlayButton() {
		// Mirror of hidePlayButton: the overlay fades in first, then operation code 2 is sent.
		playButton.startAnimation(appearAnim);
		playButton.setVisibility(View.VISIBLE);

		Intent intent = new Intent(RadioPlayer.this, RadioService.class);
		intent.putExtra("operation_type", 2);
		startService(intent);
	}

	@Override
	protected void initViews() {
		// Android only accepts window features before content is set, so this must precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setNoTitle();
		/** 转到布局 */
		setContentView(R.layout.radio_player);
	}

	/**
	 * 退出
	 */
	private void exitApp() {
		// Clears the notification, config and playlist before stopping the service and network,
		// then finishes the activity.
		AppMessages.cancelNotification(this);
		AppConfig.resetVariables(this);
		RadioPlaylist.clear();
		stopRadioService();
		stopHttpThread();
		finish();
	}

	// /////////////// menu.radio_player ////////////////
	/**
	 * 装载"电台播放"菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.radio_player, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog ids: 1 asks to log out, 2 confirms closing, 3 prompts for login and 4 comes from
		// the back key; any other id yields null.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		switch (id) {
		// 注销登录
		case 1: {
			dialog.setTitle("注销登录？");
			// Managed dialogs are built once and reused, so this text only covers the first
			// display; onPrepareDialog refreshes it.
			dialog.setMessage("当前登录帐号: \n" + AppConfig.account);
			dialog.setPositiveButton("确定", new PlayerOkListener(this));
			dialog.setNegativeButton("取消", null);
		}
			break;
		// 关闭电台
		case 2: {
			dialog.setMessage("真的要关闭吗？");
			dialog.setPositiveButton("确定", new PlayerCancelListener(this));
			dialog.setNegativeButton("取消", null);
		}
			break;
		case 3: {
			dialog.setMessage("登录后才能使用该功能哦:)");
			dialog.setPositiveButton("确定", new LoginRedirectListener(this));
			dialog.setNegativeButton("取消", null);
		}
			break;
		case 4: {
			dialog.setMessage("请选择操作：");
			dialog.setPositiveButton("隐藏", new FinishClickListener(this));
			dialog.setNegativeButton("关闭", new PlayerQuitListener(this));
		}
			break;
		default:
			return null;
		}
		return dialog.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// 注销登录
		case 1: {
			// Rewrites the account line before each display of dialog 1, because the cached dialog
			// would otherwise show the account from when it was first built.
			AlertDialog logoutDialog = (AlertDialog) dialog;
			logoutDialog.setMessage("当前登录帐号: \n" + AppConfig.account);
		}
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * 菜单选项布局处理
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs before every menu display, so login and logout visibility always follows the
		// current personalMode.
		MenuItem loginMenu = menu.findItem(R.id.menu_login);
		MenuItem logoutMenu = menu.findItem(R.id.menu_logout);

		if (AppConfig.personalMode) {
			logoutMenu.setVisible(true);
			loginMenu.setVisible(false);
		} else {
			loginMenu.setVisible(true);
			logoutMenu.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case starts a screen or shows a managed dialog, and the item is still passed on to
		// the superclass.
		switch (item.getItemId()) {
		case R.id.menu_all_channel:
			openRadioList();
			break;
		case R.id.menu_options:
			Intent intent = new Intent(this, Options.class);
			this.startActivity(intent);
			break;
		case R.id.menu_login:
			Intent loginIntent = new Intent(this, Login.class);
			this.startActivity(loginIntent);
			break;
		case R.id.menu_logout:
			showDialog(1);
			break;
		case R.id.menu_close_radio:
			showDialog(2);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver and service binding before the superclass tears the activity down.
		releaseServices();
		super.onDestroy();
	}

	/**
	 * 初始化按钮及其事件
	 */
	private void initButtons() {
		// 电台列表按钮
		ImageButton listButton = (ImageButton) findViewById(R.id.button_radio_list);
		// Each control gets a click listener for its action and a touch listener; both are built
		// with this activity so they can call back through the static wrappers.
		listButton.setOnClickListener(new PlayerClickListener(this));
		listButton.setOnTouchListener(new RadioListTouchListener(this));

		sleepModeButton = (ImageButton) findViewById(R.id.button_sleep_mode);
		// A sleep time of 0 hides the indicator; INVISIBLE keeps its space, so the other buttons
		// do not shift.
		if (AppConfig.sleepTimeMillis == 0) {
			sleepModeButton.setVisibility(View.INVISIBLE);
		} else {
			sleepModeButton.setVisibility(View.VISIBLE);
		}
		sleepModeButton.setOnClickListener(new OpenOptionsListener(this));
		sleepModeButton.setOnTouchListener(new SleepModeTouchListener(this));

		ImageButton menuButton = (ImageButton) findViewById(R.id.button_options);
		menuButton.setOnClickListener(new OptionsClickListener(this));
		menuButton.setOnTouchListener(new OptionsTouchListener(this));

		ImageButton lyricButton = (ImageButton) findViewById(R.id.button_lyric);
		lyricButton.setOnClickListener(new LyricClickListener(this));

		// 播放控制按钮
		favoriteButton = (ImageButton) findViewById(R.id.button_music_favorite);
		// Only the selected state is set here; with no current song, or a song that is not a
		// favorite, the layout's default background stays.
		Song song = RadioPlaylist.getCurrentSong();
		if (song != null && song.isFavorite()) {
			// 已经是私人歌曲
			favoriteButton
					.setBackgroundResource(R.drawable.player_favorite_selected);
		}
		favoriteButton.setOnClickListener(new RadioPlayerButtonListener(this));
		favoriteButton.setOnTouchListener(new FavoriteTouchListener(this));

		deleteButton = (ImageButton) findViewById(R.id.button_music_delete);
		deleteButton.setOnClickListener(new RadioPlayerClickListener(this));
		deleteButton.setOnTouchListener(new DeleteButtonTouchListener(this));

		nextButton = (ImageButton) findViewById(R.id.button_music_next);
		nextButton.setOnClickListener(new PlayerClearClickListener(this));
		nextButton.setOnTouchListener(new NextButtonTouchListener(this));

		downloadButton = (ImageButton) findViewById(R.id.button_download_music);
		downloadButton.setOnClickListener(new PlayerLoginClickListener(this));

		// 歌词返回按钮
		ImageButton lyricBackButton = (ImageButton) findViewById(R.id.button_lyric_back);
		lyricBackButton.setOnClickListener(new LyricClickListener(this));
	}

	/**
	 * 不再播放当前歌曲，未登录时提示登录
	 */
	private void removeCurrentSong() {
		// Does nothing when no song is playing; without login it only shows a toast, and with
		// login the toast text depends on whether the station id is 0 before operation code 8 is
		// sent.
		if (RadioPlaylist.getCurrentSong() != null) {
			if (AppConfig.personalMode) {
				if (RadioPlaylist.getCurrentRadioId() == 0) {
					AppMessages.showToast("这首歌不会再出现了", Toast.LENGTH_SHORT);
				} else {
					AppMessages.showToast("这首歌不会在您的私人电台出现了",
							Toast.LENGTH_SHORT);
				}
				Intent intent = new Intent(this, RadioService.class);
				intent.putExtra("operation_type", 8);
				startService(intent);
			} else {
				AppMessages.showToast("请点击菜单键登录后使用该功能:)",
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 初始化电台名称数据
	 */
	private void loadRadioNames() {
		// Reuses the existing list so repeated calls rebuild it instead of adding duplicate names.
		if (radioNames == null) {
			radioNames = new ArrayList();
		} else {
			radioNames.clear();
		}
		int radioCount = RadioPlaylist.getRadioCount();
		if (radioCount > 0) {
			for (int i = 0; i < radioCount; i++) {
				// Each station entry is cast to CoverItem and only its name is kept, in playlist
				// order, so gallery positions match playlist indexes.
				radioNames.add(((CoverItem) RadioPlaylist.getRadios().get(i)).getName());
			}
		}
	}

	private void loadAnimations() {
		appearAnim = AnimationUtils.loadAnimation(this, R.anim.view_appear);
		disappearAnim = AnimationUtils.loadAnimation(this,
				R.anim.view_disappear);
		flyoutAnim = AnimationUtils.loadAnimation(this, R.anim.cover_flyout);
	}

	/**
	 * 封面飞出切换
	 */
	private void flipCovers() {
		// The current cover goes on the front view and the stored next cover behind it before the
		// front view flies out.
		frontCover.setBackgroundDrawable(coverDrawable);
		frontCover.setVisibility(View.VISIBLE);
		behindCover.setBackgroundDrawable(backCoverDrawable);
		flyoutAnim.setAnimationListener(new AnimationEndListener(this));
		frontCover.startAnimation(flyoutAnim);
	}

	/**
	 * 初始化播放界面控件
	 */
	private void initPlayerViews() {
		// Caches view references and shows the current song's title, artist and cover when a song
		// is already loaded.
		setProgressBarVisibility(true);

		waitingProgress = (ProgressBar) findViewById(R.id.progress_bar_waiting);
		musicNameView = (TextView) findViewById(R.id.text_view_music_name);
		frontCover = (ImageView) findViewById(R.id.image_view_cover_front);
		behindCover = (ImageView) findViewById(R.id.image_view_cover_behind);
		Song song = RadioPlaylist.getCurrentSong();
		if (song != null) {
			musicNameView.setText(song.getName() + " - " + song.getArtistName());
			// Wraps the song's cover bitmap; coverDrawable is later placed on frontCover by
			// flipCovers.
			coverDrawable = new BitmapDrawable(song.getCover());
			behindCover.setBackgroundDrawable(coverDrawable);
		}
		song = RadioPlaylist.getNextSong();
		if (song != null && song.getCover() != null) {
			backCoverDrawable = new BitmapDrawable(song.getCover());
		}
		musicTimeView = (TextView) findViewById(R.id.text_view_music_time);
		playButton = (ImageView) findViewById(R.id.button_music_play);
		FrameLayout coverLayout = (FrameLayout) findViewById(R.id.layout_music_cover);
		coverLayout.setOnClickListener(new PlayPauseListener(this));

		radioListBg = (LinearLayout) findViewById(R.id.layout_radio_list_bg);

		container = (ViewGroup) findViewById(R.id.layout_container);
		// Keeps the drawing cache between animations, which the repeated 3D flips of this
		// container reuse.
		container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

		lyricLayout = (LinearLayout) findViewById(R.id.layout_music_lyric);
		playerMainLayout = (LinearLayout) findViewById(R.id.layout_player_main);
		lyricInfoView = (TextView) findViewById(R.id.text_view_lyric_info);
		lyricMusicNameView = (TextView) findViewById(R.id.text_view_lyric_music_name);
		lyricAlbumNameView = (TextView) findViewById(R.id.text_view_lyric_album_name);
		lyricArtistNameView = (TextView) findViewById(R.id.text_view_lyric_artist_name);
	}

	/**
	 * 切换歌词全屏显示
	 */
	private void toggleLyricPanel() {
		// Closing rotates from 180 to 270 degrees with flag -1; opening rotates from 0 to 90
		// degrees with flag 1, and the flag goes to PlayerAnimationListener.
		if (lyricShown) {
			if (!animating) {
				lyricShown = false;
				flipAnimation(-1, 180.0F, 270.0F);
			}
		} else {
			if (!animating) {
				lyricShown = true;
				// The panel takes the container's measured height, so it fills the same area as
				// the player it replaces.
				int height = container.getHeight();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, height);
				lyricLayout.setLayoutParams(lp);

				// 加载歌词
				Song song = RadioPlaylist.getCurrentSong();
				if (song != null) {
					String lyricInfo = song.getLyric();
					String albumInfo = song.getAlbumInfo();
					// The lyric text wins over the album info; if both are null or empty, the
					// view keeps whatever it showed before.
					if (lyricInfo != null && !lyricInfo.equals("")) {
						lyricInfoView.setText(lyricInfo);
					} else if (albumInfo != null && !albumInfo.equals("")) {
						lyricInfoView.setText(albumInfo);
					}
					lyricMusicNameView.setText(RadioPlaylist.getCurrentSong()
							.getName());
					lyricAlbumNameView.setText(RadioPlaylist.getCurrentSong()
							.getAlbumName());
					lyricArtistNameView.setText(RadioPlaylist.getCurrentSong()
							.getArtistName());
				}

				flipAnimation(1, 0.0F, 90.0F);
			}
		}
	}

	/**
	 * 播放界面容器的3D翻转动画
	 */
	private void flipAnimation(int side, float start, float end) {
		// Pivot is the container's centre; a 480 by 800 container gives a pivot of (240, 400).
		final float centerX = container.getWidth() / 2.0f;
		final float centerY = container.getHeight() / 2.0f;

		// Arguments passed are the start and end angles, the pivot, a depth of 275 and true.
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 275.0f, true);
		// Runs for 400 ms, keeps the final rotation when it ends and accelerates as it turns.
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		PlayerAnimationListener listener = new PlayerAnimationListener(this, side);
		rotation.setAnimationListener(listener);
		
		container.startAnimation(rotation);
    }
	
	/**
	 * 初始化电台列表
	 */
	private void initGallery() {
		// With no station names the gallery is never looked up and radioGallery stays null.
		if (radioNames != null && radioNames.size() != 0) {
			// 初始化电台预览列表
			RadioNameAdapter adapter = new RadioNameAdapter(this, radioNames);

			radioGallery = (RenrenGallery) findViewById(R.id.gallery_radio_list);
			radioGallery.setAdapter(adapter);
			radioGallery.setCallbackDuringFling(true);
			radioGallery
					.setOnItemSelectedListener(new PlayerItemSelectedListener(
							this));
			radioGallery.setOnTouchListener(new PlayerTouchListener(this));

			// Starts the gallery on the playing station, matching the index check in
			// applySelectedRadio.
			radioGallery.setSelection(RadioPlaylist.getCurrentRadioIndex());
		}
	}

	/**
	 * 注册电台广播接收器
	 */
	private void registerRadioReceiver() {
		// The receiver holds this activity and listens only for the RADIO_RECEIVER action;
		// releaseServices unregisters it.
		radioReceiver = new RadioPlayerReceiver(this);
		registerReceiver(radioReceiver, new IntentFilter(
				"com.meltavex.radio.android.RADIO_RECEIVER"));
	}

	/**
	 * 监测切换后音乐状态
	 */
	private void playNextSong() {
		// Removes the play overlay when the service reports a paused state.
		if (RadioService.isPaused()) {
			playButton.setVisibility(View.GONE);
		}

		// 切换收藏图标
		if (AppConfig.isFavorite) {
			favoriteButton
					.setBackgroundResource(R.drawable.player_favorite);
			AppConfig.isFavorite = false;
		}

		// Operation code 3 is sent only when there is a current song.
		if (RadioPlaylist.getCurrentSong() != null) {
			Intent intent = new Intent(RadioPlayer.this, RadioService.class);
			intent.putExtra("operation_type", 3);
			startService(intent);
		}
	}

	/** 更新检查 */
	private void checkUpdate() {
		// 检查更新， 一周一次
		SharedPreferences prefs = getSharedPreferences("check_update", Context.MODE_PRIVATE);
		// A missing key reads as 0, so the very first check always runs.
		long checkTime = prefs.getLong("check_update_time", 0);
		// 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which still fits in an int before
		// the long subtraction.
		if (System.currentTimeMillis() - checkTime > 7 * 24 * 60 * 60 * 1000) {
			// The timestamp is saved as soon as the request is issued, whatever its outcome, so
			// the next check waits another week.
			RadioRequests.requestUpdateInfo(this, 1);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("check_update_time", System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * 初始化数据和界面，并绑定RadioService
	 */
	@Override
	public void initData() {
		// Order matters: names load before initGallery uses them, animations before any fade, and
		// views before buttons, the background update and the playButton check below.
		loadRadioNames();
		loadAnimations();
		initPlayerViews();
		initButtons();
		initGallery();
		registerRadioReceiver();
		updateBackground();
		checkUpdate();

		if (RadioService.isPaused()) {
			playButton.setVisibility(View.VISIBLE);
		}

		Intent intent = new Intent(this, RadioService.class);
		// The connection object is kept in a field so releaseServices can pass the same instance
		// to unbindService.
		serviceConnection = new RadioScreen(this);
		this.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * 收藏至离线电台
	 */
	private void downloadRadio() {
		// The first tap sends operation code 6 and marks the button selected; later taps only show
		// a toast until setDownloading clears the flag.
		if (!downloading) {
			Intent intent = new Intent(RadioPlayer.this, RadioService.class);
			intent.putExtra("operation_type", 6);
			startService(intent);

			downloading = true;

			downloadButton
					.setBackgroundResource(R.drawable.button_download_music_selected);
		} else {
			AppMessages.showToast("正在收藏至离线电台", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is taken over to show the hide-or-close dialog;
		// repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showDialog(4);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These static wrappers and accessors let the listener, receiver and connection classes call
	 * this activity's private methods and read or write its private fields.
	 */
	public static void releaseServicesOf(RadioPlayer playerActivity) {
		playerActivity.releaseServices();
	}

	public static void hidePlayButtonOf(RadioPlayer receiver) {
		receiver.hidePlayButton();
	}

	public static void showPlayButtonOf(RadioPlayer receiver) {
		receiver.showPlayButton();
	}

	public static LinearLayout getRadioListBg(RadioPlayer receiver) {
		return receiver.radioListBg;
	}

	public static void playNextSongOf(RadioPlayer playerActivity) {
		playerActivity.playNextSong();
	}

	public static void removeCurrentSongOf(RadioPlayer playerActivity) {
		playerActivity.removeCurrentSong();
	}

	public static TextView getMusicNameView(RadioPlayer playerActivity) {
		return playerActivity.musicNameView;
	}

	public static Drawable getCoverDrawable(RadioPlayer playerActivity) {
		return playerActivity.coverDrawable;
	}

	public static Drawable setCoverDrawable(RadioPlayer playerActivity,
			Drawable coverDrawable) {
		playerActivity.coverDrawable = coverDrawable;
		return coverDrawable;
	}

	public static TextView getMusicTimeView(RadioPlayer playerActivity) {
		return playerActivity.musicTimeView;
	}

	public static ImageView getFrontCover(RadioPlayer playerActivity) {
		return playerActivity.frontCover;
	}

	public static void exitAppOf(RadioPlayer playerActivity) {
		playerActivity.exitApp();
	}

	public static ImageView getPlayButton(RadioPlayer playerActivity) {
		return playerActivity.playButton;
	}

	public static void resetAndApplyRadioOf(RadioPlayer playerActivity) {
		playerActivity.resetAndApplyRadio();
	}

	/**
	 * 公有静态变量和方法
	 */
	/**
	 * 设置是否正在收藏至离线电台
	 */
	public static boolean setDownloading(RadioPlayer playerActivity,
			boolean downloading) {
		// Returns the stored value so a caller can use the assignment as an expression.
		playerActivity.downloading = downloading;
		return downloading;
	}

	/**
	 * 监听是否在播放歌词动画
	 */
	public static boolean setAnimating(RadioPlayer playerActivity,
			boolean animating) {
		playerActivity.animating = animating;
		return animating;
	}

	/**
	 * 封面翻转切换
	 */
	public static Drawable setBackCoverDrawable(RadioPlayer playerActivity,
			Drawable backCoverDrawable) {
		playerActivity.backCoverDrawable = backCoverDrawable;
		return backCoverDrawable;
	}

	/**
	 * 切换收藏状态
	 */
	public static void toggleFavoriteOf(RadioPlayer playerActivity) {
		playerActivity.toggleFavorite();
	}

	/**
	 * Does nothing without a current song; removing a favorite works without login and sends
	 * operation code 10, while adding one requires personalMode and sends 9.
	 */
	private void toggleFavorite() {
		if (RadioPlaylist.getCurrentSong() != null) {
			if (AppConfig.isFavorite) {
				AppConfig.isFavorite = false;
				favoriteButton
						.setBackgroundResource(R.drawable.player_favorite);

				Intent intent = new Intent(this, RadioService.class);
				intent.putExtra("operation_type", 10);
				startService(intent);
			} else {
				if (AppConfig.personalMode) {
					AppConfig.isFavorite = true;
					favoriteButton
							.setBackgroundResource(R.drawable.player_favorite_selected);

					Intent intent = new Intent(this, RadioService.class);
					intent.putExtra("operation_type", 9);
					startService(intent);
				} else {
					AppMessages.showToast("请点击菜单键登录后使用该功能:)",
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/** 电台封面切换 */
	public static void flipCoversOf(RadioPlayer playerActivity) {
		playerActivity.flipCovers();
	}

	/** 更新背景 */
	public static void updateBackgroundOf(RadioPlayer playerActivity) {
		// 更新背景
		playerActivity.updateBackground();
	}

	/** 更新背景 */
	private void updateBackground() {
		// Uses the current station's bitmap as the screen background, or the packaged b_1 image
		// when the station or its bitmap is missing.
		CoverItem coverItem = RadioPlaylist.getRadio(RadioPlaylist
				.getCurrentRadioIndex());
		View playerView = findViewById(R.id.radio_player);
		if (coverItem != null && coverItem.getBitmap() != null) {
			playerView.setBackgroundDrawable(new BitmapDrawable(coverItem
					.getBitmap()));
		} else {
			playerView.setBackgroundResource(R.drawable.b_1);
		}
	}

	public static ImageButton getFavoriteButton(RadioPlayer playerActivity) {
		return playerActivity.favoriteButton;
	}

	public static ProgressBar getWaitingProgress(RadioPlayer playerActivity) {
		return playerActivity.waitingProgress;
	}

	public static ImageView getBehindCover(RadioPlayer playerActivity) {
		return playerActivity.behindCover;
	}

	public static ImageButton getDownloadButton(RadioPlayer playerActivity) {
		return playerActivity.downloadButton;
	}

	public static void openRadioListOf(RadioPlayer playerActivity) {
		playerActivity.openRadioList();
	}

	public static void playSelectedRadioOf(RadioPlayer playerActivity) {
		playerActivity.playSelectedRadio();
	}

	public static ImageButton getSleepModeButton(RadioPlayer playerActivity) {
		return playerActivity.sleepModeButton;
	}

	public static void downloadRadioOf(RadioPlayer playerActivity) {
		playerActivity.downloadRadio();
	}

	public static ViewGroup getContainer(RadioPlayer playerActivity) {
		return playerActivity.container;
	}

	public static LinearLayout getLyricLayout(RadioPlayer playerActivity) {
		return playerActivity.lyricLayout;
	}

	public static LinearLayout getPlayerMainLayout(RadioPlayer playerActivity) {
		return playerActivity.playerMainLayout;
	}

	public static RenrenGallery getRadioGallery(RadioPlayer playerActivity) {
		return playerActivity.radioGallery;
	}

	public static PlayerTimer setPlayerTimer(RadioPlayer playerActivity,
			PlayerTimer playerTimer) {
		playerActivity.playerTimer = playerTimer;
		return playerTimer;
	}

	public static PlayerTimer getPlayerTimer(RadioPlayer playerActivity) {
		return playerActivity.playerTimer;
	}

	public static ImageButton getNextButton(RadioPlayer playerActivity) {
		return playerActivity.nextButton;
	}

	/**
	 * 切换歌词界面
	 */
	public static void toggleLyricPanelOf(RadioPlayer playerActivity) {
		playerActivity.toggleLyricPanel();
	}

	public static ImageButton getDeleteButton(RadioPlayer playerActivity) {
		return playerActivity.deleteButton;
	}

	public static void logoutOf(RadioPlayer playerActivity) {
		playerActivity.logout();
	}

	/**
	 * 停止后台RadioService
	 */
	private void stopRadioService() {
		// Stops the service outright; exitApp calls this after clearing playlist state.
		Intent intent = new Intent(this, RadioService.class);
		stopService(intent);
	}

	/** 注销登录 */
	private void logout() {
		// Acts only when AccountStore.delete returns true: config is reset and operation code 7 is
		// sent.
		if (AccountStore.delete(this)) {
			AppConfig.resetVariables(this);

			Intent intent = new Intent(this, RadioService.class);
			intent.putExtra("operation_type", 7);
			startService(intent);
		}
	}

	public static Animation getAppearAnim(RadioPlayer playerActivity) {
		return playerActivity.appearAnim;
	}

	public static Animation getDisappearAnim(RadioPlayer playerActivity) {
		return playerActivity.disappearAnim;
	}

	/**
	 * Null until setRadioBinder stores a value.
	 */
	public static RadioBinder getRadioBinder(RadioPlayer playerActivity) {
		return playerActivity.radioBinder;
	}

	public static RadioBinder setRadioBinder(RadioPlayer playerActivity,
			RadioBinder radioBinder) {
		playerActivity.radioBinder = radioBinder;
		return radioBinder;
	}

}
