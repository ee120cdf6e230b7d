/*
 * Runs when the sleep timer fires. It pauses playback, cancels the service's timer and clears the
 * reference, resets AppConfig.sleepTimeMillis to 0, and broadcasts radio_receive_type 21.
 */
package unnamed;

import android.content.Intent;

import com.meltavex.radio.android.service.RadioService;

import java.util.TimerTask;

/**
 * 定时关闭，到设定时间后，调用时将播放暂停
 *
 */
public class SleepTimerTask extends TimerTask {
    final RadioService service;

    public SleepTimerTask(RadioService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.log("--- time over..");
        RadioService.pauseMusic(service);
        // Expects the service to still hold its timer. Timer.cancel may be called from a running
        // task, and this run still completes.
        RadioService.getSleepTimer(service).cancel();
        RadioService.setSleepTimer(service, null);
        AppConfig.sleepTimeMillis = 0L;

        Intent timeOverIntent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
        timeOverIntent.putExtra("radio_receive_type", 21);
        service.sendBroadcast(timeOverIntent);
    }
}
