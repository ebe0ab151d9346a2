package com.britevia.aviad.mymovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

// Drives the screens as a user does, for the tests
class Screens {

    // the screen that the last click on `from` opened, built and shown
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Each call takes the next started intent off the queue, and null means no screen was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the same intent passes its extras, such as position or imdbID, to the
        // screen.
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        // Work that onCreate starts, such as DownloadMovie, finishes before the screen is
        // returned.
        idle();
        return next;
    }

    // finishes the background work and what it posts back
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // types the term and presses the keyboard's search action
    static void search(EditText field, String term) {
        field.setText(term);
        // This calls the field's editor listener as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static View row(ListView list, int position) {
        // A null convertView builds a fresh row on each call instead of reusing one that is shown.
        return list.getAdapter().getView(position, null, list);
    }

    static boolean hasPicture(View row) {
        return ((ImageView) row.findViewById(R.id.customPicIV)).getDrawable() instanceof BitmapDrawable;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // "name: summary" of every row the list shows
    static String shown(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An empty list gives "".
            rows.append(text(row(list, i), R.id.movieTV)).append(": ").append(text(row(list, i), R.id.summaryTV)).append("\n");
        }
        return rows.toString();
    }
}
