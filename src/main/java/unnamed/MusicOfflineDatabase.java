/*
 * Stores offline song metadata (album, artist, duration, lyric, name and source string) in one
 * table of a fixed SQLite file, through static delete, query and insert entry points that forward
 * to private methods on the given helper. The schema is version 1; an upgrade drops and recreates
 * the table, losing every row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicOfflineDatabase extends SQLiteOpenHelper {
    public MusicOfflineDatabase(Context context) {
        super(context, "music_offline.db", null, 1);
    }

    /**
     * A null whereClause removes every offline song row; the return value is the number of rows
     * deleted.
     */
    public static int delete(MusicOfflineDatabase db, String whereClause, String[] whereArgs) {
        return db.deleteRows(whereClause, whereArgs);
    }
    
    private int deleteRows(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("music_offline", whereClause, whereArgs);
    }
    
    public static Cursor query(MusicOfflineDatabase db, String src) {
        return db.queryTable(src);
    }
    
    /**
     * With a null src the query returns all rows; otherwise it returns only rows whose src equals
     * the argument, bound through a placeholder so the value needs no quoting.
     */
    private Cursor queryTable(String src) {
        SQLiteDatabase db = getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;
        
        if (src != null) {
            selectionArgs = new String[1];
            selection = "src = ?";
            selectionArgs[0] = src;
        }
        
        return db.query("music_offline", null, selection, selectionArgs, null, null, null);
    }
    
    public static void insert(MusicOfflineDatabase db, ContentValues values) {
        db.insertRow(values);
    }
    
	private void insertRow(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// The returned row id, or -1 on failure, is only logged.
		long ret = db.insert("music_offline", null, values);
		Logger.log("--- SQLite database [music_offline] insert row: " + ret);
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log("--- Create SQLite");
		// _id is an INTEGER PRIMARY KEY, the SQLite rowid alias, so an _id supplied in the values
		// is stored as given and is otherwise assigned automatically; deletes elsewhere match on
		// this id.
		String sql = "CREATE TABLE music_offline (" +
				"_id INTEGER PRIMARY KEY," +
				"album_url TEXT," +
				"album_info TEXT," +
				"album_name TEXT," +
				"artist_id INTEGER," +
				"artist_name TEXT," +
				"duration INTEGER," +
				"lyric TEXT," +
				"name TEXT," +
				"src TEXT"+
				");";
		db.execSQL(sql);
		Logger.log("--- Create SQLite completed.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("--- upgrade SQLite");
        db.execSQL("DROP TABLE IF EXISTS music_offline");
        onCreate(db);
		Logger.log("--- upgrade SQLite completed.");
    }
}
