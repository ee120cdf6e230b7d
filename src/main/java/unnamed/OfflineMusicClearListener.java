/*
 * Dialog handler that wipes all offline songs: deletes every database row through a null where
 * clause, deletes each cached file the owning listener found, then resets the preference summary
 * to zero songs plus the owner's remaining-capacity count.
 */
package unnamed;

import android.content.DialogInterface;

import com.meltavex.radio.android.data.MusicOfflineDB;

/**
 * 清空离线歌曲
 */
class OfflineMusicClearListener implements DialogInterface.OnClickListener {
	final OfflineClearListener owner;
	
	OfflineMusicClearListener(OfflineClearListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MusicOfflineDB db = new MusicOfflineDB(owner.options);
		db.deleteMusic(null, null);
		db.close();

		// files can be null, so the loop is guarded; a file that fails to delete is silently left
		// in place.
		if (owner.files != null) {
			for (int i = 0; i < owner.files.length; i++) {
				Logger.log("--- PREF_OFFLINE_MUSIC delete: "
						+ owner.files[i].getName());
				owner.files[i].delete();
			}
		}

		owner.preference.setSummary("离线电台有0首歌，还可添加约" + owner.size + "首");
	}
}
