/*
 * Dialog handler that exits the app through the player reached via its receiver host, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * 退出
 */
class PlayerExitListener implements DialogInterface.OnClickListener {
	final RadioPlayerReceiver host;

	PlayerExitListener(RadioPlayerReceiver host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RadioPlayer.exitAppOf(host.player);
	}
}
