/*
 * Robolectric tests of the YouTube player screen and the Firebase messaging service. The player
 * test reads back what the stub YouTubePlayerView recorded: its API key, video id, start time and
 * fullscreen flag. The push test feeds RemoteMessage objects built from Bundles straight into
 * onMessageReceived and reads Robolectric's shadow NotificationManager.
 */
package com.caldero.kalalidham;

import static com.caldero.kalalidham.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeAndPushTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Launcher.host(app);
    }

    /**
     * With a VID extra the screen must load that video from 0 ms in fullscreen, using the key its
     * own getApiKey("key") returns; without an Intent it still goes fullscreen but leaves the
     * video id null.
     */
    @Test
    public void youtubePlayerLoadsTheGivenVideoFullScreen() {
        aYoutubePlayer screen = open(aYoutubePlayer.class,
                new Intent(app, aYoutubePlayer.class).putExtra("VID", "D-wyWsd-BpM")).get();
        YouTubePlayerView view = screen.findViewById(R.id.l_youtube_player_liveYoutubePlayer);
        assertEquals(screen.getApiKey("key"), view.apiKey);
        assertEquals("D-wyWsd-BpM", view.player.videoId);
        assertEquals(0, view.player.startMillis);
        assertTrue(view.player.fullscreen);

        YouTubePlayerView plain = open(aYoutubePlayer.class, null).get()
                .findViewById(R.id.l_youtube_player_liveYoutubePlayer);
        assertTrue(plain.player.fullscreen);
        assertNull(plain.player.videoId);
    }

    @Test
    public void pushMessageBecomesANotificationOpeningMain() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // An empty Bundle carries no notification payload, so nothing may be posted.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, shadowOf(manager).size());

        // These keys are how Firebase keeps a notification payload inside the message Bundle;
        // gcm.n.e set to 1 marks the message as carrying one, with the title and body below.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "જય સ્વામિનારાયણ");
        data.putString("gcm.notification.body", "Utsav today");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("જય સ્વામિનારાયણ", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Utsav today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent must open aMain; the shadow returns the Intent it was
        // made from.
        assertEquals(aMain.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
