/*
 * Opens the lottery table with title and type code extras, waits for the list to fill from the
 * arranged draw reply, and checks the request path and each row layout. Further cases cover the
 * footer asking for more draws and loading without an external cache dir.
 */
package com.selvitia.cp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitia.cp.activity.GridTicketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** GridTicketActivity: the table of any lottery code, laid out by its adapter group. */
public class GridTicketActivityTest extends AppTestBase {

    /** GridTicketActivity on a device whose external storage is unmounted: it has no external cache. */
    public static class NoExternalStorage extends GridTicketActivity {
        @Override
        public File getExternalCacheDir() {
            // Null is what the platform returns when external storage is not mounted.
            return null;
        }
    }

    /**
     * The title check proves the extra reaches the header; the list comes back before it is
     * filled, so callers await its count.
     */
    private ListView open(Class<? extends GridTicketActivity> type, String title, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("title", title).putExtra("typecode", code);
        GridTicketActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.id_tv_title)).getText().toString());
        return activity.findViewById(R.id.third_item_mlv);
    }

    /** Opens code's table on a one-draw reply and checks the cells: id, text, id, text, … */
    private void assertRow(String code, String opencode, Object... cells) throws Exception {
        // The reply is arranged before opening because loading begins during setup.
        reply(code, 1, opencode);
        ListView list = open(GridTicketActivity.class, "title " + code, code);
        // refresh header, title header, one row, footer
        await(() -> list.getAdapter().getCount() == 4);
        assertRequested(code + "-10.json");
        View row = list.getAdapter().getView(2, null, list);
        for (int i = 0; i < cells.length; i += 2) {
            View cell = row.findViewById((Integer) cells[i]);
            // Cells come in pairs: an Integer expectation is a View visibility constant, anything
            // else is the expected text, and i / 2 names the pair in failure messages.
            if (cells[i + 1] instanceof Integer) {
                assertEquals(code + " cell " + i / 2, cells[i + 1], cell.getVisibility());
            } else {
                assertEquals(code + " cell " + i / 2, cells[i + 1], ((TextView) cell).getText().toString());
            }
        }
    }

    @Test
    public void rendersACodeOfEachAdapterGroup() throws Exception {
        assertRow("dlt", "01,09,17,25,33+04,11", R.id.third_item_tv1, "017100",
                R.id.third_item_tv3_1, "33", R.id.third_item_tv3_2, "04", R.id.third_item_tv4, "11");
        assertRow("fc3d", "3,7,1", R.id.four_item_tv2_1, "3", R.id.four_item_tv2_3, "1",
                R.id.four_item_tv3, "2017-08-29 21:15:00");
        // The 26 expected in the pl5 sum cell equals the digit sum 3+8+5+1+9.
        assertRow("pl5", "3,8,5,1,9", R.id.first_item_tv2_5, "9", R.id.first_item_tv3, "26/大/双",
                R.id.first_item_tv4, "虎");
        // ssq has six reds and qlc seven, so the sixth slot is hidden for ssq and its last red
        // goes straight to tv3, while qlc fills slot six and puts its seventh red in tv3.
        assertRow("ssq", "03,08,15,21,27,30+09", R.id.second_item_lay2_6, View.GONE,
                R.id.second_item_tv3, "30", R.id.second_item_tv4, "09");
        assertRow("qlc", "02,05,09,14,18,22,26+11", R.id.second_item_lay2_6, View.VISIBLE,
                R.id.second_item_tv2_6, "22", R.id.second_item_tv3, "26", R.id.second_item_tv4, "11");
        // Hidden slots leave gaps: the fifth qxc value, 5, lands in slot 8, and the seventh zcbqc
        // value, 1, lands in slot 8 after slot 7 is hidden; the fourteen zcsfc values fill every
        // slot up to 14.
        assertRow("qxc", "1,2,3,4,5,6,7", R.id.five_item_tv2_4, "4", R.id.five_item_tv2_8, "5",
                R.id.five_item_tv2_10, "7", R.id.five_item_lay2_5, View.GONE, R.id.five_item_lay2_11, View.GONE,
                R.id.five_item_tv3, "2017-08-29");
        assertRow("zcbqc", "3,1,0,3,1,0,1,1,0,0,3,3", R.id.five_item_tv2_6, "0", R.id.five_item_tv2_8, "1",
                R.id.five_item_tv2_13, "3", R.id.five_item_lay2_7, View.GONE, R.id.five_item_lay2_14, View.GONE);
        assertRow("zcjqc", "0,1,2,3,3,2,1,0", R.id.five_item_tv2_4, "3", R.id.five_item_tv2_8, "3",
                R.id.five_item_tv2_11, "0", R.id.five_item_lay2_5, View.GONE, R.id.five_item_lay2_12, View.GONE);
        assertRow("zcsfc", "3,1,0,3,1,0,3,1,0,3,1,0,1,0", R.id.five_item_tv2_7, "3",
                R.id.five_item_tv2_14, "0", R.id.five_item_lay2_14, View.VISIBLE);
    }

    @Test
    public void footerTapAsksForFiveMore() throws Exception {
        // Ten draws give 13 items; tapping the footer at position 12 requests 15 draws, and the 12
        // draws in the new reply make 12 + 3 = 15 items.
        reply("pl3", 10, "1,2,3");
        ListView list = open(GridTicketActivity.class, "排列三", "pl3");
        await(() -> list.getAdapter().getCount() == 13);
        reply("pl3", 12, "1,2,3");
        list.performItemClick(null, 12, 0);
        await(() -> list.getAdapter().getCount() == 15);
        assertRequested("pl3-10.json");
        assertRequested("pl3-15.json");
    }

    @Test
    public void loadsWithoutExternalStorage() throws Exception {
        reply("pl3", 10, "1,2,3");
        ListView list = open(NoExternalStorage.class, "排列三", "pl3");
        await(() -> list.getAdapter().getCount() == 13);
    }
}
