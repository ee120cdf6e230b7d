/*
 * Runnable that writes the bound service's progress text into the player's music time view. It
 * reaches the player through its UiUpdateTask owner and that owner's RadioScreen.
 */
package unnamed;

import com.meltavex.radio.android.service.RadioService.RadioBinder;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * Shows the play time on the UI thread.
 */
class UiTask implements Runnable {
	final UiUpdateTask owner;

	UiTask(UiUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RadioPlayer player = owner.owner.activity;
		RadioBinder binder = RadioPlayer.getRadioBinder(player);
		// The binder is null before connect and after disconnect, and then nothing is shown.
		if (binder != null) {
			RadioPlayer.getMusicTimeView(player).setText(binder.getProgressText());
		}
	}
}
