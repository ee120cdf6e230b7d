/*
 * Click listener that calls RadioPlayer.openRadioListOf for its player, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * 打开电台列表
 */
public class PlayerClickListener implements View.OnClickListener {
    final RadioPlayer player;

    public PlayerClickListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        RadioPlayer.openRadioListOf(player);
    }

}
