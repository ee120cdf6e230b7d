/*
 * Dialog click listener that finishes the host's launch activity whichever button was pressed,
 * since which is ignored.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 对话框点击监听器
 * <p>
 * 对话框点击后调用 finish() 结束界面
 * </p>
 */
class DialogFinishListener implements DialogInterface.OnClickListener {

	final LaunchReceiver host;

	DialogFinishListener(LaunchReceiver host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.launch.finish();
	}
}
