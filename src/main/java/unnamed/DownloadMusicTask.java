/*
 * Saves the currently playing song for offline use. It checks free storage, limits the offline
 * store to 100 songs, and treats a song already in MusicOfflineDB as saved. Otherwise it downloads
 * the song through HttpHelper.downloadToCache and records it. Each outcome shows a toast. After
 * these branches, it broadcasts radio_receive_type 6 with isSuccess as a boolean success extra.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.meltavex.radio.android.data.MusicOfflineDB;
import com.meltavex.radio.android.service.RadioService;

public class DownloadMusicTask implements Runnable {
    final RadioService service;

    public DownloadMusicTask(RadioService service) {
        this.service = service;
    }

    @Override
    public void run() {
        boolean isSuccess = false;

        // 检测存储卡
        long size = MusicFileUtil.getAvailableStorageSize(this.service);
        // Zero means storage is unusable. Below 13 MB is too little, which is 3 MB for one song
        // plus 10 MB kept in reserve.
        if (size == 0L) {
            AppMessages.showToast("存储卡不可用", Toast.LENGTH_SHORT);
        } else if (size < (3L * 1024 * 1024 + 10 * 1024
                * 1024)) {
            AppMessages.showToast("存储卡空间不足", Toast.LENGTH_SHORT);
        } else {
            // 是否添加
            Song song = RadioPlaylist.getCurrentSong();
            if (song != null) {
                String url = song.getSrc();
                Logger.log(url);
                MusicOfflineDB mod = new MusicOfflineDB(service);

                // The row count of queryMusic(null) is the number compared against the 100-song
                // limit below.
                Cursor saved = mod.queryMusic(null);
                long savedCount = saved.getCount();
                saved.close();

                // Each song is budgeted 3 MB after reserving 10 MB. For example, 40 MB free gives
                // (40 - 10) / 3 = 10 songs.
                long freeCount = (MusicFileUtil.getAvailableStorageSize(service) - 10L * 1024
                        * 1024)
                        / (3L * 1024 * 1024);
                // Caps the result at the remaining slots. For example, with 95 songs saved, 10
                // becomes 5.
                if (freeCount > 100L - savedCount) {
                    freeCount = 100L - savedCount;
                }

                // With 100 or more songs saved, or too little space, freeCount is 0 or below and
                // the limit toast is shown.
                if (freeCount > 0) { // 还可存储的歌曲数目
                    // 查找是否存在
                    Cursor existing = mod.queryMusic(url);
                    try {
                        // A matching row counts as success without downloading again.
                        if (existing.moveToFirst()) {
                            Logger.log("--- downloadMusic: exist " + url);
                            isSuccess = true;
                            AppMessages.showToast("已收藏至离线电台", Toast.LENGTH_SHORT);
                        } else {
                            Logger.log("--- downloadMusic: add " + url);
                            AppMessages.showToast("正在收藏至离线电台", Toast.LENGTH_SHORT);
                            // The file is cached under the song id. The database row is written
                            // only after this returns true.
                            isSuccess = HttpHelper.downloadToCache(url, song.getId());
                            // 写入数据库

                            if (isSuccess) {
                                mod.saveMusic(song);
                                AppMessages.showToast("已收藏至离线电台", Toast.LENGTH_SHORT);
                            } else {
                                AppMessages.showToast("无法收藏至离线电台", Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        // An exception from the download or the save is logged. isSuccess keeps
                        // whatever value it had reached, so a failed save after a good download
                        // still reports true.
                        e.printStackTrace();
                    }
                    // Closed after the try block, so the cursor is released even when an exception
                    // was caught.
                    existing.close();
                } else {
                    AppMessages.showToast("离线歌曲数目已达上限", Toast.LENGTH_SHORT);
                }
                mod.close();
            } else {
                AppMessages.showToast("没有正在播放的歌曲", Toast.LENGTH_SHORT);
            }
        }

        // 发送广播
        Intent downloadMusicIntent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
        downloadMusicIntent.putExtra("radio_receive_type", 6);
        downloadMusicIntent.putExtra("success", isSuccess);
        this.service.sendBroadcast(downloadMusicIntent);
        Logger.log("RADIO_RECEIVE_TYPE_MUSIC_DOWNLOADED: " + isSuccess);
    }
}
