/*
 * Shows a Help dialog built from the help layout when its preference is clicked, using the options
 * screen as context.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.Options;

public class HelpClickListener implements Preference.OnPreferenceClickListener {
	
	final Options options;
	
	public HelpClickListener(Options options) {
		this.options = options;
	}
	
	/**
	 * Returns false, so the click is reported as unhandled to the preference framework, unlike the
	 * About listener.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		View helpView = LayoutInflater.from(options).inflate(R.layout.help, null);
		new AlertDialog.Builder(options)
			.setTitle("帮助")
			.setView(helpView)
			.show();
		return false;
	}

}
