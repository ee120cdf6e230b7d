/*
 * Dialog button handler that closes the player activity; the button index is ignored, so any
 * button has the same effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.ui.RadioPlayer;

/**
 *   退出点击监听事件
 */

public class FinishClickListener implements DialogInterface.OnClickListener {
	final RadioPlayer player;
	/**
	 * 构造函数
	 */
	public FinishClickListener(RadioPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.finish();
	}

}
