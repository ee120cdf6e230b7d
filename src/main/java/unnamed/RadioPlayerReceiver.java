/*
 * Updates the player screen and shared playback state from broadcasts, choosing the action by the
 * integer radio_receive_type extra; a missing or unlisted type does nothing. Cases read the
 * current and next songs from RadioPlaylist and keep AppConfig.isFavorite in step with the
 * favorite button and the song. Some cases also start activities or the radio service. Dialogs are
 * built on the receiving context, with their button listeners holding this receiver.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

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
			// Only a successful login releases the player's services before initData reloads; a
			// failed one leaves the screen unchanged.
			if (intent.getBooleanExtra("success", false)) {
				RadioPlayer.releaseServicesOf(player);
				player.initData();
			}
			break;
		case 2: // add to favorite
			// Here success is an int, with 1 meaning success, unlike the boolean in case 1; on
			// failure the button and flag fall back to not-favorite.
			if (intent.getIntExtra("success", 0) == 1) {
				AppConfig.isFavorite = true;
				song = RadioPlaylist.getCurrentSong();
				if (song != null) {
					song.setFavorite(true);
				}
				// Radio id 0 picks the similar-songs message, and any other id the
				// added-to-private-radio one.
				if (RadioPlaylist.getCurrentRadioId() == 0) {
					AppMessages.showToast("我们会为您推荐更多相似歌曲", Toast.LENGTH_SHORT);
				} else {
					AppMessages.showToast("这首歌已添加至您的私人电台", Toast.LENGTH_SHORT);
				}
			} else {
				RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite);
				AppConfig.isFavorite = false;
				AppMessages.showToast("添加至您的私人电台出现错误，请稍候再试", Toast.LENGTH_SHORT);
			}
			break;
		case 3: // remove from favorite
			// On failure the favorite state is restored to selected, mirroring case 2.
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
			RadioPlayer.getWaitingProgress(player).setVisibility(View.VISIBLE);
			// The title reads name - artist, and the favorite button and flag follow the song; the
			// covers flip even when there is no current song.
			song = RadioPlaylist.getCurrentSong();
			if (song != null) {
				RadioPlayer.getMusicNameView(player).setText(song.getName() + " - " + song.getArtistName());
				if (song.isFavorite()) {
					AppConfig.isFavorite = true;
					RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite_selected);
				} else {
					AppConfig.isFavorite = false;
					RadioPlayer.getFavoriteButton(player).setBackgroundResource(R.drawable.player_favorite);
				}
			}
			RadioPlayer.flipCoversOf(player);
			break;
		case 12: // clear song info and album images
			RadioPlayer.getMusicNameView(player).setText("");
			RadioPlayer.getBehindCover(player).setBackgroundDrawable(null);
			RadioPlayer.getFrontCover(player).setBackgroundDrawable(null);
			RadioPlayer.setCoverDrawable(player, null);
			RadioPlayer.setBackCoverDrawable(player, null);
			break;
		case 13: // hide loading views, enable buttons
			RadioPlayer.getPlayButton(player).setVisibility(View.GONE);
			RadioPlayer.getDeleteButton(player).setEnabled(true);
			RadioPlayer.getNextButton(player).setEnabled(true);
			RadioPlayer.getWaitingProgress(player).setVisibility(View.GONE);
			break;
		case 14: // paused: show the play button
			// The appear animation starts before the button is made visible.
			RadioPlayer.getPlayButton(player).startAnimation(RadioPlayer.getAppearAnim(player));
			RadioPlayer.getPlayButton(player).setVisibility(View.VISIBLE);
			break;
		case 15: // station changed, or its picture arrived: new background
		// Types 15 and 17 share one handler by falling through.
		case 17:
			RadioPlayer.updateBackgroundOf(player);
			break;
		case 16: // load album front/back
			song = RadioPlaylist.getCurrentSong();
			// If the current song has no cover, the front view shows whatever drawable was stored
			// before, possibly null after type 12; the next song's cover is only stored for the
			// back, not shown here.
			if (song != null && song.getCover() != null) {
				RadioPlayer.setCoverDrawable(player, new BitmapDrawable(song.getCover()));
			}
			RadioPlayer.getFrontCover(player).setBackgroundDrawable(RadioPlayer.getCoverDrawable(player));
			song = RadioPlaylist.getNextSong();
			if (song != null && song.getCover() != null) {
				RadioPlayer.setBackCoverDrawable(player, new BitmapDrawable(song.getCover()));
			}
			break;
		case 18: // popup alert dialog
			// Only dialog types 1 and 2 are handled here; any other type, including a missing one
			// read as 0, shows nothing.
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
			// sleep_mode is minutes as text, so 30 becomes 30 * 60 * 1000 = 1,800,000 ms; a null
			// or non-numeric value throws NumberFormatException.
			AppConfig.sleepTimeMillis = Long.valueOf(intent.getStringExtra("sleep_mode")) * 60 * 1000;
			if (AppConfig.sleepTimeMillis == 0) {
				RadioPlayer.getSleepModeButton(player).setVisibility(View.INVISIBLE);
			} else {
				RadioPlayer.getSleepModeButton(player).setVisibility(View.VISIBLE);
			}
			// The service is sent the new time with operation type 5, even when the time is 0.
			Intent requestRadioService = new Intent(player, RadioService.class);
			requestRadioService.putExtra("operation_type", 5);
			requestRadioService.putExtra("operation_sleep_time", AppConfig.sleepTimeMillis);
			player.startService(requestRadioService);
			break;
		case 20: // sync radio list selected index
			// Outside personal mode the list index counts two entries ahead of the gallery: index
			// 0 or 1 opens Login, and index 4 selects gallery position 2.
			if (!AppConfig.personalMode) {
				int index = intent.getIntExtra("radio_list_selected_index", 0);
				if (index < 2) {
					Intent showLogin = new Intent(player, Login.class);
					player.startActivity(showLogin);
				} else if (RadioPlayer.getRadioGallery(player).getSelectedItemPosition() != index - 2) {
					RadioPlayer.getRadioGallery(player).setSelection(index - 2);
					RadioPlayer.playSelectedRadioOf(player);
				}
			} else {
				// In personal mode the playlist's current index is itself the gallery position.
				int index = RadioPlaylist.getCurrentRadioIndex();
				if (RadioPlayer.getRadioGallery(player).getSelectedItemPosition() != index) {
					RadioPlayer.getRadioGallery(player).setSelection(index);
					RadioPlayer.playSelectedRadioOf(player);
				}
			}
			break;
		case 21: // hide sleep timer
			RadioPlayer.getSleepModeButton(player).setVisibility(View.INVISIBLE);
			break;
		case 22: // show network not available dialog
			// Offers exiting through PlayerExitListener and opening wireless settings through
			// WirelessSettingsListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前网络不可用，建议您使用Wi-Fi或3G网络");
			builder.setPositiveButton("关闭", new PlayerExitListener(this));
			builder.setNegativeButton("设置", new WirelessSettingsListener(this));
			builder.show();
			break;
		}
	}
}
