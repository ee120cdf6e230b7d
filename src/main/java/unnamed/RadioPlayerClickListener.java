/*
 * Click handler that removes the player's current song, then disables the delete button so it
 * cannot be tapped again until something re-enables it.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

public class RadioPlayerClickListener implements View.OnClickListener {
	final RadioPlayer player;

	/**
	 * 构造函数
	 */
	public RadioPlayerClickListener(RadioPlayer player) {
		this.player = player;

	}

	@Override
	public void onClick(View v) {

		RadioPlayer.removeCurrentSongOf(player);
		RadioPlayer.getDeleteButton(player).setEnabled(false);
	}

}
