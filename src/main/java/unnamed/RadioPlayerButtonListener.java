/*
 * Click handler that passes its player to the player's static favorite toggle.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

public class RadioPlayerButtonListener implements View.OnClickListener {
	final RadioPlayer player;

	/**
	 * 构造函数
	 */
	public RadioPlayerButtonListener(RadioPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		RadioPlayer.toggleFavoriteOf(player);
	}

}
