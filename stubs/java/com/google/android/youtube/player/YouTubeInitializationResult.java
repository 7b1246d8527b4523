// Stand-in for the YouTube Android Player API (not served by any registry reachable here): no
// video is played; only the members this app calls, so that its screen runs.
package com.google.android.youtube.player;

/** Why a player could not be initialized. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
