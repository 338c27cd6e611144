package com.selvitia.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.selvitia.cp.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the app as MainActivity joins it, with MockWebServer as the HTTP proxy in place of the
 * draw API.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** MainActivity with the tab at index tapped (0 is the start screen). */
    protected MainActivity startTab(int index) {
        return tap(Robolectric.buildActivity(MainActivity.class).setup().get(), index);
    }

    /** Taps the tab at index of a started MainActivity. */
    protected static MainActivity tap(MainActivity activity, int index) {
        ((LinearLayout) activity.findViewById(R.id.main_tab_lay)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, as replies land from other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Enqueues a draw API reply of n draws of code, newest first, cycling through opencodes. */
    protected void reply(String code, int n, String... opencodes) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < n; i++) {
            data.append(i == 0 ? "" : ",").append("{\"expect\":\"").append(2017100 - i)
                    .append("\",\"opencode\":\"").append(opencodes[i % opencodes.length])
                    .append("\",\"opentime\":\"2017-08-29 21:15:00\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"rows\":" + n + ",\"code\":\"" + code + "\",\"data\":[" + data + "]}"));
    }

    /** The next request's line, asserting that it is a POST for the given file of the API. */
    protected void assertRequested(String file) throws InterruptedException {
        assertEquals("POST http://f.apiplus.net/" + file + " HTTP/1.1", server.takeRequest().getRequestLine());
    }
}
