/*
 * Shows the saved movies in a list, filtered by name when the search field holds text, and opens
 * the add/edit form or the web search screen. Taps and long taps turn the row's id into its
 * position in the whole table through tablePosition, because DbCommands and ManuallyAdd address
 * movies by that position, not by id. The list is reloaded on every resume, so a movie saved or
 * changed in another screen shows up on return.
 */
package com.britevia.aviad.mymovies;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    DbCommands commands;
    MyMovieAdaptor adapter;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        commands = new DbCommands(this);
        adapter = new MyMovieAdaptor(this, null); // onResume lists the movies
        ListView lv = (ListView) findViewById(R.id.moviesLV);
        lv.setAdapter(adapter);

        search = (EditText) findViewById(R.id.searchET);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list; typing alone does not filter
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showMovies();
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs.
                return false;
            }
        });

        // edit the movie
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ManuallyAdd.class);
                intent.putExtra("position", tablePosition(id));
                startActivity(intent);
            }
        });

        // delete the movie
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // After deleting, showMovies reapplies the current search term, so the list stays
                // filtered.
                commands.deleteByPosition(tablePosition(id));
                showMovies();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMovies();
    }

    // all the movies, or those whose name has the search term
    void showMovies() {
        String searchTerm = search.getText().toString();
        adapter.changeCursor(searchTerm.isEmpty() ? commands.getAllDataFromDBAsCursor() : commands.SearchDataFromDBAsCursor(searchTerm));
    }

    // position in the whole table of the movie with this id, as the list may show a search
    int tablePosition(long id) {
        Cursor allTable = commands.getAllDataFromDBAsCursor();
        // Column 0 is _id and the cursor starts before the first row, so the empty loop stops on
        // the matching row: ids 2, 5 and 7 with id 5 give position 1. With no match it ends past
        // the last row.
        while (allTable.moveToNext() && allTable.getLong(0) != id) {
        }
        int position = allTable.getPosition();
        allTable.close();
        return position;
    }

    public void manuallyAdd(View view) {
        startActivity(new Intent(this, ManuallyAdd.class));
    }

    public void webAdd(View view) {
        startActivity(new Intent(this, WebAdd.class));
    }
}
