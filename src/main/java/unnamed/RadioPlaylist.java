/*
 * Holds process-wide static playlist state: the radio list, a queue of upcoming songs, the current
 * and next song, and the selected radio id. Server JSON fills radios and songs through
 * loadFromJson, while the offline radio (id -999) fills the queue from the offline database and
 * cached files on external storage. nextSong advances the queue by taking element 0 as current,
 * peeking element 1 as next and then removing element 0. Online it asks the server for another
 * song; offline it tops up from cached files when fewer than five songs remain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Toast;

import com.meltavex.radio.android.data.MusicOfflineDB;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The <code>RadioPlaylist</code> class is the manager of radios and songs.
 */
public class RadioPlaylist {

	/**
	 * Selected radio: -999 is the offline radio, 0 means none (after clear, or when the JSON had
	 * no radios), and -1 appears only while loadFromJson runs.
	 */
	private static long currentRadioId;

	private static final ArrayList radios = new ArrayList();

	/**
	 * Upcoming songs; index 0 becomes current on the next advance and index 1 is exposed as next.
	 */
	private static final ArrayList songs = new ArrayList();

	private static Song currentSong;

	private static Song nextSong;

	public static int getRadioCount() {
		return radios.size();
	}

	public static CoverItem getRadio(int index) {
		CoverItem result = null;

		// An out-of-range index yields null rather than throwing.
		if (radios.size() > 0 && index >= 0 && index < radios.size()) {
			result = (CoverItem) radios.get(index);
		}

		return result;
	}

	public static void loadCovers(Context context) {
		if (currentSong != null) {
			currentSong.loadCover(context);
		}
		if (nextSong != null) {
			nextSong.loadCover(context);
		}
	}

	/**
	 * An index outside the list is ignored; otherwise the id is stored and then broadcast with
	 * type 15.
	 */
	public static void notifyRadioSelected(Context context, int index) {
		if (index >= 0 && index < radios.size()) {
			currentRadioId = ((CoverItem) radios.get(index)).getId();

			Intent i = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
			i.putExtra("radio_receive_type", 15);
			i.putExtra("id", currentRadioId);
			context.sendBroadcast(i);
		}
	}

	/**
	 * Songs arriving while the offline radio is selected are dropped, so server results never
	 * enter the offline queue. The src value is decrypted with the configured secret key, passed
	 * for both key arguments; a missing src leaves the song's source unset.
	 */
	public static void addSongFromJson(Context context, JsonObject so) {
		// -999 is the id of the offline radio
		if (currentRadioId != -999L) {
			Song song = new Song(so.getLong("id"));

			song.setName(so.getString("name"));
			String src = so.getString("src");
			if (src != null) {
				song.setSrc(DesCrypto.decryptUrlEncodedDes(src, AppConfig.secretKey,
						AppConfig.secretKey));
			}
			song.setArtistId(so.getLong("artistId"));
			song.setArtistName(so.getString("artistName"));
			song.setDuration(so.getLong("duration"));
			song.setLyric(so.getString("lyric"));
			song.setAlbumImg(so.getString("albumImg"));
			song.setAlbumName(so.getString("albumName"));
			song.setAlbumInfo(so.getString("albumInfo"));
			song.setFavorite(so.getBoolean("fav"));

			songs.add(song);
		}
	}

	/**
	 * Replaces the whole radio list, calling loadCover on each item before adding it.
	 */
	public static void loadRadios(Context context, JsonObject[] ro) {
		int count = ro.length;

		radios.clear();
		for (int i = 0; i < count; i++) {
			CoverItem ri = new CoverItem(ro[i].getLong("id"));
			ri.setName(ro[i].getString("name"));
			ri.setUrl(ro[i].getString("bg"));

			ri.loadCover(context);

			radios.add(ri);
		}
	}

	/**
	 * Deletes the song's database row by id and its cached file, named by the hash of its src,
	 * then removes every queued entry with the same id. Returns false only when song is null.
	 */
	public static boolean removeSong(Context context, Song song) {
		boolean ret = false;

		if (song != null) {
			String src = song.getSrc();
			String songId = String.valueOf(song.getId());

			MusicOfflineDB db = new MusicOfflineDB(context);
			db.deleteMusic("_id = ?", new String[] { songId });
			db.close();

			MusicFileUtil.removeMusic(String.valueOf(src.hashCode()));

			// Decrementing i and size after a removal keeps the index on the element that shifted
			// into the freed slot, so adjacent duplicates are all caught: ids [7,7,3] minus 7
			// leaves [3].
			for (int i = 0, size = songs.size(); i < size; i++) {
				Song s = (Song) songs.get(i);
				if (song.getId() == s.getId()) {
					songs.remove(i);
					--i;
					--size;
				}
			}

			// An empty queue clears current and next, so no stale song stays referenced.
			if (songs.size() == 0) {
				currentSong = null;
				nextSong = null;
			}

			ret = true;
		}

		return ret;
	}

	/**
	 * Rebuilds the offline queue from database rows whose cached file exists, returning true only
	 * if the database had at least one row. Every file in the cache directory starts as unused and
	 * is crossed off when a row matches it. Rows without a file are deleted from the database
	 * afterwards, and leftover unmatched files are deleted from disk. replaceExists empties the
	 * queue first; otherwise songs are appended.
	 */
	public static boolean loadOfflineSongs(Context context, boolean replaceExists) {
		boolean ret = false;

		HashSet unusedFiles = new HashSet();
		String SDCard = Environment.getExternalStorageState();
		if (SDCard.equals(Environment.MEDIA_MOUNTED)) {
			File externDir = Environment.getExternalStorageDirectory();
			File localDir = new File(externDir, ".renren_music");
			if (!localDir.exists()) {
				ret = false;
			} else {
				String[] cachedFiles = localDir.list();

				if (cachedFiles != null) {
					for (int i = 0; i < cachedFiles.length; i++) {
						unusedFiles.add(cachedFiles[i]);
					}
				}

				if (replaceExists) {
					songs.clear();
				}

				MusicOfflineDB db = new MusicOfflineDB(context);

				ArrayList toRemove = new ArrayList();

				Cursor cursor = db.queryMusic(null);
				if (cursor.moveToFirst()) {
					int id_index = cursor.getColumnIndexOrThrow("_id");
					int album_info_index = cursor
							.getColumnIndexOrThrow("album_info");
					int album_name_index = cursor
							.getColumnIndexOrThrow("album_name");
					int album_url_index = cursor
							.getColumnIndexOrThrow("album_url");
					int artist_id_index = cursor
							.getColumnIndexOrThrow("artist_id");
					int artist_name_index = cursor
							.getColumnIndexOrThrow("artist_name");
					int duration_index = cursor.getColumnIndexOrThrow("duration");
					int lyric_index = cursor.getColumnIndexOrThrow("lyric");
					int name_index = cursor.getColumnIndexOrThrow("name");
					int src_index = cursor.getColumnIndexOrThrow("src");

					ArrayList offlineSongs = new ArrayList();
					do {
						Song songItem = new Song(cursor.getLong(id_index));
						songItem.setAlbumInfo(cursor.getString(album_info_index));
						songItem.setAlbumName(cursor.getString(album_name_index));
						songItem.setAlbumImg(cursor.getString(album_url_index));
						songItem.setArtistId(cursor.getLong(artist_id_index));
						songItem.setArtistName(cursor.getString(artist_name_index));
						songItem.setDuration(cursor.getLong(duration_index));
						songItem.setLyric(cursor.getString(lyric_index));
						songItem.setName(cursor.getString(name_index));
						String src = cursor.getString(src_index);
						songItem.setSrc(src);

						// Cached files are named by the decimal String.hashCode of src; a src
						// hashing to -12345 maps to file "-12345", the same naming removeSong
						// uses.
						String songId = String.valueOf(src.hashCode());
						File musicFile = new File(localDir, songId);
						if (musicFile.exists()) {
							Logger.log("--- createLocalSongs song: " + musicFile.getName());

							unusedFiles.remove(songId);
							offlineSongs.add(songItem);
						} else {
							toRemove.add(songItem.getId());
						}
					} while (cursor.moveToNext());

					// Appends the whole offline list repeatedly until the queue holds at least
					// five songs: two offline songs and an empty queue take three passes and give
					// six entries. Lists of one or two songs are not shuffled. The isEmpty check
					// ends the loop when no file matched.
					while (songs.size() < 5 && !offlineSongs.isEmpty()) {
						if (offlineSongs.size() > 2) {
							Collections.shuffle(offlineSongs);
						}
						songs.addAll(offlineSongs);
					}

					Logger.log("--- createLocalSongs size: " + songs.size());

					ret = true;
				} else {

					AppMessages.showToast("当前还没有离线歌曲哦", Toast.LENGTH_SHORT);
				}

				// Rows with missing files were only collected during the scan; they are deleted
				// after the cursor is closed, and the database is closed only after those deletes.
				cursor.close();

				for (Iterator i = toRemove.iterator(); i.hasNext();) {
					long id_value = ((Long) i.next()).longValue();
					db.deleteMusic("_id = ?", new String[] { String.valueOf(id_value) });
				}

				db.close();

				for (Iterator i = unusedFiles.iterator(); i.hasNext();) {
					String songId = (String) i.next();
					File unusedFile = new File(localDir, songId);
					Logger.log("--- createLocalSongs delete: " + songId);
					unusedFile.delete();
				}
			}
		} else {
			AppMessages.showToast("存储卡不可用", Toast.LENGTH_SHORT);
			ret = false;
		}

		return ret;
	}

	public static ArrayList getRadios() {
		return radios;
	}

	/**
	 * A missing currentRadio yields -1, which is replaced by the first radio's id. An absent or
	 * empty radios array sets the id to 0 and leaves the previous radio list in place. In personal
	 * mode the offline radio is appended even when no server radios were loaded. Songs are read
	 * only after the id is settled, because addSongFromJson drops them when it is -999, and only a
	 * non-empty array replaces the queue.
	 */
	public static void loadFromJson(Context context, JsonObject json) {
		AppConfig.uuid = json.getString("uuid");

		RadioPlaylist.currentRadioId = json.getLong("currentRadio", -1);

		Logger.log("currRadioId: " + RadioPlaylist.currentRadioId);

		JsonArray radiosArray = json.getArray("radios");
		int radioCount = radiosArray != null ? radiosArray.size() : 0;
		if (radiosArray == null || radioCount <= 0) {
			currentRadioId = 0;
		} else {
			JsonObject radioObjects[] = new JsonObject[radioCount];
			radiosArray.copyTo(radioObjects);

			loadRadios(context, radioObjects);
			if (currentRadioId == -1) {
				currentRadioId = ((CoverItem) radios.get(0)).getId();
			}
		}

		if (AppConfig.personalMode) {
			addOfflineRadio();
		}

		JsonArray songArray = json.getArray("songs");
		int songCount = songArray != null ? songArray.size() : 0;
		if (songArray != null && songCount > 0) {
			JsonObject songObjects[] = new JsonObject[songCount];
			songArray.copyTo(songObjects);

			loadSongs(context, songObjects);
		}
	}

	/**
	 * Offline, this optionally deletes the current song, takes the queue head, tops up from cached
	 * files below five songs and decodes the head to a local path; a null path clears current and
	 * next. Online, it optionally asks the server to remove the current song, takes the head and
	 * requests another song. In both cases next is the second queued element, and the head is
	 * removed afterwards.
	 */
	public static void nextSong(Context context, boolean removeCurrent) {
		Logger.log("next size:" + songs.size());
		if (songs.size() > 0) {
			if (currentRadioId == -999L) {
				if (removeCurrent) {
					if (removeSong(context, currentSong)) {
						AppMessages.showToast("这首歌曲已删除", Toast.LENGTH_SHORT);
					}
				}


				if (songs.size() > 0) {
					currentSong = (Song) songs.get(0);
                    if (songs.size() < 5)
                        loadOfflineSongs(context, false);
					String path = MusicFileUtil.decodeMusic(currentSong.getSrc(),
							currentSong.getId());
					if (path != null) {
						currentSong.setLocalPath(path);
					} else {
						currentSong = null;
						nextSong = null;
					}
				} else {
					currentSong = null;
					nextSong = null;
				}
			} else {
				if (removeCurrent) {
					// The removal request is sent with the song being replaced, before currentSong
					// is reassigned below.
					RadioRequests.requestRemoveSong(context, currentRadioId, currentSong);
				}

				currentSong = (Song) songs.get(0);

				RadioRequests.requestNextSong(context);
			}

			if (songs.size() > 1) {
				nextSong = (Song) songs.get(1);
			} else {
				nextSong = null;
			}

			// The head is removed only after next has been read, so index 1 was the song following
			// the new current one.
			songs.remove(0);
		} else {
			currentSong = null;
			nextSong = null;
		}
	}

	public static void loadSongs(Context context, JsonObject[] so) {
		int count = so.length;

		songs.clear();
		for (int i = 0; i < count; i++) {
			addSongFromJson(context, so[i]);
		}
	}

	public static long getCurrentRadioId() {
		return currentRadioId;
	}

	/**
	 * Returns 0 both for an empty list and for an id that is not found, so a miss looks like the
	 * first radio.
	 */
	public static int getCurrentRadioIndex() {
		if(radios.size()>0){
			for (int i = 0,size=radios.size(); i < size; i++) {
				if (currentRadioId == ((CoverItem) radios.get(i)).id ){
					return i;
				}
			}
		}
		return 0;
	}

	public static Song getCurrentSong() {
		return currentSong;
	}

	public static Song getNextSong() {
		return nextSong;
	}

	/**
	 * Resets all state; an id of 0 matches the no-radio value used in loadFromJson.
	 */
	public static void clear() {
		radios.clear();
		songs.clear();

		currentSong = null;
		nextSong = null;

		currentRadioId = 0;
	}

	/**
	 * The offline radio gets no cover URL; its id -999 is the value addSongFromJson and nextSong
	 * test for.
	 */
	private static void addOfflineRadio() {
		CoverItem offlineRadio = new CoverItem(-999L);
		offlineRadio.setName("离线电台");
		radios.add(offlineRadio);
	}
	
}
