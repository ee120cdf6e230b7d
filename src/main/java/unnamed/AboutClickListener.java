/*
 * Shows an About dialog built from the about layout when its preference is clicked, using the
 * options screen as both inflater context and dialog owner.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.Options;

public class AboutClickListener implements Preference.OnPreferenceClickListener {

	final Options options;
	
	public AboutClickListener(Options options) {
		this.options = options;
	}
	
	/**
	 * Returning true reports the click as handled to the preference framework.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		View aboutView = LayoutInflater.from(options).inflate(R.layout.about, null);
		new AlertDialog.Builder(options)
			.setTitle("关于")
			.setView(aboutView)
			.show();
		return true;
	}

}
