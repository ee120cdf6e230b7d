package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.Login;
import com.meltavex.radio.android.ui.RadioPlayer;

public class RadioPlayerReceiver extends BroadcastReceiver {
	final RadioPlayer player;
	
	public RadioPlayerReceiver(RadioPlayer player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Song song;
		int receiveType = intent.getIntExtra("radio_receive_type", 0);
		switch (receiveType) {
		case 1: // login result
			if (intent.getBooleanExtra("success", false)) {
				RadioPlayer.updateLoginState(player);
				player.refresh();
			}
			break;
		case 2: // add to favorite
			if (intent.getIntExtra("success", 0) == 1) {
				AppConfig.isFavorite = true;
				song = RadioPlaylist.getCurrentSong();
				if (song != null) {
					song.setFavorite(true);
				}
				if (RadioPlaylist.getCurrentRadioId() == 0) {
					AppMessages.showToast("我们会为您推荐更多相似歌曲", 0);
				} else {
					AppMessages.showToast("这首歌已添加至您的私人电台", 0);
				}
			} else {
				RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite);
				AppConfig.isFavorite = false;
				AppMessages.showToast("添加至您的私人电台出现错误，请稍候再试", 0);
			}
			break;
		case 3: // remove from favorite
			if (intent.getIntExtra("success", 0) == 1) {
				AppConfig.isFavorite = false;
				song = RadioPlaylist.getCurrentSong();
				if (song != null) {
					song.setFavorite(false);
				}
			} else {
				RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite_selected);
				AppConfig.isFavorite = true;
			}
			break;
		case 6: // download finished
			RadioPlayer.setDownloading(player, false);
			RadioPlayer.getDownloadButton(player).setBackgroundResource(R.drawable.button_download_music);
			break;
		case 11: // song prepared
			RadioPlayer.getSongInfoView(player).setVisibility(View.VISIBLE);
			song = RadioPlaylist.getCurrentSong();
			if (song != null) {
				RadioPlayer.getSongTitleView(player).setText(song.getTitle() + " - " + song.getArtist());
				if (song.isFavorite()) {
					AppConfig.isFavorite = true;
					RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite_selected);
				} else {
					AppConfig.isFavorite = false;
					RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite);
				}
			}
			RadioPlayer.onSongPrepared(player);
			break;
		case 12: // clear song info and album images
			RadioPlayer.getSongTitleView(player).setText("");
			RadioPlayer.getAlbumBackView(player).setBackgroundDrawable(null);
			RadioPlayer.getAlbumFrontView(player).setBackgroundDrawable(null);
			RadioPlayer.setCurrentAlbumDrawable(player, (Drawable) null);
			RadioPlayer.setNextAlbumDrawable(player, null);
			break;
		case 13: // hide loading views, enable buttons
			RadioPlayer.getLoadingView(player).setVisibility(View.GONE);
			RadioPlayer.getPlayButton(player).setEnabled(true);
			RadioPlayer.getNextButton(player).setEnabled(true);
			RadioPlayer.getSongInfoView(player).setVisibility(View.GONE);
			break;
		case 14: // show loading animation
			RadioPlayer.getLoadingView(player).startAnimation(RadioPlayer.getLoadingAnimation(player));
			RadioPlayer.getLoadingView(player).setVisibility(View.VISIBLE);
			break;
		case 15: // rolling album front/back
		case 17:
			RadioPlayer.rollAlbum(player);
			break;
		case 16: // load album front/back
			song = RadioPlaylist.getCurrentSong();
			if (song != null && song.getAlbumImage() != null) {
				RadioPlayer.setCurrentAlbumDrawable(player, new BitmapDrawable(song.getAlbumImage()));
			}
			RadioPlayer.getAlbumFrontView(player).setBackgroundDrawable(RadioPlayer.getCurrentAlbumDrawable(player));
			song = RadioPlaylist.getNextSong();
			if (song != null && song.getAlbumImage() != null) {
				RadioPlayer.setNextAlbumDrawable(player, new BitmapDrawable(song.getAlbumImage()));
			}
			break;
		case 18: // popup alert dialog
			int type = intent.getIntExtra("type", 0);
			String info = intent.getStringExtra("info");
			String title = intent.getStringExtra("title");
			String leftKey = intent.getStringExtra("leftKey");
			String rightKey = intent.getStringExtra("rightKey");
			String url = intent.getStringExtra("url");
			switch (type) {
			case 1:
				new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(info)
					.setPositiveButton(leftKey, new OpenUrlListener(this, url))
					.show();
				break;
			case 2:
				new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(info)
					.setPositiveButton(leftKey, new UrlClickListener(this, url))
					.setNegativeButton(rightKey, null)
					.show();
				break;
			}
			break;
		case 19: // sleep mode changed
			AppConfig.sleepTimeMillis = Long.valueOf(intent.getStringExtra("sleep_mode")) * 60 * 1000;
			if (AppConfig.sleepTimeMillis == 0) {
				RadioPlayer.getSleepTimerView(player).setVisibility(View.INVISIBLE);
			} else {
				RadioPlayer.getSleepTimerView(player).setVisibility(View.VISIBLE);
			}
			Intent requestRadioService = new Intent(player, RadioService.class);
			requestRadioService.putExtra("operation_type", 5);
			requestRadioService.putExtra("operation_sleep_time", AppConfig.sleepTimeMillis);
			player.startService(requestRadioService);
			break;
		case 20: // sync radio list selected index
			if (!AppConfig.personalMode) {
				int index = intent.getIntExtra("radio_list_selected_index", 0);
				if (index < 2) {
					Intent showLogin = new Intent(player, Login.class);
					player.startActivity(showLogin);
				} else if (RadioPlayer.getRadioList(player).getSelectedItemPosition() != index - 2) {
					RadioPlayer.getRadioList(player).setSelection(index - 2);
					RadioPlayer.switchRadio(player);
				}
			} else {
				int index = RadioPlaylist.getCurrentRadioIndex();
				if (RadioPlayer.getRadioList(player).getSelectedItemPosition() != index) {
					RadioPlayer.getRadioList(player).setSelection(index);
					RadioPlayer.switchRadio(player);
				}
			}
			break;
		case 21: // hide sleep timer
			RadioPlayer.getSleepTimerView(player).setVisibility(View.INVISIBLE);
			break;
		case 22: // show network not available dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前网络不可用，建议您使用Wi-Fi或3G网络");
			builder.setPositiveButton("关闭", new PlayerExitListener(this));
			builder.setNegativeButton("设置", new WirelessSettingsListener(this));
			builder.show();
			break;
		}
	}
}
