/*
 * A single start-up test: Launcher.launch must end on aMain with a ten-item menu grid, a bound
 * sound service whose player is playing, sound status 1 in globaldata, and Firebase Messaging
 * auto-init turned on.
 */
package com.caldero.kalalidham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithMenuSoundAndMessaging() throws Exception {
        aMain main = (aMain) Launcher.launch().get();

        assertEquals(10, ((GridView) main.findViewById(R.id.gridView1)).getAdapter().getCount());
        assertTrue(main.isBound);
        assertTrue(main.SoundService.player.isPlaying());
        assertEquals(1, main.globaldata.getSoundStatus());
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }
}
