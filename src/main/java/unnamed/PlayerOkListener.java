/*
 * Dialog button handler that logs the player out through RadioPlayer.logoutOf, whichever button
 * fired.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerOkListener implements DialogInterface.OnClickListener {
	final RadioPlayer player;

	public PlayerOkListener(RadioPlayer radioPlayer) {
		player = radioPlayer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RadioPlayer.logoutOf(player);
	}

}
