/*
 * Robolectric tests of the prayer-list screens and the reader they open. Most checks build a row
 * through the list's adapter, click it, and inspect the Intent the app asked to start (its target
 * class and extras) without opening the target. Shown text is compared with aBook.readBook on the
 * same file name, so the stored texts and the screens are checked together. tapRow and text are
 * static because ServerScreensTest imports them.
 */
package com.caldero.kalalidham;

import static com.caldero.kalalidham.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Nitya niyam and the screens it opens: the reader, the lists and the mantra list. */
@RunWith(RobolectricTestRunner.class)
public class PrayerScreensTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Launcher.host(app);
    }

    /**
     * Builds the row as the list would, clicks it with position doubling as the row id, and
     * returns the next Intent Robolectric recorded as started, or null if none was.
     * getNextStartedActivity takes that Intent off the queue, so each call sees only what its own
     * click started.
     */
    static Intent tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A missing id fails with a NullPointerException, and a view that is not a TextView fails with
     * a ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The list has 18 rows: rows 0 to 13 open aBook on the file named at the same index in files,
     * and rows 14 to 17 open other screens, checked separately below.
     */
    @Test
    public void niyamRowsOpenTheirTexts() {
        ListView list = open(aNiyamList.class, null).get().findViewById(R.id.a_NiyamList_Lst);
        assertEquals(18, list.getAdapter().getCount());
        String[] files = {"utthapanmantra", "godi", "aarti_ganpati", "aarti_hanumanji", "aarti_swaminarayan",
                "ramkrushnagoind", "radhika", "nirvikalp", "nijashreetana", "janmyakaushal", "laljiprathna",
                "thal", "mukhvasthal", "aajmareordere"};
        for (int i = 0; i < files.length; i++) {
            // The title check below turns each space-and-newline in the title into one space, so a
            // title split over two lines must match the one-line text stored in that file.
            Intent intent = tapRow(list, i);
            assertEquals(aBook.class.getName(), intent.getComponent().getClassName());
            assertEquals(files[i], intent.getStringExtra("filename"));
            // The file each row names is there for the reader.
            assertEquals(intent.getStringExtra("title").replace(" \n", " ").trim(),
                    aBook.readBook(app, files[i]).trim());
        }
        // Row 14 goes to the Lila list instead, and its title keeps the space and newline between
        // its two lines.
        Intent lila = tapRow(list, 14);
        assertEquals(aLilaChintamaniList.class.getName(), lila.getComponent().getClassName());
        assertEquals("લીલા ચિંતામણિ \nસ્વાભાવિક ચેષ્ટા", lila.getStringExtra("title"));
        assertEquals(aJanmangal_List.class.getName(), tapRow(list, 15).getComponent().getClassName());
        Intent bhakt = tapRow(list, 16);
        assertEquals("bhaktchintamani142", bhakt.getStringExtra("filename"));
        assertEquals(aShreejiBavni.class.getName(), tapRow(list, 17).getComponent().getClassName());
    }

    /**
     * Row 14's icon is the only VISIBLE one; the others are INVISIBLE, not GONE. Clicking the icon
     * itself, not the row, starts aYoutubePlayer with the video id in the VID extra.
     */
    @Test
    public void youtubeIconShowsOnlyOnTheRowWithAVideo() {
        ListView list = open(aNiyamList.class, null).get().findViewById(R.id.a_NiyamList_Lst);
        for (int i = 0; i < 18; i++) {
            View icon = list.getAdapter().getView(i, null, list).findViewById(R.id.l_niyam_list_row_img_youtube);
            assertEquals(i == 14 ? View.VISIBLE : View.INVISIBLE, icon.getVisibility());
            if (i == 14) {
                icon.performClick();
                Intent intent = shadowOf(app).getNextStartedActivity();
                assertEquals(aYoutubePlayer.class.getName(), intent.getComponent().getClassName());
                assertEquals("D-wyWsd-BpM", intent.getStringExtra("VID"));
            }
        }
    }

    @Test
    public void readerShowsTitleAndStoredText() {
        Intent intent = new Intent(app, aBook.class).putExtra("filename", "godi").putExtra("title", "ગોડી");
        aBook book = open(aBook.class, intent).get();
        assertEquals("ગોડી", ((TextView) book.findViewById(R.id.Header_Title)).getText().toString());
        assertEquals(aBook.readBook(app, "godi"), ((TextView) book.findViewById(R.id.a_Book_txt)).getText().toString());

        Intent lilaIntent = new Intent(app, aLilaChintamaniList.class).putExtra("title", "લીલા");
        aLilaChintamaniList lila = open(aLilaChintamaniList.class, lilaIntent).get();
        assertEquals("લીલા", ((TextView) lila.findViewById(R.id.Header_Title)).getText().toString());
        ListView rows = lila.findViewById(R.id.a_Janmangal_lst);
        // The Lila list shows one row per newline-separated line of the lilachintamani text.
        // String.split drops trailing empty strings, so a trailing newline in the file adds no
        // expected row; row 1 must show the file's second line.
        String[] lines = aBook.readBook(app, "lilachintamani").split("\n");
        assertEquals(lines.length, rows.getAdapter().getCount());
        assertEquals(lines[1], text(rows.getAdapter().getView(1, null, rows), R.id.a_JanmangalList_txtTitle));
    }

    @Test
    public void mantraRowsOpenTheirOwnTexts() {
        ListView list = open(aMantraList.class, null).get().findViewById(R.id.a_MantraList_Lst);
        assertEquals(4, list.getAdapter().getCount());
        String[] files = {"utthapanmantra", "aahvanmantra", "kshamapanmantra", "visarjanmantra"};
        for (int i = 0; i < files.length; i++) {
            String row = text(list.getAdapter().getView(i, null, list), R.id.a_MantraList_Row_txtTitle).trim();
            Intent intent = tapRow(list, i);
            assertEquals(files[i], intent.getStringExtra("filename"));
            assertEquals(row, intent.getStringExtra("title"));
            assertTrue(!aBook.readBook(app, files[i]).isEmpty());
        }
    }

    @Test
    public void janmangalAndShreejiBavniListsNumberAndColourTheirRows() {
        // Janmangal must have 108 rows with even rows in #dc2f4c; the Bavni controller is kept so
        // that the screen can be destroyed after its 52 rows are checked.
        checkList(open(aJanmangal_List.class, null).get().findViewById(R.id.a_Janmangal_lst), 108, "#dc2f4c");
        ActivityController<aShreejiBavni> bavniScreen = open(aShreejiBavni.class, null);
        aShreejiBavni bavni = bavniScreen.get();
        TextView header = bavni.findViewById(R.id.Header_Title);
        assertEquals("\u00d9\u00e4\u2018 \u00cf\u00e2\u00d5\u00cc\u00e4", header.getText().toString());
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/ghead1.ttf"), header.getTypeface());
        checkList(bavni.findViewById(R.id.a_Janmangal_lst), 52, "#1a4876");

        // Closing the screen releases its binding to the sound service.
        bavniScreen.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /**
     * The number column counts from 1, so row 0 shows 1; every title uses the ghead1 asset font,
     * compared by equals with a typeface made here; rows 0, 2, 4 and so on have the given colour,
     * and odd rows must not.
     */
    private void checkList(ListView list, int count, String colour) {
        ListAdapter adapter = list.getAdapter();
        assertEquals(count, adapter.getCount());
        Typeface font = Typeface.createFromAsset(app.getAssets(), "fonts/ghead1.ttf");
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(Integer.toString(i + 1), text(row, R.id.a_JanmangalList_txtNo));
            TextView title = row.findViewById(R.id.a_JanmangalList_txtTitle);
            assertEquals(font, title.getTypeface());
            assertEquals(i % 2 == 0, title.getCurrentTextColor() == Color.parseColor(colour));
        }
    }
}
