/*
 * When the animation it listens to finishes, clears the player's front cover background and
 * removes the cover from layout. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * 电台列表，动画结束后调用
 *
 */
public class AnimationEndListener implements Animation.AnimationListener {
    final RadioPlayer player;

    public AnimationEndListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The drawable is dropped before hiding, so the hidden view no longer holds the cover
        // image.
        RadioPlayer.getFrontCover(player).setBackgroundDrawable(null);
        RadioPlayer.getFrontCover(player).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
