/*
 * Creates the movies database at version 1 with one table, which is built the first time the
 * database is opened.
 */
package com.britevia.aviad.mymovies;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlOpenHelper extends SQLiteOpenHelper {

    public MySqlOpenHelper(Context context) {
        super(context, DBConstants.databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id comes first, which is why other code reads column 0 as the id; the picture is TEXT,
        // holding the Base64 form that MyMovieAdaptor.decodeBase64 reads back.
        db.execSQL("CREATE TABLE " + DBConstants.tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DBConstants.movieName + " TEXT, " + DBConstants.movieSummary + " TEXT, "
                + DBConstants.pictureWeb + " TEXT, " + DBConstants.picture + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
