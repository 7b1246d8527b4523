/*
 * Opens a reader whose header and body come from the launching intent's extras. readBook loads the
 * body whole from an asset and is shared with aLilaChintamaniList.
 */
package com.caldero.kalalidham;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reader: shows the text stored in assets/book/<filename>.txt under the header "title", both
 * passed as extras.
 */
public class aBook extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_book);
        findViewById(R.id.img_refresh).setVisibility(View.INVISIBLE);
        // Both extras are required; with no extras at all, getExtras returns null and the next
        // lines throw.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.Header_Title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.a_Book_txt)).setText(readBook(this, extras.getString("filename")));
    }

    /** The whole of assets/book/<name>.txt as UTF-8; a missing file fails the screen. */
    static String readBook(Context context, String name) {
        try (InputStream in = context.getAssets().open("book/" + name + ".txt")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunks are collected as raw bytes and decoded only at the end, so a UTF-8 character
            // split across two 4096-byte reads stays intact.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Wraps the checked exception so the caller needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
