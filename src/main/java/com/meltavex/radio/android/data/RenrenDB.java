/*
 * Wrapper over AccountDatabase that opens renren_radio.db with version 8. It forwards table-scoped
 * insert, query, update and delete calls to the helper's static methods, passing table names,
 * values, where clauses and arguments through unchanged.
 */
package com.meltavex.radio.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import unnamed.AccountDatabase;

public class RenrenDB {
    public static class UserInfoKey implements BaseColumns {
        protected UserInfoKey() {
        }
    }

    private AccountDatabase dbHelper;
    private Cursor lastCursor;

    public RenrenDB(Context context) {
        dbHelper = new AccountDatabase(context, "renren_radio.db", 8);
    }

    public int deleteRows(String table, String where, String[] param) {
        return AccountDatabase.delete(dbHelper, table, where, param);
    }

    /**
     * Stores the returned cursor in lastCursor and also hands it to the caller.
     */
    public Cursor queryTable(String table) {
        lastCursor = AccountDatabase.query(dbHelper, table);
        return lastCursor;
    }

    public void close() {
        dbHelper.close();
    }

    public void insertRow(String table, ContentValues values) {
        AccountDatabase.insert(dbHelper, table, values);
    }

    public void updateRows(String table, ContentValues values, String where,
                           String[] param) {
        AccountDatabase.update(dbHelper, table, values, where, param);
    }
}
