/*
 * Handles broadcasts for the options screen, acting only on receive type 18 by showing either a
 * toast or a dialog built from the intent's text extras. A missing receive type defaults to 0, so
 * such broadcasts are ignored, while a missing inner type falls through to the toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meltavex.radio.android.ui.Options;

public class OptionsReceiver extends BroadcastReceiver {

	final Options options;
	
	public OptionsReceiver(Options options) {
		this.options = options;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int receiveType = intent.getIntExtra("radio_receive_type", 0);
		switch (receiveType) {
		case 18: // popup alert dialog
			int type = intent.getIntExtra("type", 0);
			String info = intent.getStringExtra("info");
			String title = intent.getStringExtra("title");
			String leftKey = intent.getStringExtra("leftKey");
			String rightKey = intent.getStringExtra("rightKey");
			String url = intent.getStringExtra("url");
			// Type 1 gives a single button wired to UpdateDialogListener with the url; type 2 adds
			// a second button that only closes the dialog; 0 and any other value show info as a
			// short toast.
			switch (type) {
			case 0:
				AppMessages.showToast(info, Toast.LENGTH_SHORT);
				break;
			case 1:
				new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(info)
					.setPositiveButton(leftKey, new UpdateDialogListener(this, url))
					.show();
				break;
			case 2:
				new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(info)
					.setPositiveButton(leftKey, new UpgradeDialogListener(this, url))
					.setNegativeButton(rightKey, null)
					.show();
				break;
			default:
				AppMessages.showToast(info, Toast.LENGTH_SHORT);
			}
			break;
		}
	}

}
