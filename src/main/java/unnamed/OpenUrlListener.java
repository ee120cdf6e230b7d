/*
 * Dialog handler that opens the stored URL in a viewing activity started from the receiver's
 * player; a null or empty URL makes the click do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开规定网址
 */
class OpenUrlListener implements DialogInterface.OnClickListener {
	final RadioPlayerReceiver host;
	final String url;

	OpenUrlListener(RadioPlayerReceiver host, String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (url != null && !url.equals("")) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			host.player.startActivity(intent);
		}
	}
}
