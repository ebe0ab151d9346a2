/*
 * Opens the app's main screen in Robolectric against a local OMDb server and prints the saved
 * movies.
 */
package com.britevia.aviad.mymovies;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import omdb.OmdbServer;

// Starts the app here (not a test): mvn -B test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The address is set before any screen is built, so WebAdd searches go to the local
        // server.
        WebAdd.omdbAddress = OmdbServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MyMovies started, OMDb stand-in at " + WebAdd.omdbAddress + "; saved movies:\n"
                + Screens.shown((ListView) main.findViewById(R.id.moviesLV)));
    }
}
