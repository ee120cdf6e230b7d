/*
 * Asks for confirmation before clearing all offline songs. Confirming hands this listener, with
 * its stored files, preference and size, to OfflineMusicClearListener, while cancelling only
 * closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;

import com.meltavex.radio.android.ui.Options;

import java.io.File;

public class OfflineClearListener implements Preference.OnPreferenceClickListener {

	final Options options;
	final File[] files;
	final Preference preference;
	final long size;
	
	public OfflineClearListener(Options options, File[] files, Preference preference, long size) {
		this.options = options;
		this.files = files;
		this.preference = preference;
		this.size = size;
	}
	
	@Override
	public boolean onPreferenceClick(Preference paramPreference) {
		new AlertDialog.Builder(options)
			.setTitle("离线管理")
			.setMessage("要清空离线电台的全部歌曲吗？\n（可在离线电台手动删除）")
			.setPositiveButton("确定", new OfflineMusicClearListener(this))
			.setNegativeButton("取消", null)
			.show();
		return true;
	}

}
