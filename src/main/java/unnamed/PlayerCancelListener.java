/*
 * Dialog button handler that exits the app through RadioPlayer.exitAppOf, whichever button
 * triggered it.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerCancelListener implements android.content.DialogInterface.OnClickListener {
	final RadioPlayer player;

	public PlayerCancelListener(RadioPlayer radioPlayer) {
		player = radioPlayer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RadioPlayer.exitAppOf(player);
	}

}
