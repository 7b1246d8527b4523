/*
 * Robolectric tests of the screens that call the SOAP web services, each backed by the ServedApp
 * rule. A test writes the reply for a web method into the rule's data folder under that method's
 * name, opens the screen, waits on Launcher.awaitBackground, then checks what was shown. Deleting
 * the file, or serving text that is not a usable reply, stands for a failed call.
 * checkFixedThenServed also holds the AsyncTask serial executor, so a screen can be seen both
 * before and after its reply.
 */
package com.caldero.kalalidham;

import static com.caldero.kalalidham.Launcher.open;
import static com.caldero.kalalidham.PrayerScreensTest.tapRow;
import static com.caldero.kalalidham.PrayerScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The screens that read from the web services, served by the stand-in web server. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Rule
    public ServedApp served = new ServedApp();

    /**
     * Builds one JSON object whose keys are Line-1, Line-2 and so on in argument order: lines("a",
     * "b") gives {"Line-1":"a","Line-2":"b"}. Values go in unescaped, so they must hold no quote
     * or backslash.
     */
    static String lines(String... values) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < values.length; i++) {
            json.append(i == 0 ? "" : ",").append("\"Line-").append(i + 1).append("\":\"").append(values[i]).append('"');
        }
        return json.append('}').toString();
    }

    <T extends Activity> T openAndLoad(Class<T> screen, Intent intent) throws InterruptedException {
        // The caller checks the screen only once Launcher.awaitBackground has returned.
        T activity = open(screen, intent).get();
        Launcher.awaitBackground();
        return activity;
    }

    /**
     * Contact gets two objects of ten lines, timing gets one; the expected text is every served
     * value followed by a newline in reply order, so the fixed text must be wholly replaced, not
     * added to.
     */
    @Test
    public void contactAndTimingShowFixedTextThenServedLines() throws Exception {
        String[] ten = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        served.serve("getContactUS", "[" + lines(ten) + "," + lines("a", "b", "c", "d", "e", "f", "g", "h", "i", "j") + "]");
        served.serve("getDarshanTiming", "[" + lines(ten) + "]");
        checkFixedThenServed(aContactus.class, R.id.ContactUs_Txt, "કોઠારી શ્રી,",
                "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\na\nb\nc\nd\ne\nf\ng\nh\ni\nj\n");
        checkFixedThenServed(aDarshanTiming.class, R.id.a_DarshanTiming_txt, "શણગાર આરતી દશઁન",
                "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n");
    }

    @Test
    public void contactAndTimingKeepTheFixedTextWhenTheCallFails() throws Exception {
        // Nothing is served, so each call gets a SOAP fault.
        TextView contact = openAndLoad(aContactus.class, null).findViewById(R.id.ContactUs_Txt);
        assertTrue(contact.getText().toString().startsWith("કોઠારી શ્રી,"));
        TextView timing = openAndLoad(aDarshanTiming.class, null).findViewById(R.id.a_DarshanTiming_txt);
        assertTrue(timing.getText().toString().startsWith("શણગાર આરતી દશઁન"));
    }

    /**
     * SERIAL_EXECUTOR runs one task at a time, so the blocking task queued first keeps the
     * screen's task waiting until countDown. countDown has to come before awaitBackground, since
     * the screen's task cannot start while the blocker holds the executor.
     */
    private void checkFixedThenServed(Class<? extends Activity> screen, int textId, String fixedStart, String served)
            throws InterruptedException {
        // Holds the AsyncTask queue so that the screen is seen before its reply arrives.
        final CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        Activity activity = open(screen, null).get();
        TextView text = activity.findViewById(textId);
        assertTrue(text.getText().toString().startsWith(fixedStart));
        hold.countDown();
        Launcher.awaitBackground();
        assertEquals(served, text.getText().toString());
    }

    /**
     * The first open fetches two entries and leaves a cache file; the second open still shows two
     * rows though one is now served, so it reads the cache; only the refresh button fetches again,
     * and a failed refresh leaves the last good list, for a new screen too.
     */
    @Test
    public void utsavListIsCachedUntilRefreshed() throws Exception {
        served.serve("getUtsavList", "[" + lines("Janmashtami", "15-08-2027", "12:00 AM", "Birth of Shri Krishna") + ","
                + lines("Diwali", "29-10-2027", "7:00 PM", "Festival of lights") + "]");
        aUtsavList first = openAndLoad(aUtsavList.class, null);
        ListView list = first.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Diwali", text(row, R.id.textView1));
        assertEquals("29-10-2027", text(row, R.id.textView2));
        assertEquals("7:00 PM", text(row, R.id.textView3));
        assertEquals("Festival of lights", text(row, R.id.textView4));
        // The cache file name starts with the current year by the machine's clock, so the expected
        // name follows whatever year the test runs in.
        String year = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
        assertTrue(new File(served.app.getCacheDir(), year + "_Calender.caldero").length() > 100);

        served.serve("getUtsavList", "[" + lines("Holi", "22-03-2027", "8:00 AM", "Festival of colours, once a year") + "]");
        aUtsavList second = openAndLoad(aUtsavList.class, null);
        ListView cached = second.findViewById(R.id.listView);
        assertEquals(2, cached.getAdapter().getCount());

        second.findViewById(R.id.img_refresh).performClick();
        Launcher.awaitBackground();
        // The same ListView object now shows one row, so the refresh updates the open screen in
        // place.
        assertEquals(1, cached.getAdapter().getCount());
        assertEquals("Holi", text(cached.getAdapter().getView(0, null, cached), R.id.textView1));

        // A refresh that fails keeps the cached calendar.
        new File(served.data, "getUtsavList").delete();
        second.findViewById(R.id.img_refresh).performClick();
        Launcher.awaitBackground();
        assertEquals(1, cached.getAdapter().getCount());
        ListView third = openAndLoad(aUtsavList.class, null).findViewById(R.id.listView);
        assertEquals(1, third.getAdapter().getCount());
    }

    @Test
    public void galleryRowOpensItsPage() throws Exception {
        served.serve("getGalleryList", "[{\"AutoID\":\"1\",\"GalleryName\":\"Annakut\",\"GalleryTag1\":\"2027\","
                + "\"GalleryFolderPath\":\"Annakut 2027\"},{\"AutoID\":\"2\",\"GalleryName\":\"Holi\","
                + "\"GalleryTag1\":\"Rang\",\"GalleryFolderPath\":\"Holi&Rang\"}]");
        ListView list = openAndLoad(aGalary.class, null).findViewById(R.id.a_Galary_Lst);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Annakut", text(row, R.id.a_Galary_Row_txtTitle));
        assertEquals("2027", text(row, R.id.a_Galary_Row_txtTag));

        Intent intent = tapRow(list, 1);
        assertEquals(aGallery.class.getName(), intent.getComponent().getClassName());
        aGallery gallery = open(aGallery.class, intent).get();
        assertEquals("Holi", ((TextView) gallery.findViewById(R.id.Header_Title)).getText().toString());
        // GalleryFolderPath goes into the page address with & percent-encoded, so Holi&Rang
        // becomes Holi%26Rang, while the header shows GalleryName.
        assertEquals("http://admin.temple-app.example/frmGalleryPage.aspx?GalleryName=Holi%26Rang",
                shadowOf((WebView) gallery.findViewById(R.id.youtube_WV)).getLastLoadedUrl());
    }

    @Test
    public void liveDarshanPlaysTheSecondAddress() throws Exception {
        // getLiveURL is served as plain text, not JSON; the screen plays the second of its
        // #-separated parts, so a#b#c plays b. The later reply, which has no #, leaves the video
        // without an address.
        served.serve("getLiveURL", "http://live.example/a#http://live.example/b#http://live.example/c");
        VideoView video = openAndLoad(aVedioDarshan2.class, null).findViewById(R.id.surfaceView1);
        assertEquals("http://live.example/b", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        served.serve("getLiveURL", "Server was unable to process request");
        VideoView idle = openAndLoad(aVedioDarshan2.class, null).findViewById(R.id.surfaceView1);
        assertNull(shadowOf(idle).getVideoURIString());
    }

    @Test
    public void youtubeLiveShowsTheThirdAddressInAFrame() throws Exception {
        served.serve("getLiveURL", "http://live.example/a#http://live.example/b#http://live.example/c");
        WebView web = openAndLoad(aLiveDarshan_Youtube.class, null).findViewById(R.id.youtube_WV);
        // The third #-separated part becomes the src of a 560 by 315 iframe passed to loadData;
        // with no third part, or a failed call, loadData is never called, so getLastLoadData stays
        // null.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<iframe width='560' height='315' src='http://live.example/c'"));

        // A reply with no third address, or a failed call, leaves the page empty.
        served.serve("getLiveURL", "Server was unable to process request");
        assertNull(shadowOf((WebView) openAndLoad(aLiveDarshan_Youtube.class, null).findViewById(R.id.youtube_WV)).getLastLoadData());
        new File(served.data, "getLiveURL").delete();
        assertNull(shadowOf((WebView) openAndLoad(aLiveDarshan_Youtube.class, null).findViewById(R.id.youtube_WV)).getLastLoadData());
    }
}
