/*
 * Click listener that starts the Options activity, using the RadioPlayer it holds as the Intent's
 * context. The clicked view is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.meltavex.radio.android.ui.Options;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * 打开“设置”界面
 */
public class OpenOptionsListener implements View.OnClickListener {
    final RadioPlayer player;

    public OpenOptionsListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Intent optionsIntent = new Intent(player, Options.class);
        player.startActivity(optionsIntent);
    }
}
