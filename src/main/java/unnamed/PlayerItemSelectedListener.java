/*
 * Refreshes the player's timer whenever an item is selected, if one exists. With no timer, a
 * selection does nothing, and clearing the selection is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final RadioPlayer player;
	
	public PlayerItemSelectedListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onItemSelected(AdapterView adapterView, View view, int index, long id) {
		//更新时间
		if (RadioPlayer.getPlayerTimer(player) != null) {
			RadioPlayer.getPlayerTimer(player).refreshTimer();
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
	}

}
