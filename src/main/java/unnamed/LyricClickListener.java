/*
 * Passes each click on its view to RadioPlayer.toggleLyricPanelOf for the player given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

public class LyricClickListener implements View.OnClickListener {

	final RadioPlayer player;
	
	public LyricClickListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {
		RadioPlayer.toggleLyricPanelOf(player);
	}

}
