/*
 * Holds one movie's data for both saved and web-search entries; the two-argument constructor
 * leaves year, id, poster address and bitmap null, which the storage code and adapters treat as
 * absent.
 */
package com.britevia.aviad.mymovies;

import android.graphics.Bitmap;

public class Movie {

    String name;
    String summary;
    String year;
    String imdbID;
    String pictureWeb;
    Bitmap picture;


    public Movie(String name, String summary) {
        this.name = name;
        this.summary = summary;
        year = null;
        imdbID = null;
        pictureWeb = null;
        picture = null;
    }

    public Movie(String name, String summary, String year, String imdbID, String pictureWeb, Bitmap picture) {
        this.name = name;
        this.summary = summary;
        this.year = year;
        this.imdbID = imdbID;
        this.pictureWeb = pictureWeb;
        this.picture = picture;

    }
}
