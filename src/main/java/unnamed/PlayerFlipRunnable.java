/*
 * Swaps the player between its main layout and its lyric layout, then plays the second half of a
 * 3D flip on the shared container. side > -1 shows the lyrics with a 90-to-180 degree turn; any
 * other value shows the main layout with a 270-to-360 turn. The views switch before the animation
 * starts, and FlipAnimationListener clears the animating flag when the 400 ms turn ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meltavex.radio.android.ui.RadioPlayer;
import com.meltavex.radio.android.ui.anim.Rotate3dAnimation;

public final class PlayerFlipRunnable implements Runnable {
	final RadioPlayer player;
	private final int side;

	public PlayerFlipRunnable(RadioPlayer player, int side) {
		this.player = player;
		this.side = side;
	}
	
	@Override
	public void run() {
		// The pivots are half the container's size when run, for example 240 and 400 for a 480 by
		// 800 container.
		final float yCenter = RadioPlayer.getContainer(player).getWidth() / 2.0f;
		final float zCenter = RadioPlayer.getContainer(player).getHeight() / 2.0f;
		Rotate3dAnimation rotation;
		if (side > -1) {
			RadioPlayer.getPlayerMainLayout(player).setVisibility(View.GONE);
			RadioPlayer.getLyricLayout(player).setVisibility(View.VISIBLE);
			RadioPlayer.getLyricLayout(player).requestFocus();
			rotation = new Rotate3dAnimation(90, 180, yCenter, zCenter, 275.0f, false);
		} else {
			RadioPlayer.getLyricLayout(player).setVisibility(View.GONE);
			RadioPlayer.getPlayerMainLayout(player).setVisibility(View.VISIBLE);
			RadioPlayer.getPlayerMainLayout(player).requestFocus();
			rotation = new Rotate3dAnimation(270, 360, yCenter, zCenter, 275.0f, false);
		}

		rotation.setDuration(400);
		// Keeps the final rotation applied after the animation ends instead of snapping back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		rotation.setAnimationListener(new FlipAnimationListener(this));
		
		RadioPlayer.getContainer(player).startAnimation(rotation);
	}
}
