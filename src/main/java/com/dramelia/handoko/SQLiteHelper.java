/*
 * Opens pakar.db at schema version 1 and creates its single table the first time the file is
 * created; no rows are written here.
 */
package com.dramelia.handoko;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds table temp, where HasilActivity stores each disease's CF and reads the top one back. cf is
 * REAL so that "order by cf desc" compares numbers, not text.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context) {
        super(context, "pakar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so several rows with the same id_penyakit can
        // coexist.
        db.execSQL("create table temp (id_penyakit text, cf real, nama_penyakit text, pengendalian text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
