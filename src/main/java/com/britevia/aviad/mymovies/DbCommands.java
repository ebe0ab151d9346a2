/*
 * Wraps the SQLite movies table: rows are inserted, updated, searched and deleted through the
 * helper's databases. Pictures are stored as Base64 text of a JPEG, which the adapter's
 * decodeBase64 turns back into a bitmap. The position-based methods read the full, unfiltered
 * table cursor, so their positions match only a list built from getAllDataFromDBAsCursor.
 */
package com.britevia.aviad.mymovies;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class DbCommands {
    Context context;
    MySqlOpenHelper helper;

    //Constructor - data base helper
    public DbCommands(Context context) {
        this.context = context;
        helper = new MySqlOpenHelper(this.context);
    }

    public void addMovie(Movie movie){

        ContentValues cv = new ContentValues();

        cv.put(DBConstants.movieName, movie.name);
        cv.put(DBConstants.movieSummary,movie.summary);
        cv.put(DBConstants.pictureWeb, movie.pictureWeb);


        // With no bitmap the picture column is left out, so the row holds null there and the
        // adapter shows its default image.
        if(movie.picture!= null)
        {
            // Quality 100 is the highest JPEG setting, which gives the largest stored string.
            String pictureToString = encodeToBase64(movie.picture, Bitmap.CompressFormat.JPEG, 100);
            cv.put(DBConstants.picture,pictureToString);

        }

        helper.getWritableDatabase().insert(DBConstants.tableName, null, cv);

    }

    //------- update DB

    public void updateMovie(Movie movie, int listPosition){
        int movieID;
        ContentValues cv = new ContentValues();
        Cursor allTable = null;

        allTable = getAllDataFromDBAsCursor();
        // Position 2 means the third row of the whole table, in the order the query returns it,
        // and its column 0 supplies the id matched below.
        allTable.moveToPosition(listPosition);
        movieID = allTable.getInt(0);
        cv.put(DBConstants.movieName, movie.name);
        cv.put(DBConstants.movieSummary, movie.summary);
        cv.put(DBConstants.pictureWeb, movie.pictureWeb);


        // Left out of cv when null, so the update keeps the stored picture instead of clearing it.
        if (movie.picture != null) {
            String pictureToString = encodeToBase64(movie.picture, Bitmap.CompressFormat.JPEG, 100);
            cv.put(DBConstants.picture, pictureToString);
        }

        helper.getWritableDatabase().update(DBConstants.tableName, cv, "_id=?", new String[]{movieID + ""});

    }

    // get all table
    public Cursor getAllDataFromDBAsCursor(){
        return helper.getReadableDatabase().query(DBConstants.tableName, null, null, null, null, null, null);
    }

    // Search
    public Cursor SearchDataFromDBAsCursor(String searchTerm){

        // The term is bound as an argument and wrapped in %, so "star" matches any name containing
        // it, such as "Lone Star"; a % or _ typed by the user still acts as a wildcard.
        return helper.getReadableDatabase().query(DBConstants.tableName, null,
                DBConstants.movieName +" LIKE ?", new String[]{"%"+searchTerm+"%"}, null, null, null);
    }


    // Get from DB by arguments
    public Cursor getDataFromSpecificIDCursor(int movieID){
        return helper.getReadableDatabase().query(DBConstants.tableName, null, "_id=?", new String[]{movieID + ""}, null, null, null);
    }

    // Get from DB by arguments
    public Cursor getDataFromSpecificPositionCursor(int linePosition){
        Cursor allTable;

        allTable = getAllDataFromDBAsCursor();
        allTable.moveToPosition(linePosition);

        return allTable;
    }

    // -------------- Delete from DB

    public void deleteByPosition(int listPosition){
        int movieID;
        Cursor allTable = null;

        allTable = getAllDataFromDBAsCursor();
        allTable.moveToPosition(listPosition);
        movieID = allTable.getInt(0);

        helper.getWritableDatabase().delete(DBConstants.tableName, "_id=?", new String[]{movieID + ""});

    }


    public void deleteMovie(int dbID){

        helper.getWritableDatabase().delete(DBConstants.tableName, "_id=?", new String[]{dbID + ""});
    }

    public void deleteMovieByName(Movie movie){

        // Every row whose name and summary both equal the movie's is removed; a null summary
        // becomes the text "null" through the + "", so it matches only that literal text.
        helper.getWritableDatabase().delete(DBConstants.tableName, DBConstants.movieName + "=? AND " + DBConstants.movieSummary + "=?",
                                                                new String[]{movie.name,movie.summary + ""});
    }


    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        // Base64.DEFAULT adds line breaks to long output, and decoding with the same flag accepts
        // them.
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }



}
