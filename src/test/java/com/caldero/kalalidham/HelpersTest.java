/*
 * Checks two helpers. clsWebService must call its listener once, on the main thread, with the raw
 * reply body, and not at all for a call the server does not answer. clsXmlPerser must split a
 * reply into summary fields and numbered rows, let rows be replaced and edited, and report a reply
 * it cannot split through status and ERRORDATA.
 */
package com.caldero.kalalidham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CableService caller and the reply splitter. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Rule
    public ServedApp served = new ServedApp();

    @Test
    public void webServiceHandsTheResultToTheListenerOnTheMainThread() throws Exception {
        served.serve("getBalance", "<Balance>42</Balance>");
        final List<String> results = new ArrayList<String>();
        final List<Thread> threads = new ArrayList<Thread>();
        clsWebService.MyListener listener = new clsWebService.MyListener() {
            @Override
            public void onWsResponse(String result) {
                results.add(result);
                threads.add(Thread.currentThread());
            }
        };
        // The failing call goes first, so any callback it made would arrive as the first result
        // and break the checks below.
        clsWebService failing = new clsWebService();
        failing.setListener(listener);
        failing.CallWebService(served.app, "getNothing", new String[] {"id"}, new String[] {"1"});
        clsWebService service = new clsWebService();
        service.setListener(listener);
        service.CallWebService(served.app, "getBalance", new String[] {"id", "pin"}, new String[] {"7", "a&b"});

        // After the first result, a further 500 ms wait and an idle give a late second callback
        // time to show up in the size check.
        ImagesTest.awaitReports(results, 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("<Balance>42</Balance>", results.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void xmlReplyIsSplitIntoSummaryAndRows() {
        String reply = "<?xml version=\"1.0\"?><Reply>"
                + "<ResultSummary><Status>OK</Status><Count>2</Count></ResultSummary>"
                + "<TableRows><TableRow><Name>Ram</Name><Id>1</Id></TableRow>"
                + "<TableRow><Name>Shyam</Name><Id>2</Id></TableRow></TableRows>";
        clsXmlPerser parser = new clsXmlPerser(reply, "ResultSummary", "TableRows", "TableRow");
        assertEquals("1", parser.status);
        assertEquals("OK", parser.getSummaryData("Status"));
        assertEquals("2", parser.getSummaryData("Count"));
        // Rows are numbered from 1, so two rows give an array of length 3.
        assertEquals(3, parser._TableRowArray.length);
        assertEquals("Ram", parser.getTableRowValue(1, "Name"));
        assertEquals("2", parser.getTableRowValue(2, "Id"));

        // Replacing one field leaves row 1 holding only that field; its Id is gone, as the next
        // line expects.
        parser.setFieldValue(1, "Name", "Krishna");
        assertEquals("<Name>Krishna</Name>", parser._TableRowArray[1]);
        parser.setTableRow(2, "<Name>Radha</Name>");
        assertEquals("Radha", parser.getTableRowValue(2, "Name"));
        // Collects field n of each r element and joins them with commas.
        assertEquals("a,b", parser.getArrayData("<r><n>a</n></r><r><n>b</n></r>", "r", "n"));
    }

    @Test
    public void xmlReplyThatCannotBeSplitReportsItsError() {
        clsXmlPerser broken = new clsXmlPerser("short", "ResultSummary", "TableRows", "TableRow");
        assertTrue(broken.status.contains("ajay : "));
        assertTrue(broken.ERRORDATA.contains("StringIndexOutOfBoundsException"));

        // A separate String instance with the same text, so the parser must compare by content to
        // give -1.
        clsXmlPerser noData = new clsXmlPerser(new String("NoData".toCharArray()), "ResultSummary", "TableRows", "TableRow");
        assertEquals("-1", noData.status);
        assertEquals("", noData.ERRORDATA);
    }
}
