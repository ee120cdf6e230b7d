/*
 * Thin wrapper over MusicOfflineDatabase for songs kept for offline use. saveMusic copies a Song's
 * fields into column values for insertion, while query and delete calls pass straight through to
 * the helper's static methods. close closes the helper that every method here shares.
 */
package com.meltavex.radio.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import unnamed.MusicOfflineDatabase;
import unnamed.Song;

public class MusicOfflineDB {
    public static class MusicInfoKey implements BaseColumns {
    }

    private MusicOfflineDatabase dbHelper;
    private Cursor lastCursor;

    public MusicOfflineDB(Context context) {
        dbHelper = new MusicOfflineDatabase(context);
    }

    public int deleteMusic(String where, String[] param) {
        return MusicOfflineDatabase.delete(dbHelper, where, param);
    }

    public Cursor queryMusic(String src) {
        lastCursor = MusicOfflineDatabase.query(dbHelper, src);
        return lastCursor;
    }

    public void close() {
        dbHelper.close();
    }

    public void saveMusic(Song meta) {
        ContentValues values = new ContentValues();
        // The song id becomes the row's _ID, so saving the same song twice reuses one key; what
        // insert does on that clash depends on MusicOfflineDatabase.
        values.put(BaseColumns._ID, meta.getId());
        values.put("album_info", meta.getAlbumInfo());
        values.put("album_name", meta.getAlbumName());
        values.put("album_url", meta.getAlbumUrl());
        values.put("artist_id", meta.getArtistId());
        values.put("artist_name", meta.getArtistName());
        values.put("duration", meta.getDuration());
        values.put("lyric", meta.getLyric());
        values.put("name", meta.getName());
        values.put("src", meta.getSrc());
        MusicOfflineDatabase.insert(dbHelper, values);
    }
}
