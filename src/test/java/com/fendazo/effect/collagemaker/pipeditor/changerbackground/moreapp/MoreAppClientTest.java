/*
 * Runs getData.LoadData against a MockWebServer whose base URL is placed in the moreapp.base.url
 * system property before each test and restored afterwards. LoadData fills static state on getData
 * (the adslistold and adslist lists and three ad ids), so setUp resets all of it so that nothing
 * carries over between tests. The reply is handled off the test thread, so each test waits with
 * await until the expected state appears or 5 s pass.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * getData.LoadData against a more-apps server on this machine (moreapp.base.url).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppClientTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The one listing the tests expect to be kept in adslistold but dropped from adslist.
     */
    private static final String LEFT_OUT = STORE + "universal.remote.control.forall.ac.tv.dvdplayer.settopbox";

    private final MockWebServer server = new MockWebServer();
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        // System.setProperty returns the previous value, which tearDown puts back, or clears when
        // there was none.
        oldBaseUrl = System.setProperty("moreapp.base.url", server.url("/").toString());
        getData.adslist.clear();
        getData.adslistold.clear();
        getData.admob_interstitial = getData.admob_native = getData.admob_banner = "";
    }

    @After
    public void tearDown() throws Exception {
        if (oldBaseUrl == null) {
            System.clearProperty("moreapp.base.url");
        } else {
            System.setProperty("moreapp.base.url", oldBaseUrl);
        }
        server.shutdown();
    }

    @Test
    public void replyKeepsEveryEntryDropsOneListingAndTakesIdsFromTheFirst() throws Exception {
        // Three entries with the dropped one in the middle, numbered 1 to 3, so the id suffixes
        // show which entry supplied the ad ids.
        server.enqueue(new MockResponse().setBody("{\"data_moreapp\":[" + entry(STORE + "a", "1") + ","
                + entry(LEFT_OUT, "2") + "," + entry(STORE + "b", "3") + "]}"));
        getData.LoadData();

        // Checks that the client asks for its fixed path under the base URL taken from the
        // property.
        assertEquals("/exampleuser/ExampleRepo/main/PIPPhoto", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The banner id is awaited because it is written from the reply; "b1" rather than "b3"
        // shows the first entry supplies the ids.
        await(() -> "b1".equals(getData.admob_banner));
        assertEquals(Arrays.asList(STORE + "a", LEFT_OUT, STORE + "b"), playurls(getData.adslistold));
        assertEquals(Arrays.asList(STORE + "a", STORE + "b"), playurls(getData.adslist));
        assertEquals("i1", getData.admob_interstitial);
        assertEquals("n1", getData.admob_native);
    }

    @Test
    public void errorReplyOrBodyWithoutDataEmptiesTheListsAndKeepsTheIds() throws Exception {
        // Checks a 500 reply and a 200 reply whose body lacks data_moreapp. Before each one, stale
        // entries and a "kept" id are planted so that emptying and preservation can both be seen.
        for (MockResponse reply : new MockResponse[]{
                new MockResponse().setResponseCode(500).setBody("{}"), new MockResponse().setBody("{}")}) {
            getData.adslistold.add(new DataMoreapp());
            getData.adslist.add(new DataMoreapp());
            getData.admob_interstitial = "kept";
            server.enqueue(reply);
            getData.LoadData();

            // Waiting for the request first ensures the client actually called the server before
            // the lists are checked.
            server.takeRequest(5, TimeUnit.SECONDS);
            await(() -> getData.adslistold.isEmpty() && getData.adslist.isEmpty());
            assertEquals("kept", getData.admob_interstitial);
        }
    }

    /**
     * Builds one JSON entry whose ids are "i", "n" and "b" followed by the given id, for example
     * i2, n2 and b2 for id "2".
     */
    private static String entry(String playurl, String id) {
        return "{\"playurl\":\"" + playurl + "\",\"admob_interstitial\":\"i" + id
                + "\",\"admob_native\":\"n" + id + "\",\"admob_banner\":\"b" + id + "\"}";
    }

    private static List<String> playurls(List<DataMoreapp> list) {
        List<String> urls = new ArrayList<>();
        for (DataMoreapp app : list) {
            urls.add(app.getPlayurl());
        }
        return urls;
    }

    /** The reply is handled on the client's own thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms, idling the main looper each time in case the client posts back to it,
        // and fails after 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply handled", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
