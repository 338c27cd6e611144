/*
 * Exercises the settings tab: the version row with its update toast, the help row that opens the
 * instructions screen, and the feedback row, which starts the feedback screen only while a network
 * is active. A second case switches away from settings while its icons load and checks that
 * nothing fails.
 */
package com.selvitia.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvitia.cp.activity.FeedBackActivity;
import com.selvitia.cp.activity.IntructionDetailActivity;
import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 设置: version, 帮助 and 反馈. */
public class SettingsTest extends AppTestBase {

    @Test
    public void versionHelpAndFeedbackRows() {
        MainActivity activity = startTab(7);
        assertEquals("V 1.0", ((TextView) activity.findViewById(R.id.frag_four_version)).getText().toString());
        activity.findViewById(R.id.frag_four_lay3).performClick();
        assertEquals("当前即为最新版本 1.0", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.frag_four_lay2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntructionDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is built into a real activity so that the help screen's title,
        // six-item list and back button can be checked.
        IntructionDetailActivity help = Robolectric.buildActivity(IntructionDetailActivity.class, intent).setup().get();
        assertEquals("玩法说明", ((TextView) help.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(6, ((ListView) help.findViewById(R.id.ea_details_lv)).getAdapter().getCount());
        help.findViewById(R.id.id_iv_title_left).performClick();
        assertTrue(help.isFinishing());

        activity.findViewById(R.id.frag_four_lay1).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no active network info the feedback row must refuse, toasting instead of starting
        // anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.frag_four_lay1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请优先检查网络连接!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingSettingsBeforeItsIconsLoadCrashesNothing() throws Exception {
        MainActivity activity = startTab(0);
        // Clearing Glide's memory cache makes the settings icons load afresh, so they are still
        // pending when the tab is left.
        Glide.get(activity).clearMemory();
        ((ViewGroup) activity.findViewById(R.id.main_tab_lay)).getChildAt(7).performClick();
        tap(activity, 0);
        // The sleep lets background loads finish, and the idle then runs their main-thread
        // callbacks after the settings view is gone, which the null version view confirms.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.frag_four_version));
    }
}
