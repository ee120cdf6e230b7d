package unnamed;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 * Shows the selected_sleep_mode overlay while pressed and hides it with an animation on release.
 */
public class SleepModeTouchListener extends OptionsTouchListener {

	public SleepModeTouchListener(RadioPlayer player) {
		super(player, R.id.selected_sleep_mode);
	}
}
