package com.caldero.kalalidham;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.FirebaseApp;

/**
 * The application object. It holds the sound status that every screen shares, and the addresses
 * of the temple's pages that the footer links open.
 */
public class GobalData extends Application {

    /** 1 while the background sound plays, 0 while it is stopped. */
    private int soundStatus = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Does nothing where FirebaseInitProvider has already initialized the default app.
        FirebaseApp.initializeApp(this);
    }

    public int getSoundStatus() {
        return soundStatus;
    }

    public void setSoundStatus(int soundStatus) {
        this.soundStatus = soundStatus;
    }

    public String getFacebookPageURL(Context context) {
        return context.getString(R.string.facebook_page_url);
    }

    public String getInstagramPageURL(Context context) {
        return context.getString(R.string.instagram_page_url);
    }

    public String getYoutubeURL(Context context) {
        return context.getString(R.string.youtube_url);
    }

    public String getTwitterURL(Context context) {
        return context.getString(R.string.twitter_url);
    }

    public String getGooglePlusURL(Context context) {
        return context.getString(R.string.google_plus_url);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
