/*
 * Owns one MediaPlayer shared by all bound screens. The player exists only between startPlayer and
 * stopPlayer, so null means stopped.
 */
package com.caldero.kalalidham;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays the app's background sound in a loop. Screens bind to it and reach it through
 * MyLocalBinder.
 */
public class sSountService extends Service {

    /**
     * The same binder goes to every client, so all screens reach this one instance.
     */
    private final IBinder myBinder = new MyLocalBinder();
    MediaPlayer player;

    public class MyLocalBinder extends Binder {
        sSountService getService() {
            return sSountService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    public void startPlayer() {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.bgsound);
            player.setLooping(true);
        }
        player.start();
    }

    public void stopPlayer() {
        if (player != null) {
            // Released and nulled, not paused, so the next startPlayer creates a fresh player that
            // begins the sound from the start.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPlayer();
        super.onDestroy();
    }
}
