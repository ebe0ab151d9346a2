/*
 * A form that adds a movie, edits the one at a given table position, or fills itself from a web
 * result. A "position" extra loads that row's fields and Base64 picture. An "imdbID" extra starts
 * DownloadMovie for the poster and the movie's details, while loadPicture fetches only the poster.
 * save writes the name, summary, poster address and the last loaded or fetched bitmap, adding when
 * position is -1 and updating otherwise, then finishes.
 */
package com.britevia.aviad.mymovies;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ManuallyAdd extends AppCompatActivity {

    EditText name;
    EditText summary;
    EditText pictureWeb;
    ImageView pictureIV;
    /**
     * Set from the saved row or by DownloadMovie's background thread; null saves no picture.
     */
    Bitmap moviePicture;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manually_add);

        name = (EditText) findViewById(R.id.nameET);
        summary = (EditText) findViewById(R.id.summaryET);
        pictureWeb = (EditText) findViewById(R.id.pictureWebET);
        pictureIV = (ImageView) findViewById(R.id.pictureIV);

        // edit a movie from the list
        position = getIntent().getIntExtra("position", -1);
        if (position != -1) {
            Cursor movie = new DbCommands(this).getDataFromSpecificPositionCursor(position);
            name.setText(movie.getString(movie.getColumnIndex(DBConstants.movieName)));
            summary.setText(movie.getString(movie.getColumnIndex(DBConstants.movieSummary)));
            pictureWeb.setText(movie.getString(movie.getColumnIndex(DBConstants.pictureWeb)));
            String bitmaptext = movie.getString(movie.getColumnIndex(DBConstants.picture));
            // A movie saved without a picture has null here, and then the image view is left
            // empty.
            if (bitmaptext != null) {
                moviePicture = MyMovieAdaptor.decodeBase64(bitmaptext);
                pictureIV.setImageBitmap(moviePicture);
            }
            movie.close();
        }

        // add a movie found on the web
        String imdbID = getIntent().getStringExtra("imdbID");
        if (imdbID != null) {
            pictureWeb.setText(getIntent().getStringExtra("pictureWeb"));
            // Two arguments make DownloadMovie fetch the poster and then the details by id; the
            // poster field is filled first so that the first argument can read it.
            new DownloadMovie().execute(pictureWeb.getText().toString(), WebAdd.omdbAddress + "?i=" + imdbID);
        }
    }

    public void loadPicture(View view) {
        new DownloadMovie().execute(pictureWeb.getText().toString());
    }

    public void save(View view) {
        Movie movie = new Movie(name.getText().toString(), summary.getText().toString(), null, null,
                pictureWeb.getText().toString(), moviePicture);
        DbCommands commands = new DbCommands(this);
        if (position == -1) {
            commands.addMovie(movie);
        } else {
            commands.updateMovie(movie, position);
        }
        finish();
    }

    // Downloads the picture and, when asked, the movie's details
    public class DownloadMovie extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            moviePicture = WebAdd.download_Image(params[0]);
            // With only a poster address, as from loadPicture, no details are fetched and
            // onPostExecute only sets the picture.
            if (params.length < 2) {
                return null;
            }
            // The "\\A" delimiter makes next() return the whole response as one token.
            try (Scanner input = new Scanner(new URL(params[1]).openStream()).useDelimiter("\\A")) {
                return new JSONObject(input.next());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject details) {
            pictureIV.setImageBitmap(moviePicture);
            if (details != null) {
                // optString gives "" for a missing key, so a reply without Title or Plot clears
                // that field.
                name.setText(details.optString("Title"));
                summary.setText(details.optString("Plot"));
            }
        }
    }
}
