/*
 * When the flip rotation started by PlayerFlipRunnable ends, clears the player's animating flag;
 * start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.meltavex.radio.android.ui.RadioPlayer;

class FlipAnimationListener implements Animation.AnimationListener {

	final PlayerFlipRunnable host;
	
	FlipAnimationListener(PlayerFlipRunnable host) {
		this.host = host;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		RadioPlayer.setAnimating(host.player, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
