/*
 * Keeps account rows in one SQLite table, reached through static entry points that take a helper
 * instance and forward to private methods doing the delete, query, insert or update. Each
 * operation opens the database through the helper's readable or writable accessor, so callers only
 * construct the helper with a file name and schema version. Moving to any newer version drops and
 * recreates the table, so all stored rows are lost.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDatabase extends SQLiteOpenHelper {
	public AccountDatabase(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * Returns the number of rows removed; a null whereClause deletes every row in the table.
	 */
	public static int delete(AccountDatabase helper, String table,
			String whereClause, String[] whereArgs) {
		return helper.deleteRows(table, whereClause, whereArgs);
	}

	private int deleteRows(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(table, whereClause, whereArgs);
	}

	public static Cursor query(AccountDatabase helper, String table) {
		return helper.queryTable(table);
	}

	/**
	 * All selection, grouping and ordering arguments are null, so the cursor holds every column of
	 * every row in no guaranteed order.
	 */
	private Cursor queryTable(String table) {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(table, null, null, null, null, null, null);
	}

	public static void insert(AccountDatabase helper, String table,
			ContentValues values) {
		helper.insertRow(table, values);
	}

	public static void update(AccountDatabase helper, String table,
			ContentValues values, String whereClause, String[] whereArgs) {
		helper.updateRows(table, values, whereClause, whereArgs);
	}

	private void insertRow(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// insert returns the new row id, or -1 on failure; the value is only logged, so callers
		// cannot detect a failed insert.
		long ret = db.insert(table, null, values);
		Logger.log("--- SQLite database [" + table + "] insert row: " + ret);
	}

	private void updateRows(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		db.update(table, values, whereClause, whereArgs);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.log("--- Create SQLite");
		// The account column is UNIQUE ON CONFLICT REPLACE, so inserting an account that already
		// exists replaces the old row instead of failing, which keeps at most one row per account.
		String sql = "CREATE TABLE table_account (_id INTEGER PRIMARY KEY,"
				+ "uid INTEGET," + "uuid TEXT,"
				+ "account TEXT UNIQUE ON CONFLICT REPLACE," + "pwd TEXT,"
				+ "sessionkey TEXT," + "secretkey TEXT,"
				+ "ticket TEXT);";
		db.execSQL(sql);
		Logger.log("--- Create SQLite completed.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.log("--- upgrade SQLite");
		// The drop must come first because the CREATE TABLE in onCreate has no IF NOT EXISTS and
		// would fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS table_account");
		onCreate(db);
		Logger.log("--- upgrade SQLite completed.");
	}
}
