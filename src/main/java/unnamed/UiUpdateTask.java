/*
 * Timer task that, each time it fires, posts a UiTask built from itself onto the owner's activity
 * UI thread.
 */
package unnamed;

import java.util.TimerTask;

class UiUpdateTask extends TimerTask {
	final RadioScreen owner;
	
	UiUpdateTask(RadioScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.runOnUiThread(new UiTask(this));
	}
}
