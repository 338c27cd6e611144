/*
 * Checks the home banner and the two lottery grids: the banner pager has three pages with dots
 * that track the current page, and a tap on either grid starts the table screen with that
 * lottery's display name and code.
 */
package com.selvitia.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selvitia.cp.activity.GridTicketActivity;
import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;

/** 首页 and 彩种: the banner dots and the grids that open a lottery's table. */
public class HomeTest extends AppTestBase {

    @Test
    public void bannerDotsFollowThePageAndAGridTapOpensThatLottery() {
        MainActivity activity = startTab(0);
        ViewPager pager = activity.findViewById(R.id.frag_six_vp);
        LinearLayout dots = activity.findViewById(R.id.frag_six_lay);
        assertEquals(3, pager.getAdapter().getCount());
        // The dot of the current page is disabled and the rest are enabled, so after moving to
        // page 2 only dot 2 is off.
        assertFalse(dots.getChildAt(0).isEnabled());

        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());

        GridView grid = activity.findViewById(R.id.frag_six_gv);
        assertEquals(10, grid.getAdapter().getCount());
        // Position 6 of the ten-item home grid is ssq.
        grid.performItemClick(null, 6, 6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridTicketActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("双色球", intent.getStringExtra("title"));
        assertEquals("ssq", intent.getStringExtra("typecode"));
    }

    @Test
    public void eachTypeOpensItsOwnTable() {
        MainActivity activity = startTab(4);
        GridView grid = activity.findViewById(R.id.frag_five_gv);
        String[] names = activity.getResources().getStringArray(R.array.small_type1);
        // Codes are listed in grid order and must line up index for index with the small_type1
        // names used as titles.
        String[] codes = {"dlt", "fc3d", "pl3", "pl5", "qlc", "qxc", "ssq", "zcbqc", "zcjqc", "zcsfc"};
        assertEquals(codes.length, grid.getAdapter().getCount());
        for (int i = 0; i < codes.length; i++) {
            grid.performItemClick(null, i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(GridTicketActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[i], intent.getStringExtra("title"));
            assertEquals(codes[i], intent.getStringExtra("typecode"));
        }
        // Pins the last name so that a reordered name array fails here rather than passing against
        // itself.
        assertEquals("足彩胜负彩", names[9]);
    }
}
