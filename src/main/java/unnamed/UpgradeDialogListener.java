/*
 * Opens the stored URL with an ACTION_VIEW intent from the owner's options activity for any button
 * pressed; an empty URL does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeDialogListener implements DialogInterface.OnClickListener {

	final OptionsReceiver owner;
	final String url;
	
	UpgradeDialogListener(OptionsReceiver owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!url.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			owner.options.startActivity(intent);
		}
	}
	
}
