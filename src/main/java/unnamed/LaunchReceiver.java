/*
 * Listens on the Launch screen for type 1 broadcasts and ignores other types. It hides the
 * progress bar. On success it opens RadioPlayer; otherwise it shows a network error dialog whose
 * button uses DialogFinishListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.radio.android.ui.Launch;
import com.meltavex.radio.android.ui.RadioPlayer;

public class LaunchReceiver extends BroadcastReceiver {
    final Launch launch;

    public LaunchReceiver(Launch launch) {
        this.launch = launch;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra("radio_receive_type", 0)) {
            case 1:
                launch.setProgressBarVisibility(false);
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    //成功则进入播放器界面
                    Intent nextIntent = new Intent(launch, RadioPlayer.class);
                    launch.startActivity(nextIntent);
                    // Finishing Launch removes it from the back stack, so Back from the player
                    // does not return to the loading screen.
                    launch.finish();
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("无法链接网络，请检查您的网络设置，稍后再试")
                            .setPositiveButton("确定", new DialogFinishListener(this))
                            .show();
                }
                break;
        }
    }

}
