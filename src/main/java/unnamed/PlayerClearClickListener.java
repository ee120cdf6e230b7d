package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * Clears the playlist and disables the clear button, since nothing is left to clear.
 */
public class PlayerClearClickListener implements View.OnClickListener {

	final RadioPlayer player;
	
	public PlayerClearClickListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {
		RadioPlayer.clearPlaylist(player);
		RadioPlayer.getClearButton(player).setEnabled(false);
	}

}
