/*
 * Receiver held by RadioService that restarts playback on a type 1 or 5 broadcast whose boolean
 * success extra is true. It stops the current MediaPlayer if it is playing, then calls playMusic;
 * other types and false results are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.radio.android.service.RadioService;

/**
 * 线程：<li>Main Thread
 */
public class ServicePlaybackReceiver extends BroadcastReceiver {
    final RadioService service;

    public ServicePlaybackReceiver(RadioService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isSuccess;
        switch (intent.getIntExtra("radio_receive_type", 0)) {
            case 1:
            case 5:
                isSuccess = intent.getBooleanExtra("success", false); // 为true时我们才操作
                if (isSuccess) {
                    // The null check covers the case where no player exists yet.
                    if (RadioService.getMediaPlayer() != null && RadioService.getMediaPlayer().isPlaying()) {
                        RadioService.stopMusic(service);
                    }
                    RadioService.playMusic(service);
                }
                break;
        }
    }
}
