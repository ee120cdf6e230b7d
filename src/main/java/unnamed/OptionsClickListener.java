/*
 * Serves either the options screen or the player, depending on which constructor was used, and
 * only the matching callback can run because the other reference is null.
 */
package unnamed;

import android.preference.Preference;
import android.view.View;

import com.meltavex.radio.android.ui.Options;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * "Check for updates" on the options screen; the player's options button opens its menu.
 */
public class OptionsClickListener implements Preference.OnPreferenceClickListener, View.OnClickListener {

	final Options options;
	RadioPlayer player;
	
	public OptionsClickListener(Options options) {
		this.options = options;
	}

	/**
	 * options stays null here, so this instance must only be used as a View click listener.
	 */
	public OptionsClickListener(RadioPlayer player) {
		this.options = null;
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		player.openOptionsMenu();
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		RadioRequests.requestUpdateInfo(options, 0);
		return true;
	}

}
