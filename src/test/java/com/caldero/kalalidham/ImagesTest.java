/*
 * Runs aDisplayDarshan and downloadImage against image files written into the stub server's data
 * folder, with native graphics so decoded sizes and pixel colors are real. serveImage writes a
 * plain white JPEG of a chosen size, shownHeight reads the bitmap an ImageView shows, and
 * awaitReports polls a report list while idling the main looper; HelpersTest uses it too. The
 * darshan test drives the screen through a bad download, a good one, cycling and reopening; the
 * helper test checks saved size, format and status codes.
 */
package com.caldero.kalalidham;

import static com.caldero.kalalidham.Launcher.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Daily darshan and the image helper, with real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

    /**
     * Gives each test the app, the folder the stub server serves from, and a temporary folder.
     */
    @Rule
    public ServedApp served = new ServedApp();

    /**
     * Tests tell served images apart by their height.
     */
    static void serveImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    static int shownHeight(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight();
    }

    @Test
    public void dailyDarshanDownloadsStampsCachesAndCycles() throws Exception {
        // File names follow today's date as day, month and two-digit year, the same prefix the
        // cache file uses.
        String today = new SimpleDateFormat("ddMMyy").format(Calendar.getInstance().getTime());

        // Image 1 is no image and image 2 is not served yet: the view stays empty, and nothing
        // broken is kept as today's image.
        served.serve("daily/" + today + "-1.jpg", "<html>Service unavailable</html>");
        aDisplayDarshan empty = open(aDisplayDarshan.class, null).get();
        Launcher.awaitBackground();
        ImageView emptyImage = empty.findViewById(R.id.l_display_darshan_img);
        // The view is left with a drawable that holds no bitmap.
        assertNull(((BitmapDrawable) emptyImage.getDrawable()).getBitmap());
        // File.length is 0 for a missing file too, so this accepts either no cache file or an
        // empty one.
        assertEquals(0, new File(served.app.getCacheDir(), today + "-1.caldero").length());

        serveImage(new File(served.data, "daily/" + today + "-1.jpg"), 600, 100);
        serveImage(new File(served.data, "daily/" + today + "-2.jpg"), 600, 120);
        aDisplayDarshan screen = open(aDisplayDarshan.class, null).get();
        Launcher.awaitBackground();
        ImageView image = screen.findViewById(R.id.l_display_darshan_img);
        assertEquals(100, shownHeight(image));

        File cached = new File(served.app.getCacheDir(), today + "-1.caldero");
        byte[] png = Files.readAllBytes(cached.toPath());
        // The cache holds a PNG although a JPEG was served: its first four bytes must be the PNG
        // signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        Bitmap stamped = BitmapFactory.decodeFile(cached.getPath());
        // The middle stays white, the bottom-right corner must be dark gray, and a yellow pixel
        // must appear within x 10 to 199, y 81 to 98, the bottom rows of the 100-pixel image.
        assertEquals(Color.WHITE, stamped.getPixel(300, 40));
        assertEquals(Color.DKGRAY, stamped.getPixel(590, 90));
        boolean caption = false;
        for (int x = 10; x < 200 && !caption; x++) {
            for (int y = 81; y < 99 && !caption; y++) {
                caption = stamped.getPixel(x, y) == Color.YELLOW;
            }
        }
        assertTrue(caption);

        View next = screen.findViewById(R.id.l_display_darshan_BtnNext);
        View prev = screen.findViewById(R.id.l_display_darshan_BtnPrev);
        // Next and previous wrap around: from image 1 (100), next gives 2 (120) and then 1 again,
        // and previous from 1 gives 2 and then 1.
        next.performClick();
        assertEquals(120, shownHeight(image));
        next.performClick();
        assertEquals(100, shownHeight(image));
        prev.performClick();
        assertEquals(120, shownHeight(image));
        prev.performClick();
        assertEquals(100, shownHeight(image));

        // Opened again, it shows the cached images, not what the server now has.
        serveImage(new File(served.data, "daily/" + today + "-1.jpg"), 600, 300);
        // The server's image 1 is now 300 tall, so a height of 100 shows that the screen read the
        // cached file.
        aDisplayDarshan again = open(aDisplayDarshan.class, null).get();
        Launcher.awaitBackground();
        assertEquals(100, shownHeight((ImageView) again.findViewById(R.id.l_display_darshan_img)));
    }

    @Test
    public void downloadImageSavesAPngThenReportsErrors() throws Exception {
        serveImage(new File(served.data, "img/a.jpg"), 150, 150);
        File dir = served.folder.newFolder("saved");
        // Synchronized since reports may come from worker threads while the test thread reads
        // them.
        final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
        downloadImage helper = new downloadImage();
        helper.setCustomObjectListener(new downloadImage.MyCustomObjectListener() {
            @Override
            public void onImageDownloadComplete(int status) {
                reports.add("status " + status);
            }

            @Override
            public void onTaskComplete(String result) {
                reports.add(result);
            }
        });

        helper.getImageFromUrl(served.app, "http://images.example/img/a.jpg", dir.getPath(), "a.png");
        awaitReports(reports, 1);
        assertEquals("status 1", reports.get(0));
        // Saved at the power-of-two scale that keeps both sides at least 70 pixels.
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, "a.png").getPath());
        // 150 halved once is 75, still at least 70; halving again would give 37, which is below
        // it.
        assertEquals(75, saved.getWidth());
        byte[] png = Files.readAllBytes(new File(dir, "a.png").toPath());
        assertEquals('P', png[1]);

        // A missing image or a malformed address reports 3; the next good download reports 1.
        helper.getImageFromUrl(served.app, "http://images.example/img/missing.jpg", dir.getPath(), "b.png");
        awaitReports(reports, 2);
        assertEquals("status 3", reports.get(1));
        // With no scheme, the address cannot be parsed as a URL.
        helper.getImageFromUrl(served.app, "images.example/img/a.jpg", dir.getPath(), "c.png");
        awaitReports(reports, 3);
        assertEquals("status 3", reports.get(2));
        helper.getImageFromUrl(served.app, "http://images.example/img/a.jpg", dir.getPath(), "d.png");
        awaitReports(reports, 4);
        assertEquals("status 1", reports.get(3));

        downloadImage probe = new downloadImage();
        probe.setCustomObjectListener(new downloadImage.MyCustomObjectListener() {
            @Override
            public void onImageDownloadComplete(int status) {
            }

            @Override
            public void onTaskComplete(String result) {
                reports.add(result);
            }
        });
        // Runs the task directly with only an address, outside getImageFromUrl; the two texts
        // expected next come through onTaskComplete in that order.
        probe.execute("http://images.example/img/a.jpg");
        Launcher.awaitBackground();
        assertEquals("Er else : 200", reports.get(4));
        assertEquals("ON : null", reports.get(5));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper so posted
     * callbacks run. On timeout it returns quietly and the caller's assertions fail.
     */
    static void awaitReports(List<String> reports, int count) throws InterruptedException {
        for (int i = 0; i < 100 && reports.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
