/*
 * While a finger is down, shows the next-song icon with the appear animation; on release or
 * cancel, hides it with the disappear animation.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.RadioPlayer;

public class NextButtonTouchListener implements View.OnTouchListener {

	final RadioPlayer player;
	
	public NextButtonTouchListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
    	ImageView img = (ImageView) player.findViewById(R.id.selected_music_next);
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	img.startAnimation(RadioPlayer.getAppearAnim(player));
	        	img.setVisibility(View.VISIBLE);
	        	break;
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	        	img.startAnimation(RadioPlayer.getDisappearAnim(player));
	        	img.setVisibility(View.INVISIBLE);
	        	break;
        }
		
		// Returning false leaves the event unconsumed, so the touched view still receives it and
		// handles its own press and click.
		return false;
	}

}
