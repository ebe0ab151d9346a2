/*
 * Drives MainActivity and the ManuallyAdd form it opens as a user would, through Screens, over a
 * database holding two movies. Each change is saved in the form, and then a pause and resume make
 * MainActivity reload its list before the rows are checked.
 */
package com.britevia.aviad.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import omdb.OmdbServer;

// The start screen and the form it opens to add and edit movies
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> start;
    ListView list;

    /**
     * Movies go in before the activity is built, so its first onResume lists them.
     */
    @Before
    public void startWithTwoMovies() {
        DbCommands commands = new DbCommands(RuntimeEnvironment.getApplication());
        commands.addMovie(new Movie("Jaws", "A shark"));
        commands.addMovie(new Movie("Rocky", "A boxer"));
        // setup() runs create, start and resume.
        start = Robolectric.buildActivity(MainActivity.class).setup();
        list = (ListView) start.get().findViewById(R.id.moviesLV);
    }

    void search(String term) {
        Screens.search((EditText) start.get().findViewById(R.id.searchET), term);
    }

    @Test
    public void listsSavedMoviesWithPlaceholder() {
        assertEquals("Jaws: A shark\nRocky: A boxer\n", Screens.shown(list));
        ImageView picture = (ImageView) Screens.row(list, 0).findViewById(R.id.customPicIV);
        // Neither movie has a picture, so the row shows the R.drawable.movie placeholder.
        assertEquals(R.drawable.movie, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addsMovieByHandWithPictureFromAddress() throws Exception {
        // Background work then runs at once on the calling thread; Screens.idle runs what it posts
        // back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start.get().findViewById(R.id.manuallyAddBTN).performClick();
        ManuallyAdd form = Screens.opened(start.get(), ManuallyAdd.class);
        form.name.setText("Heat");
        form.summary.setText("A heist");
        // OmdbServer answers any path under poster/ with its poster image.
        form.pictureWeb.setText(OmdbServer.start() + "poster/heat.png");
        form.findViewById(R.id.loadPictureBTN).performClick();
        Screens.idle();
        form.findViewById(R.id.saveBTN).performClick();
        start.pause().resume();
        assertEquals("Jaws: A shark\nRocky: A boxer\nHeat: A heist\n", Screens.shown(list));
        assertTrue(Screens.hasPicture(Screens.row(list, 2)));
    }

    @Test
    public void longTapInSearchDeletesThatMovie() {
        search("ock");
        assertEquals("Rocky: A boxer\n", Screens.shown(list));
        // The listener gets the adapter's row id, which tablePosition maps to Rocky's table
        // position, 1.
        list.getOnItemLongClickListener().onItemLongClick(list, Screens.row(list, 0), 0, list.getItemIdAtPosition(0));
        assertEquals("", Screens.shown(list));
        search("");
        assertEquals("Jaws: A shark\n", Screens.shown(list));
    }

    @Test
    public void tapInSearchEditsThatMovie() {
        search("ock");
        // Rocky is row 0 of the search but position 1 of the table, so a form showing "Rocky"
        // proves the id was mapped.
        list.performItemClick(Screens.row(list, 0), 0, list.getItemIdAtPosition(0));
        ManuallyAdd form = Screens.opened(start.get(), ManuallyAdd.class);
        assertEquals("Rocky", form.name.getText().toString());
        form.summary.setText("A boxer again");
        form.findViewById(R.id.saveBTN).performClick();
        start.pause().resume();
        search("");
        assertEquals("Jaws: A shark\nRocky: A boxer again\n", Screens.shown(list));
    }
}
