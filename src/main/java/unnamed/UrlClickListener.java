/*
 * Opens the stored URL with an ACTION_VIEW intent from the owner's player for any button pressed;
 * a null or empty URL does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlClickListener implements DialogInterface.OnClickListener {
	final RadioPlayerReceiver owner;
	final String url;
	
	UrlClickListener(RadioPlayerReceiver owner, String uri) {
		this.owner = owner;
		url = uri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (url != null && !url.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			owner.player.startActivity(intent);
		}
	}

}
