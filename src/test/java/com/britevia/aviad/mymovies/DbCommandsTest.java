/*
 * Checks that DbCommands reads a movie by id and deletes by id and by name together with summary.
 */
package com.britevia.aviad.mymovies;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbCommandsTest {

    @Test
    public void getsAndDeletesByIdAndByNameAndSummary() {
        DbCommands commands = new DbCommands(RuntimeEnvironment.getApplication());
        commands.addMovie(new Movie("Alien", "In space"));
        commands.addMovie(new Movie("Alien", "Other"));
        commands.addMovie(new Movie("Heat", "In LA"));

        // AUTOINCREMENT numbers the new table's rows from 1, so id 2 is the second "Alien".
        Cursor second = commands.getDataFromSpecificIDCursor(2);
        second.moveToFirst();
        assertEquals("Other", second.getString(second.getColumnIndex(DBConstants.movieSummary)));

        commands.deleteMovie(3);
        // Both name and summary must match, so the other "Alien", with summary "Other", stays.
        commands.deleteMovieByName(new Movie("Alien", "In space"));
        Cursor left = commands.getAllDataFromDBAsCursor();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        // Column 0 is _id, so the one row left is id 2.
        assertEquals(2, left.getInt(0));
    }
}
