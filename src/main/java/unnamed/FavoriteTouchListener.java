/*
 * Shows the favorite indicator on the player while a finger is down and hides it on release or
 * cancel, with an animation on each change; other touch actions leave it as is.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.radio.android.ui.RadioPlayer;

public class FavoriteTouchListener implements View.OnTouchListener {
	final RadioPlayer player;

	/**
	 * 构造函数
	 */
	public FavoriteTouchListener(RadioPlayer player) {
		this.player = player;

	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		ImageView favorite = (ImageView) player
				.findViewById(com.meltavex.radio.android.R.id.selected_music_favorite);
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			favorite.startAnimation(RadioPlayer.getAppearAnim(player));
			favorite.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			favorite.startAnimation(RadioPlayer.getDisappearAnim(player));
			favorite.setVisibility(View.INVISIBLE);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// receives the gesture.
		return false;
	}

}
