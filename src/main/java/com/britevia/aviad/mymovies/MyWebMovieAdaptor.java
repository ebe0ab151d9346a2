/*
 * Lists web search results from an in-memory Movie list, reusing the row views the list hands back
 * and showing title, year and poster.
 */
package com.britevia.aviad.mymovies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyWebMovieAdaptor extends ArrayAdapter<Movie> {

    //List with all the movies found on the web
    ArrayList<Movie> allMoviesFound;


    //Constructor
    public MyWebMovieAdaptor(Context context, int resource, ArrayList<Movie> objects) {
        super(context, resource, objects);

        // This is the same list object the caller passed, so position indexes it directly.
        allMoviesFound = objects;
    }

    // Adding the object to the view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View v = convertView;

        //find the view with the data
        if (v == null){
            LayoutInflater li  = LayoutInflater.from(getContext());
            v = li.inflate(R.layout.custom_movie_list,null);
        }

        Movie currentMovie = allMoviesFound.get(position);

        TextView movie = (TextView)v.findViewById(R.id.movieTV);
        movie.setText(currentMovie.name);

        TextView summary = (TextView)v.findViewById(R.id.summaryTV);
        // Web results are built with a null summary, so the year fills this second line.
        summary.setText(currentMovie.year);

        ImageView WebPicture = (ImageView)v.findViewById(R.id.customPicIV);

        // Set in both branches because convertView may still show another movie's poster.
        if (currentMovie.picture != null)
        {
            WebPicture.setImageBitmap(currentMovie.picture);
        }else {
            WebPicture.setImageResource(R.drawable.movie);

        }

        return v;
    }

}
