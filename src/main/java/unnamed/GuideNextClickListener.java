/*
 * On click, hands the guide it was built with to UserGuide.openWidgetIntroduceOf. It keeps no
 * other state.
 */
package unnamed;

import android.view.View;

import com.meltavex.radio.android.ui.UserGuide;

/**
 * 用户引导的“下一步”
 */
public class GuideNextClickListener implements View.OnClickListener {
	final UserGuide guide;

	public GuideNextClickListener(UserGuide guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		UserGuide.openWidgetIntroduceOf(guide);
	}
}
