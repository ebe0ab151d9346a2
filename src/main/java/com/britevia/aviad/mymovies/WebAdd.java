/*
 * Searches OMDb for movies and lets the user pick one to add. Pressing the search key starts
 * DownloadWebsiteAndImages, which fetches the results on a background thread, downloads each
 * poster and builds Movie objects; onPostExecute then hands the list to allMoviesFound and shows
 * it through MyWebMovieAdaptor. Clicking a result opens ManuallyAdd with that movie's imdbID and
 * poster address.
 */
package com.britevia.aviad.mymovies;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAdd extends AppCompatActivity {

    ProgressDialog progressDialog;
    ArrayList<Movie> allMoviesFound;
    /**
     * Written by the background task for each poster in turn.
     */
    Bitmap moviePicture;

    // OMDb's address, a setting that the start and the tests point at a stand-in
    public static String omdbAddress = "http://www.omdbapi.com/";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_add);


        final EditText movie = (EditText) this.findViewById(R.id.movieET);


        movie.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Only the keyboard's search action starts a query; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A new task each time, since an AsyncTask instance can be executed only once.
                    DownloadWebsiteAndImages downloadWebsite = new DownloadWebsiteAndImages();
                    try {
                        // URL-encoding makes the typed text fit the query string, e.g. "star wars"
                        // becomes "star+wars".
                        String query = URLEncoder.encode(movie.getText().toString(), "utf-8");
                        downloadWebsite.execute(omdbAddress + "?s=" + query );



                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;

            }
        });

        // go to other activity
        ListView lv = (ListView) this.findViewById(R.id.SearchLV);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WebAdd.this, ManuallyAdd.class);



                // allMoviesFound is the list the adapter shows, so position picks the clicked
                // row's movie.
                intent.putExtra("imdbID",allMoviesFound.get(position).imdbID);

                intent.putExtra("pictureWeb",allMoviesFound.get(position).pictureWeb);

                startActivity(intent);
            }
        });
    }


    // Downloads the search results and their posters
    public class DownloadWebsiteAndImages extends AsyncTask<String, Integer, String> {

        /**
         * Created fresh on the UI thread in onPreExecute, filled in doInBackground, then handed to
         * the activity in onPostExecute.
         */
        ArrayList<Movie> moviesFound;

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            String str;
            StringBuilder response = new StringBuilder();
            BufferedReader input = null;
            int lineCount = 0;


            try {
                // params[0] is the full search URL built in onEditorAction.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();



                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {

                }

                input = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                while ((str = input.readLine()) != null) {
                    // Lines are rejoined with a newline so the text parses as it was sent.
                    response.append(str + "\n");
                    lineCount++;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            String resultFromWebsite = response.toString();


            // The body must be a JSON object with a "Search" array; if that key is missing or the
            // body is empty, the JSONException is caught and the list stays empty or partly
            // filled.
            try {
                JSONObject mainObject = new JSONObject(resultFromWebsite);
                JSONArray myArray = mainObject.getJSONArray("Search");

                for (int i = 0; i < myArray.length(); i++) {
                    JSONObject innerObj = myArray.getJSONObject(i);

                    String title = innerObj.getString("Title");
                    String year = innerObj.getString("Year");
                    String imdbID = innerObj.getString("imdbID");
                    String pictureWeb = innerObj.getString("Poster");
                    // Each poster is downloaded one after another on this background thread, so
                    // ten results mean ten extra requests before the list appears; a failed
                    // download leaves the picture null.
                    moviePicture = download_Image(pictureWeb);

                    // Summary is null here, and the adapter shows the year in its place.
                    Movie tempMovie = new Movie(title, null, year, imdbID, pictureWeb, moviePicture);

                    moviesFound.add(tempMovie);

                }




            } catch (JSONException e) {
                e.printStackTrace();
            }


            return response.toString();
        }

        @Override
        protected void onPreExecute() {

            // new list
            moviesFound = new ArrayList<Movie>();
            super.onPreExecute();
            // Shown on the UI thread before the download starts; being cancelable, the back key
            // dismisses only the dialog, not the task.
            progressDialog= ProgressDialog.show(WebAdd.this, "Searching On Web", "Please Wait..", true);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String resultFromWebsite) {
            progressDialog.dismiss();

            ListView lv = (ListView) findViewById(R.id.SearchLV);

            // new adapter
            allMoviesFound = moviesFound;
            MyWebMovieAdaptor adapter = new MyWebMovieAdaptor(WebAdd.this, R.id.SearchLV,allMoviesFound);
            // set adapter
            lv.setAdapter(adapter);

        }
    }

    /**
     * Returns null when the connection fails, and BitmapFactory also returns null for data that is
     * not an image; the adapter then falls back to its default drawable.
     */
    static Bitmap download_Image(String url) {

        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            Log.e("HI!", "can't bring pic from internet" + e.getMessage().toString());
        }
        return bitmap;

    }
}
