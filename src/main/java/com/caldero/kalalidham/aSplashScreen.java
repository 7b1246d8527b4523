/*
 * Shows the splash layout without an action bar, then waits two seconds on a background thread
 * before starting aMain and finishing itself.
 */
package com.caldero.kalalidham;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class aSplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_splash_screen);
        this.getSupportActionBar().hide();
        // The wait runs on its own thread so that sleeping never blocks the UI thread.
        Thread myThread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    // Back during the delay finishes the splash, and then aMain is not started.
                    if (isFinishing()) return;
                    Intent i = new Intent(aSplashScreen.this.getBaseContext(), aMain.class);
                    startActivity(i);
                    // Finishing removes the splash from the back stack, so Back from aMain does
                    // not return here.
                    finish();
                } catch (Exception ignored) {
                }
            }
        };
        myThread.start();
    }
}
