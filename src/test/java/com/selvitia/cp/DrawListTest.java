/*
 * Exercises the three draw lists against queued MockWebServer replies. Each reply is enqueued
 * before the action that sends the request; the test then waits on the main looper for rows or a
 * toast and checks the request line. The helpers treat the adapter as refresh header, data rows,
 * then footer, so rows() is the count minus two.
 */
package com.selvitia.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** 排列五, 双色球 and 大乐透: the newest draws, load-more, refresh and their error paths. */
public class DrawListTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list row at position (0 is the refresh header). */
    private static View row(ListView list, int position) {
        // getView with no convertView builds a fresh row, so each call reads the current data
        // rather than a recycled row.
        return list.getAdapter().getView(position, null, list);
    }

    private static View footer(ListView list) {
        return row(list, list.getAdapter().getCount() - 1);
    }

    /** Rows between the refresh header and the footer. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    private static void tapFooter(ListView list) {
        list.performItemClick(footer(list), list.getAdapter().getCount() - 1, 0);
    }

    /** A finger put on the list, moved down by distance and lifted. */
    private static void pull(ListView list, int distance) {
        long now = SystemClock.uptimeMillis();
        // All three events share one time and one x; only y moves, so MyListView sees a pull of
        // distance pixels, which it halves.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    @Test
    public void pl5RowsCarryTheirColumnsAndTheFooterLoadsUntilNothingIsNew() throws Exception {
        reply("pl5", 10, "3,8,5,1,9", "9,1,2,3,2", "5,0,0,0,5", "9,9,5,0,0");
        ListView list = startTab(1).findViewById(R.id.first_item_mlv);
        await(() -> rows(list) == 10);
        assertRequested("pl5-10.json");
        // Worked row one: expect 2017100 shows as 017100, and the first digit 3 fills the second
        // column. The sum 3+8+5+1+9 = 26 goes with 大/双, and first digit 3 below last digit 9 goes
        // with 虎. In row three, first and last are both 5, which gives 和.
        String[][] expected = {
                {"017100", "3", "26/大/双", "虎"}, {"017099", "9", "17/小/单", "龙"},
                {"017098", "5", "10/小/双", "和"}, {"017097", "9", "23/大/单", "龙"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i + 1);
            assertEquals(expected[i][0], text(row, R.id.first_item_tv1));
            assertEquals(expected[i][1], text(row, R.id.first_item_tv2_1));
            assertEquals(expected[i][2], text(row, R.id.first_item_tv3));
            assertEquals(expected[i][3], text(row, R.id.first_item_tv4));
        }

        reply("pl5", 12, "1,2,3,4,5");
        tapFooter(list);
        await(() -> rows(list) == 12);
        // The first footer tap asks for 15, although only 10 were shown; this reply holds 12, more
        // than before, so the footer stays.
        assertRequested("pl5-15.json");
        assertEquals(View.VISIBLE, footer(list).getVisibility());

        // Asking for 20 and getting the same 12 again counts as nothing new: a toast, the footer
        // hidden and the rows unchanged.
        reply("pl5", 12, "1,2,3,4,5");
        tapFooter(list);
        awaitToast("暂无新数据，请稍后重试!");
        assertRequested("pl5-20.json");
        assertEquals(View.GONE, footer(list).getVisibility());
        assertEquals(12, rows(list));
    }

    @Test
    public void dltFirstFooterTapAsksForFifteenAndShowsMoreRows() throws Exception {
        reply("dlt", 10, "01,09,17,25,33+04,11");
        ListView list = startTab(3).findViewById(R.id.third_item_mlv);
        await(() -> rows(list) == 10);
        View row = row(list, 1);
        assertEquals("25", text(row, R.id.third_item_tv2_4));
        assertEquals("33", text(row, R.id.third_item_tv3_1));
        assertEquals("04", text(row, R.id.third_item_tv3_2));
        assertEquals("11", text(row, R.id.third_item_tv4));

        reply("dlt", 15, "01,09,17,25,33+04,11");
        tapFooter(list);
        await(() -> rows(list) == 15);
        assertRequested("dlt-10.json");
        assertRequested("dlt-15.json");
        assertEquals(View.VISIBLE, footer(list).getVisibility());
    }

    @Test
    public void ssqPullPastTheHeaderRefreshesAndReplacesTheRows() throws Exception {
        reply("ssq", 10, "03,08,15,21,27,30+09");
        ListView list = startTab(2).findViewById(R.id.second_item_mlv);
        await(() -> rows(list) == 10);
        assertEquals("30", text(row(list, 1), R.id.second_item_tv3));
        assertEquals("09", text(row(list, 1), R.id.second_item_tv4));

        // A 2-pixel pull moves the header by 1, short of its height, so after waiting the server
        // has still seen only the first load.
        pull(list, 2);
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());

        reply("ssq", 10, "01,02,03,04,05,06+16");
        // A 1000-pixel pull moves the header by 500, past its height, so a second ssq-10.json
        // request is sent, and its rows replace the old ten rather than add to them.
        pull(list, 1000);
        await(() -> text(row(list, 1), R.id.second_item_tv4).equals("16"));
        assertEquals(10, rows(list));
        assertRequested("ssq-10.json");
        assertRequested("ssq-10.json");
    }

    @Test
    public void aRateLimitReplyLeavesTheListAndToasts() throws Exception {
        // A body with only info and no rows or data, as a rate-limited reply, must toast and leave
        // the list empty.
        server.enqueue(new MockResponse().setBody("{\"info\":\"请求频率过快\"}"));
        ListView list = startTab(3).findViewById(R.id.third_item_mlv);
        awaitToast("请求频率过快，请稍后重试!");
        assertEquals(0, rows(list));
    }

    @Test
    public void anOfflineFooterTapToastsAndAsksNothing() throws Exception {
        reply("pl5", 10, "3,8,5,1,9");
        ListView list = startTab(1).findViewById(R.id.first_item_mlv);
        await(() -> rows(list) == 10);
        // Cleared so that a toast from the first load cannot satisfy the wait below.
        ShadowToast.reset();
        // With no active network info, the footer tap must toast and send nothing, so the request
        // count stays at the first load's 1.
        shadowOf((ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapFooter(list);
        awaitToast("请优先检查网络连接!");
        assertEquals(1, server.getRequestCount());
    }

    /** MainActivity on a device whose external storage is unmounted: it has no external cache. */
    public static class NoExternalStorage extends MainActivity {
        @Override
        public File getExternalCacheDir() {
            return null;
        }
    }

    @Test
    public void listsLoadWithoutExternalStorage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(NoExternalStorage.class).setup().get();
        String[][] draws = {{"pl5", "3,8,5,1,9"}, {"ssq", "03,08,15,21,27,30+09"}, {"dlt", "01,09,17,25,33+04,11"}};
        int[] lists = {R.id.first_item_mlv, R.id.second_item_mlv, R.id.third_item_mlv};
        for (int i = 0; i < draws.length; i++) {
            // One activity taps tabs 1 to 3 in turn, with each reply queued before its tap.
            reply(draws[i][0], 10, draws[i][1]);
            ListView list = tap(activity, i + 1).findViewById(lists[i]);
            await(() -> rows(list) == 10);
        }
    }

    @Test
    public void leavingAListBeforeItsReplyLandsCrashesNothing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread, including the one delivering a late reply;
        // the old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainActivity activity = startTab(0);
            for (int tab = 1; tab <= 3; tab++) {
                // The headers are held back 300 ms, so the reply lands after the tab has been
                // swapped back to 0. The 600 ms sleep then lets it arrive, and idle runs whatever
                // it posted to the main thread.
                server.enqueue(new MockResponse().setBody("{\"rows\":0}").setHeadersDelay(300, TimeUnit.MILLISECONDS));
                tap(activity, tab);
                tap(activity, 0);
                server.takeRequest();
                Thread.sleep(600);
                shadowOf(getMainLooper()).idle();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(), crashes);
    }
}
