package unnamed;

import android.preference.Preference;

import com.meltavex.radio.android.ui.Options;

public class OptionsClickListener implements Preference.OnPreferenceClickListener {

	final Options options;
	
	public OptionsClickListener(Options options) {
		this.options = options;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		RadioRequests.requestCategory(options, 0);
		return true;
	}

}
