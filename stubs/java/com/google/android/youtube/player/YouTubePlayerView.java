// Stand-in for the YouTube Android Player API (not served by any registry reachable here): no
// video is played; only the members this app calls, so that its screen runs.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The player's view. initialize hands the listener a player that records its requests. */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public String apiKey;
    public StandInPlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        this.apiKey = apiKey;
        player = new StandInPlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** Keeps the video it was asked to load, from which millisecond, and the fullscreen flag. */
    public static class StandInPlayer implements YouTubePlayer {
        public String videoId;
        public int startMillis = -1;
        public boolean fullscreen;

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            startMillis = timeMillis;
        }
    }
}
