/*
 * Opens the kundali menu screen. It creates the database helper that other kundali screens reach
 * through the static field, and styles the toolbar title with a bundled font. Two buttons start
 * either the new-kundali form or the saved-kundali list, and the toolbar's up arrow closes the
 * screen.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;

/**
 * The kundali menu: opens the database the kundali screens share, then the new kundali form or
 * the saved kundalis.
 */
public class KundaliActivity extends AppCompatActivity {
    /**
     * Set anew each time this screen is created, so screens started from here see the helper made
     * by the latest menu; it stays null until this screen has been created once.
     */
    public static DatabaseHelper kundaliDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kundali);
        kundaliDatabase = new DatabaseHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "Ananda Namaste.ttf"));

        findViewById(R.id.new_kundali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KundaliActivity.this, NewKundaliActivity.class));
            }
        });
        findViewById(R.id.saved_kundali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KundaliActivity.this, SavedKundaliActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home, and finishing returns to whatever
        // screen opened the menu; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
