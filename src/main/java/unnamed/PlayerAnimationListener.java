/*
 * Marks the player as animating when an animation starts and, when it ends, posts a
 * PlayerFlipRunnable for the given side to the player's container.
 */
package unnamed;

import android.view.animation.Animation;

import com.meltavex.radio.android.ui.RadioPlayer;

public final class PlayerAnimationListener implements Animation.AnimationListener {
	final RadioPlayer player;
	private final int side;
	
	public PlayerAnimationListener(RadioPlayer radioPlayer, int side) {
		this.player = radioPlayer;
		this.side = side;
	}

	/**
	 * Posting defers the flip to a later turn of the UI message loop instead of running it inside
	 * the end callback.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		RadioPlayer.getContainer(player).post(new PlayerFlipRunnable(player, side));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		RadioPlayer.setAnimating(player, true);
	}

}
