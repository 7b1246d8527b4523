/*
 * Shows a fixed asset as a list, one row per line, reusing the Janmangal list layout and row with
 * the refresh icon and footer hidden.
 */
package com.caldero.kalalidham;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the lines of assets/book/lilachintamani.txt, one row each, under the header "title".
 */
public class aLilaChintamaniList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_janmangal__list);
        findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);
        // GONE, not INVISIBLE, so the footer leaves no empty space.
        findViewById(R.id.l_footer).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.Header_Title)).setText(getIntent().getStringExtra("title"));
        // split drops trailing empty strings, so blank lines at the end of the file give no rows,
        // while blank lines between text do.
        String[] lines = aBook.readBook(this, "lilachintamani").split("\n");
        ((ListView) findViewById(R.id.a_Janmangal_lst)).setAdapter(new ArrayAdapter<String>(this,
                R.layout.l_janmangal_list_row, R.id.a_JanmangalList_txtTitle, lines));
    }
}
