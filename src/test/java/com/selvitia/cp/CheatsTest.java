/*
 * Drives the 技巧 tab, index 5 in MainActivity, through its list. A section title row starts
 * nothing, a tip row starts the tip screen with its strings, and recycled rows rebind to their new
 * position.
 */
package com.selvitia.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitia.cp.activity.CheatsItemActivityK;
import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 技巧: sections of tips; a tip opens its text. */
public class CheatsTest extends AppTestBase {

    @Test
    public void aTipOpensItsTextAndASectionTitleOpensNothing() {
        MainActivity activity = startTab(5);
        ListView list = activity.findViewById(R.id.frag_seven_lv);
        list.performItemClick(null, 0, 0);
        // Position 0 is a section title, so no activity is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheatsItemActivityK.class.getName(), intent.getComponent().getClassName());
        // The tip screen is built from the very intent the list sent, so its title and text prove
        // which extras the list put in.
        CheatsItemActivityK tip = Robolectric.buildActivity(CheatsItemActivityK.class, intent).setup().get();
        assertEquals(activity.getString(R.string.cheats_title_1_1),
                ((TextView) tip.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.cheats_context_1_1),
                ((TextView) tip.findViewById(R.id.cheats_item_tv)).getText().toString());
        tip.findViewById(R.id.id_iv_title_left).performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void aRecycledRowShowsItsOwnRow() {
        MainActivity activity = startTab(5);
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.frag_seven_lv)).getAdapter();
        assertEquals(21, adapter.getCount());
        // A tip row recycled for position 20 and a title row recycled for position 14 must show
        // those positions' strings, not those of rows 1 and 0 they were built for.
        View tipRow = adapter.getView(1, null, null);
        assertEquals(activity.getString(R.string.cheats_title_3_6),
                ((TextView) adapter.getView(20, tipRow, null).findViewById(R.id.seven_context_item_tv)).getText().toString());
        View titleRow = adapter.getView(0, null, null);
        assertEquals(activity.getString(R.string.cheats_3),
                ((TextView) adapter.getView(14, titleRow, null).findViewById(R.id.seven_title_item_tv)).getText().toString());
    }
}
