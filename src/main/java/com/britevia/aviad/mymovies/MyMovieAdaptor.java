/*
 * Shows rows of the saved-movies cursor in a list: newView inflates a row layout and bindView
 * fills it from the cursor's current row, decoding the stored Base64 picture.
 */
package com.britevia.aviad.mymovies;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyMovieAdaptor extends CursorAdapter {

   Context context;

    public MyMovieAdaptor(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    // Create and return new view
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list itself adds the returned row to parent.
        return LayoutInflater.from(context).inflate(R.layout.custom_movie_list,parent,false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView movieTv = (TextView)view.findViewById(R.id.movieTV);
        TextView summaryTV = (TextView)view.findViewById(R.id.summaryTV);
        ImageView pictureIV = (ImageView)view.findViewById(R.id.customPicIV);



        // Columns are looked up by name, so their order in the table does not matter here.
        String movie = cursor.getString(cursor.getColumnIndex(DBConstants.movieName));
        String summary = cursor.getString(cursor.getColumnIndex(DBConstants.movieSummary));
        String bitmaptext = cursor.getString(cursor.getColumnIndex(DBConstants.picture));

        // Both branches set the image because rows are recycled; without the else, a row with no
        // picture would keep the previous row's bitmap.
        if (bitmaptext != null)
        {
            Bitmap picture =  decodeBase64(cursor.getString(cursor.getColumnIndex(DBConstants.picture)));
            pictureIV.setImageBitmap(picture);

        }else {
            pictureIV.setImageResource(R.drawable.movie);

        }


        // Setting the value to TVs
        movieTv.setText(movie);
        summaryTV.setText(summary);

    }


    //Convert string to bitmap
    public static Bitmap decodeBase64(String input)
    {
        // Reverses encodeToBase64; decodeByteArray gives null if the bytes are not a readable
        // image.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return  BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

}
