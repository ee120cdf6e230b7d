/*
 * Dialog handler that passes the player it was built with to the player's static exit call; the
 * button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.RadioPlayer;

public class PlayerQuitListener implements DialogInterface.OnClickListener {
	final RadioPlayer player;

	/**
	 * 构造函数
	 */
	public PlayerQuitListener(RadioPlayer player) {
		this.player = player;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RadioPlayer.exitAppOf(player);
	}

}
