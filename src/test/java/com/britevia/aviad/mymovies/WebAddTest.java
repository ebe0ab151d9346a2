/*
 * Runs WebAdd against OmdbServer. Searches list the title, year and poster of each result, and a
 * tapped result opens ManuallyAdd, which is filled from the server and saved to the main list.
 */
package com.britevia.aviad.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import omdb.OmdbServer;

@RunWith(RobolectricTestRunner.class)
public class WebAddTest {

    ActivityController<MainActivity> start;
    WebAdd webAdd;

    @Before
    public void openWebAddOnStandIn() throws Exception {
        // omdbAddress is static and must be set before WebAdd is opened.
        WebAdd.omdbAddress = OmdbServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start = Robolectric.buildActivity(MainActivity.class).setup();
        start.get().findViewById(R.id.webAddBTN).performClick();
        webAdd = Screens.opened(start.get(), WebAdd.class);
    }

    /**
     * Types the title, presses search and idles, so the background search and its posted results
     * finish before the list is read.
     */
    ListView search(String title) {
        Screens.search((EditText) webAdd.findViewById(R.id.movieET), title);
        Screens.idle();
        return (ListView) webAdd.findViewById(R.id.SearchLV);
    }

    @Test
    public void searchListsTitlesYearsAndPostersAndNothingForUnknown() {
        ListView results = search("star WARS");
        // Matching ignores case, so "star WARS" finds both titles; the second text of each row is
        // the year.
        assertEquals("Star Wars: 1977\nStar Wars: The Empire Strikes Back: 1980\n", Screens.shown(results));
        assertTrue(Screens.hasPicture(Screens.row(results, 1)));
        // An unknown title gets a "Response":"False" answer, and the list empties.
        assertEquals("", Screens.shown(search("Nothing Like It")));
    }

    @Test
    public void tappedResultIsAddedWithDetailsAndPoster() {
        ListView results = search("matrix");
        // a second search, its dialog cancelled, leaves the shown results to tap
        Screens.search((EditText) webAdd.findViewById(R.id.movieET), "star wars");
        webAdd.progressDialog.cancel();
        results.performItemClick(Screens.row(results, 0), 0, 0);
        // Screens.opened idles, so the form's DownloadMovie fetches the poster and the details by
        // imdbID before the checks.
        ManuallyAdd form = Screens.opened(webAdd, ManuallyAdd.class);
        assertEquals("The Matrix", form.name.getText().toString());
        assertTrue(form.pictureIV.getDrawable() instanceof BitmapDrawable);
        form.findViewById(R.id.saveBTN).performClick();
        start.pause().resume();
        ListView list = (ListView) start.get().findViewById(R.id.moviesLV);
        // The saved summary is the Plot that the ?i= answer carried.
        assertEquals("The Matrix: A hacker learns that the world he knows is a simulation.\n", Screens.shown(list));
        assertTrue(Screens.hasPicture(Screens.row(list, 0)));
    }
}
