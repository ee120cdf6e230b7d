/*
 * Click listener that reads RadioService.isPaused to switch the player's buttons. When paused it
 * hides the play button; otherwise it shows it.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * “播放”/“暂停”按钮
 */
public class PlayPauseListener implements View.OnClickListener {
    final RadioPlayer player;

    public PlayPauseListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // 1.pause to play; 2.play to pause;
        if (RadioService.isPaused()) {
            RadioPlayer.hidePlayButtonOf(player);
        } else {
            RadioPlayer.showPlayButtonOf(player);
        }
    }

}
