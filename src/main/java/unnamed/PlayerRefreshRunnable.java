/*
 * When run, resets and reapplies the radio of the player held by its owning PlayerTimer.
 */
package unnamed;

import com.meltavex.radio.android.ui.RadioPlayer;

class PlayerRefreshRunnable implements Runnable {

	final PlayerTimer owner;
	
	PlayerRefreshRunnable(PlayerTimer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		RadioPlayer.resetAndApplyRadioOf(owner.player);
	}

}
