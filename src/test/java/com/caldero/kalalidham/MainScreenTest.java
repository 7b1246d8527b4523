/*
 * Drives aMain and aNiyamList after Launcher.host has made the sound playable and the sound
 * service bindable. It checks the intent behind each menu cell, and that the footer sound icon
 * stops and restarts the one player in sSountService while the icon and GobalData's status stay in
 * step across screens. It also checks that a tap before the service connects is ignored, and that
 * each social icon opens its page.
 */
package com.caldero.kalalidham;

import static com.caldero.kalalidham.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's jobs: its menu, the sound toggle and the footer links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    Application app;

    /**
     * Runs before each test because Robolectric gives each test a fresh application, whose sound
     * and service must be set again.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Launcher.host(app);
    }

    /**
     * Icons are compared by the resource id their drawable was made from.
     */
    static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachMenuCellOpensItsScreen() {
        aMain main = open(aMain.class, null).get();
        GridView grid = main.findViewById(R.id.gridView1);
        Class<?>[] screens = {aVedioDarshan2.class, aDisplayDarshan.class, aBook.class, aNiyamList.class,
                aUtsavList.class, aGalary.class, aDarshanTiming.class, aContactus.class, aLiveDarshan_Youtube.class};
        // Ten taps cover the nine mapped screens and index 9, which must take the default branch.
        // getNextStartedActivity consumes each intent, so every pass reads its own.
        for (int i = 0; i < 10; i++) {
            grid.getAdapter().getView(i, null, grid).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(app.getString(R.string.facebook_page_url), intent.getDataString());
            }
            // Cell 2, the book, is the only one that carries extras.
            if (i == 2) {
                assertEquals("kalalimahima", intent.getStringExtra("filename"));
                assertEquals("કલાલી મહિમા", intent.getStringExtra("title"));
            }
        }
    }

    @Test
    public void soundToggleStopsAndRestartsTheSharedPlayer() {
        ActivityController<aMain> controller = open(aMain.class, null);
        aMain main = controller.get();
        ImageView sound = main.findViewById(R.id.l_footer_img_soundon);
        sSountService service = main.SoundService;
        assertTrue(service.player.isPlaying());

        // One tap stops the sound: the player is released to null, the status drops to 0 and the
        // icon turns to soundoff.
        sound.performClick();
        assertNull(service.player);
        assertEquals(0, main.globaldata.getSoundStatus());
        assertEquals(R.drawable.soundoff, iconOf(sound));

        sound.performClick();
        assertTrue(service.player.isPlaying());
        assertEquals(1, main.globaldata.getSoundStatus());
        assertEquals(R.drawable.soundon, iconOf(sound));

        // Another screen starts with the shared status and toggles the same service.
        controller.pause();
        // aMain is paused first, as when another screen opens; the new screen's icon must start at
        // soundon from the shared status.
        aNiyamList niyam = open(aNiyamList.class, null).get();
        ImageView niyamSound = niyam.findViewById(R.id.l_footer_img_soundon);
        assertEquals(R.drawable.soundon, iconOf(niyamSound));
        // This stops the same service instance aMain is bound to.
        niyamSound.performClick();
        assertNull(service.player);
        assertEquals(R.drawable.soundoff, iconOf(niyamSound));

        // Back on the home screen, the icon follows the status changed elsewhere.
        controller.resume();
        // Resuming must refresh the icon from the status that aNiyamList set to 0.
        assertEquals(R.drawable.soundoff, iconOf(sound));
    }

    @Test
    public void soundTapBeforeTheServiceConnectsChangesNothing() {
        // Created only, with no resume and no idle, so the service connection has not arrived when
        // the icon is tapped.
        aMain main = Robolectric.buildActivity(aMain.class).create().get();
        main.findViewById(R.id.l_footer_img_soundon).performClick();
        assertEquals(1, main.globaldata.getSoundStatus());
        // Idling delivers the connection, after which the player must be running.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.SoundService.player.isPlaying());
    }

    @Test
    public void footerIconsOpenTheTemplePages() {
        aNiyamList niyam = open(aNiyamList.class, null).get();
        int[] icons = {R.id.l_footer_img_facebook, R.id.l_footer_img_instagram, R.id.l_footer_img_youtube,
                R.id.l_footer_img_twitter, R.id.l_footer_img_google};
        int[] pages = {R.string.facebook_page_url, R.string.instagram_page_url, R.string.youtube_url,
                R.string.twitter_url, R.string.google_plus_url};
        // Icons and page strings pair by index.
        for (int i = 0; i < icons.length; i++) {
            niyam.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(app.getString(pages[i]), intent.getDataString());
        }
    }
}
