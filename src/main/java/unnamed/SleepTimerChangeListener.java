/*
 * On a new sleep-timer choice, shows its label as the summary and broadcasts receive type 19 with
 * the value as a string, which RadioPlayerReceiver converts from minutes. It then closes the
 * options screen.
 */
package unnamed;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import com.meltavex.radio.android.ui.Options;

public class SleepTimerChangeListener implements Preference.OnPreferenceChangeListener {

	final Options options;
	final ListPreference preference;
	
	public SleepTimerChangeListener(Options options, ListPreference preference) {
		this.options = options;
		this.preference = preference;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		CharSequence[] entries = this.preference.getEntries();
		// A value missing from the entries gives -1, and the next line then throws.
		int index = this.preference.findIndexOfValue(String.valueOf(newValue));
		this.preference.setSummary(entries[index]);
		Intent it = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
		it.putExtra("radio_receive_type", 19);
		it.putExtra("sleep_mode", String.valueOf(newValue));
		options.sendBroadcast(it);
		options.finish();
		return true;
	}
	
}
