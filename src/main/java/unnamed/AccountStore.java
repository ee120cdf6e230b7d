/*
 * Persists the login state held in static AppConfig fields to the account table of the app
 * database and reads it back. save inserts a row when the table is empty and otherwise overwrites
 * the row whose _id is 1, load copies the first row back into AppConfig, and delete removes rows
 * from the table. Each method opens its own database, keeps it and any cursor in the shared static
 * fields, then closes and nulls them in finally. Those fields therefore hold values only during a
 * call, and calls must not overlap.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.radio.android.data.RenrenDB;

/**
 * 用户账号信息保存
 */
public class AccountStore {

    /**
     * 保存用户信息
     */
    public static boolean save(Context context) {
        try {
            Logger.log("--- Save user info");
            mDb = new RenrenDB(context);
            mCursor = mDb.queryTable("table_account");
            Logger.log("--- curson is null? " + mCursor.moveToFirst());
            Logger.log("--- rows: " + mCursor.getCount());
            // The first-row test chooses between insert and update: an empty table gets a fresh
            // row, while a non-empty one is overwritten in place, so repeated saves do not add
            // records.
            if (!mCursor.moveToFirst()) { // 表中还没有数据，插入一条
                ContentValues values = new ContentValues();
                values.put("uid", AppConfig.uid);
                values.put("uuid", AppConfig.uuid);
                values.put("account", AppConfig.account);
                values.put("pwd", AppConfig.password);
                values.put("sessionkey", AppConfig.sessionKey);
                values.put("ticket", AppConfig.ticket);
                values.put("secretkey", AppConfig.secretKey);
                mDb.insertRow("table_account", values);
                Logger.log("--- insert Account DB");
            } else { // 表中已经有数据，更新之
                ContentValues values = new ContentValues();
                values.put("uid", AppConfig.uid);
                values.put("uuid", AppConfig.uuid);
                values.put("account", AppConfig.account);
                values.put("pwd", AppConfig.password);
                values.put("sessionkey", AppConfig.sessionKey);
                values.put("ticket", AppConfig.ticket);
                values.put("secretkey", AppConfig.secretKey);
                // Only the row with _id 1 is updated, so this relies on the single stored row
                // carrying that id.
                mDb.updateRows("table_account", values, "_id = 1", null);
                Logger.log("--- update Account DB");
            }
            Logger.log("--- Save user info completed.");
            // The finally block still runs after this return, so the handles are closed on success
            // as well as on failure.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mDb) {
                mDb.close();
                mDb = null;
            }
            if (null != mCursor) {
                mCursor.close();
                mCursor = null;
            }
        }

        // Reached only after an exception was caught; it is printed, not rethrown.
        return false;
    }

    /**
     * Shared by all three methods; set at the start of each call and reset to null in finally.
     */
    private static RenrenDB mDb = null;

    /**
     * 删除用户信息
     */
    public static boolean delete(Context context) {
        // Keeps -1 if deleteRows throws, which ends in the false return.
        int rows = -1;
        try {
            Logger.log("--- delete user info");
            mDb = new RenrenDB(context);
            rows = mDb.deleteRows("table_account", "1", null);
            Logger.log("--- delete db result: " + rows);
            // Success requires exactly one reported deleted row; zero or several rows both count
            // as failure.
            if (1 == rows) {
                Logger.log("--- delete user info successed.");
                return true;
            } else {
                Logger.log("--- delete user info failure.");
            }
        } catch (Exception e) {
            Logger.log("--- delete exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != mDb) {
                mDb.close();
                mDb = null;
            }
        }

        return false;
    }

    /**
     * Used only by save and load, and closed and nulled in the same finally blocks as the
     * database.
     */
    private static Cursor mCursor = null;

    /**
     * 读取用户的信息
     */
    public static boolean load(Context context) {
        try {
            Logger.log("--- load user info");
            mDb = new RenrenDB(context);
            mCursor = mDb.queryTable("table_account");

            // An empty table returns false and leaves AppConfig untouched; finally still closes
            // both handles.
            if (!mCursor.moveToFirst()) {
                return false;
            }

            // Every column index is resolved before any AppConfig field is assigned, so a missing
            // column throws here and returns false without a partial update.
            int uidColumn = mCursor.getColumnIndexOrThrow("uid");
            int uuidColumn = mCursor.getColumnIndexOrThrow("uuid");
            int accountColumn = mCursor.getColumnIndexOrThrow("account");
            int passColumn = mCursor.getColumnIndexOrThrow("pwd");
            int skeyColumn = mCursor.getColumnIndexOrThrow("sessionkey");
            int sticketColumn = mCursor.getColumnIndexOrThrow("ticket");
            int secretColumn = mCursor.getColumnIndexOrThrow("secretkey");

            // uid is read as a long and the rest as strings, matching the values save writes.
            AppConfig.uid = mCursor.getLong(uidColumn);
            AppConfig.uuid = mCursor.getString(uuidColumn);
            AppConfig.account = mCursor.getString(accountColumn);
            AppConfig.password = mCursor.getString(passColumn);
            AppConfig.sessionKey = mCursor.getString(skeyColumn);
            AppConfig.ticket = mCursor.getString(sticketColumn);
            AppConfig.secretKey = mCursor.getString(secretColumn);

            Logger.log("--- load user info completed.");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mDb) {
                mDb.close();
                mDb = null;
            }
            if (null != mCursor) {
                mCursor.close();
                mCursor = null;
            }
        }

        return false;
    }
}
