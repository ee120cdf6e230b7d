package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * Skips to the next song and disables the next button until the new song starts.
 */
public class PlayerClearClickListener implements View.OnClickListener {

	final RadioPlayer player;
	
	public PlayerClearClickListener(RadioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onClick(View view) {
		RadioPlayer.playNextSongOf(player);
		RadioPlayer.getNextButton(player).setEnabled(false);
	}

}
