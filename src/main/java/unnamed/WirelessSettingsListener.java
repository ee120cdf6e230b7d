/*
 * Dialog handler that opens the system wireless settings screen from the receiver's player
 * activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无线设置
 */
class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final RadioPlayerReceiver host;

	WirelessSettingsListener(RadioPlayerReceiver host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.player
				.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
