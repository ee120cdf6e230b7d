package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 *  封装向网络端发送电台数据请求
 *  
 */
public class RadioRequests {
	
	/**
	 * Each request gets a fresh handler that receives its result.
	 */
	public static void requestDefault() {
        ResultCallback handler = new ActiveClientHandler();
        RadioApi.requestActiveClient(AppConfig.accountIcon, handler);
    }
	
	public static void requestChannels(Context context) {
        final ResultCallback handler = new LoginHandler(context);
        RadioApi.requestLogin(context, AppConfig.extraInfo, AppConfig.userToken, AppConfig.accountIcon, handler);
    }
	
	public static void requestCategory(Context context, int index) {
        ResultCallback handler = new UpdateInfoHandler(context);
        RadioApi.requestUpdateInfo(index, AppConfig.accountIcon, handler);
    }
	
	/**
	 * 从现有播放列表将指定歌曲移除
	 */
	public static void requestSong(Context context, long index, Song song) {
        ResultCallback handler = new RemoveResponseHandler();
        RadioApi.requestRemoveSong(AppConfig.accountName, index, song.getId(), AppConfig.accountIcon, handler);
    }
	
	public static void requestHistory(Context context) {
		ResultCallback handler = new GetHomeHandler(context);
        RadioApi.requestHome(AppConfig.accountName, AppConfig.optionValue, AppConfig.accountEmail, AppConfig.accountIcon, handler);
    }
	
	/**
	 * Does nothing when no song is current.
	 */
	public static void requestFavorites(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
            final ResultCallback handler = new NextSongHandler(context);
            RadioApi.requestNextSong(AppConfig.accountName, RadioPlaylist.getCurrentRadioId(), song.getId(), song.getType(), AppConfig.accountIcon, AppConfig.optionValue, handler);
    	}
	}
	
	public static void requestLyrics(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
            ResultCallback handler = new AddFavoriteHandler(context);
            RadioApi.requestAddFavorite(AppConfig.accountName, song.getId(), AppConfig.accountIcon, handler);
    	}
	}
	
	public static void requestPlaylist(Context context) {
    	Song song = RadioPlaylist.getCurrentSong();
    	if (song != null) {
	        final ResultCallback handler = new RemoveFavoriteHandler(context);
	        RadioApi.requestRemoveFavorite(AppConfig.accountName, song.getId(), AppConfig.accountIcon, handler);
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
        RadioApi.requestRadio(AppConfig.accountName, RadioPlaylist.getCurrentRadioId(), AppConfig.accountIcon, handler);
    }
	
}
