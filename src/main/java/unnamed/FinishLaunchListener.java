/*
 * Dialog button listener that finishes the Launch activity it was built with, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.Launch;

/**
 * 点击后结束加载界面
 */
public class FinishLaunchListener implements DialogInterface.OnClickListener {
    final Launch launch;

    public FinishLaunchListener(Launch launch) {
        this.launch = launch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launch.finish();
    }
}
