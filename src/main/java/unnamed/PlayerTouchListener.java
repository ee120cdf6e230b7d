/*
 * Highlights the radio list background while pressed and restores it on release. The first release
 * creates and starts the player's PlayerTimer; later releases refresh it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerTouchListener implements View.OnTouchListener {

	final RadioPlayer player;
	
	public PlayerTouchListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	RadioPlayer.getRadioListBg(player).setBackgroundResource(R.drawable.radio_list_bg_selected);
	        	break;
	        case MotionEvent.ACTION_UP:
	        	RadioPlayer.getRadioListBg(player).setBackgroundResource(R.drawable.radio_list_bg);
	        	//更新时间
        		if (RadioPlayer.getPlayerTimer(player) == null) {
	        		RadioPlayer.setPlayerTimer(player, new PlayerTimer(player));
		    		RadioPlayer.getPlayerTimer(player).startTimer();
	        	} else {
	        		RadioPlayer.getPlayerTimer(player).refreshTimer();
	        	}
	        	break;
        }

		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

}
