// Stand-in for the YouTube Android Player API (not served by any registry reachable here): no
// video is played; only the members this app calls, so that its screen runs.
package com.google.android.youtube.player;

/** A player; the stand-in keeps what it was asked to do. */
public interface YouTubePlayer {

    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId, int timeMillis);

    /** What hands out players. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
