/*
 * Pauses the service's playback on every broadcast it receives, without reading the intent's
 * action or extras. Which broadcasts arrive depends on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.radio.android.service.RadioService;

/**
 * 线程：<li>Main Thread
 */
public class ServiceUpdateReceiver extends BroadcastReceiver {
    final RadioService service;

    public ServiceUpdateReceiver(RadioService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioService.pauseMusic(service);
    }

}
