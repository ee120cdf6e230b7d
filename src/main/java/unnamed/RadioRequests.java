/*
 * Sends server requests through RadioApi. Each call uses a fresh ResultCallback handler and
 * AppConfig values such as uuid, screen and audio quality. Requests about a song read the current
 * song from RadioPlaylist and send nothing when there is none. requestCurrentRadio handles radio
 * id -999 locally: it loads offline songs and broadcasts the result with receive type 5, with no
 * server call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 *  封装向网络端发送电台数据请求
 *  
 */
public class RadioRequests {
	
	public static void requestActiveClient() {
        ResultCallback handler = new ActiveClientHandler();
        RadioApi.requestActiveClient(AppConfig.screen, handler);
    }
	
	public static void requestLogin(Context context) {
        final ResultCallback handler = new LoginHandler(context);
        RadioApi.requestLogin(context, AppConfig.account, AppConfig.password, AppConfig.screen, handler);
    }
	
	public static void requestUpdateInfo(Context context, int up) {
        ResultCallback handler = new UpdateInfoHandler(context);
        RadioApi.requestUpdateInfo(up, AppConfig.screen, handler);
    }
	
	/**
	 * 从现有播放列表将指定歌曲移除
	 */
	public static void requestRemoveSong(Context context, long radioId, Song song) {
        ResultCallback handler = new RemoveResponseHandler();
        // song must be non-null, since its id is read before the request is made.
        RadioApi.requestRemoveSong(AppConfig.uuid, radioId, song.getId(), AppConfig.screen, handler);
    }
	
	public static void requestHome(Context context) {
		ResultCallback handler = new GetHomeHandler(context);
        RadioApi.requestHome(AppConfig.uuid, AppConfig.audioQuality, AppConfig.resolution, AppConfig.screen, handler);
    }
	
	public static void requestNextSong(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
            final ResultCallback handler = new NextSongHandler(context);
            // Sends the current radio id with the finished song's id and duration.
            RadioApi.requestNextSong(AppConfig.uuid, RadioPlaylist.getCurrentRadioId(), song.getId(), song.getDuration(), AppConfig.screen, AppConfig.audioQuality, handler);
    	}
	}
	
	public static void requestAddFavorite(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
            ResultCallback handler = new AddFavoriteHandler(context);
            RadioApi.requestAddFavorite(AppConfig.uuid, song.getId(), AppConfig.screen, handler);
    	}
	}
	
	public static void requestRemoveFavorite(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
	        final ResultCallback handler = new RemoveFavoriteHandler(context);
	        RadioApi.requestRemoveFavorite(AppConfig.uuid, song.getId(), AppConfig.screen, handler);
    	}
	}
	
	
	/**
	 * 获取当前收听电台
	 */
	public static void requestCurrentRadio(Context context) {
		//处理离线模式
		if (RadioPlaylist.getCurrentRadioId() == -999L) {
			boolean success = RadioPlaylist.loadOfflineSongs(context, true);
			
			Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
			intent.putExtra("radio_receive_type", 5);
			intent.putExtra("success", success);
			context.sendBroadcast(intent);
			return;
		}
		
        ResultCallback handler = new GetRadioHandler(context);
        RadioApi.requestRadio(AppConfig.uuid, RadioPlaylist.getCurrentRadioId(), AppConfig.screen, handler);
    }
	
}
