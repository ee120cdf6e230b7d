/*
 * Dialog button handler that starts the system wireless settings screen from the Launch activity,
 * whatever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meltavex.radio.android.ui.Launch;

/**
 * 无线设置
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
	final Launch launch;

	public SettingsClickListener(Launch launch) {
		this.launch = launch;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		launch.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
