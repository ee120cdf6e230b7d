/*
 * Applies a new audio-quality choice at once by writing it to AppConfig.audioQuality and showing
 * the chosen entry's label as the preference summary.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.meltavex.radio.android.ui.Options;

public class OptionChangeListener implements Preference.OnPreferenceChangeListener {

	final Options options;
	final ListPreference preference;
	
	public OptionChangeListener(Options options, ListPreference preference) {
		this.options = options;
		this.preference = preference;
	}
	
	/**
	 * findIndexOfValue returns -1 for a value that is not among the entries, which would throw
	 * here; returning true lets the preference store the value.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		AppConfig.audioQuality = String.valueOf(newValue);
		CharSequence[] entries = this.preference.getEntries();
		int index = this.preference.findIndexOfValue(AppConfig.audioQuality);
		this.preference.setSummary(entries[index]);
		return true;
	}
	
}
