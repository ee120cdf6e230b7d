/*
 * Service connection for the player. On connect it hands the binder to RadioPlayer and starts a
 * daemon Timer that runs UiUpdateTask immediately and then every 1000 ms. On disconnect it clears
 * the binder and cancels the timer.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavex.radio.android.service.RadioService.RadioBinder;
import com.meltavex.radio.android.ui.RadioPlayer;

import java.util.Timer;

/**
 * The player's connection to RadioService: while bound, the play time is refreshed every second.
 */
public class RadioScreen implements ServiceConnection {
	final RadioPlayer activity;
	private Timer timer;

	public RadioScreen(RadioPlayer activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		RadioPlayer.setRadioBinder(activity, (RadioBinder) service);
		timer = new Timer(true);
		timer.schedule(new UiUpdateTask(this), 0, 1000);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		RadioPlayer.setRadioBinder(activity, null);
		if (timer != null) {
			timer.cancel();
			// Nulling the field makes a second disconnect skip the cancel.
			timer = null;
		}
	}
}
