/*
 * Switches to the lucky number tab, presses two buttons and checks that each fills its cells with
 * numbers of the right form, shows or hides the right sections, and sets the caption from that
 * button's string.
 */
package com.selvitia.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;

/** 幸运号: each button fills its cells with fresh numbers and shows its caption. */
public class LuckyNumTest extends AppTestBase {

    /**
     * Cell views are found by building the id name lucky_num_item_tvN at run time, so N must match
     * a view in the layout.
     */
    private static String cell(MainActivity activity, int n) {
        int id = activity.getResources().getIdentifier("lucky_num_item_tv" + n, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String caption(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lucky_num_tv)).getText().toString();
    }

    @Test
    public void buttonsFillTheirCellsWithNumbersInRange() {
        MainActivity activity = startTab(6);
        activity.findViewById(R.id.lucky_num_btn2).performClick();
        for (int n = 1; n <= 21; n++) {
            // The pattern admits only 01 to 33, always two digits with a leading zero.
            assertTrue(cell(activity, n), cell(activity, n).matches("0[1-9]|[12][0-9]|3[0-3]"));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lucky_num_lay3).getVisibility());
        assertEquals(activity.getString(R.string.lucky_num_text2), caption(activity));

        activity.findViewById(R.id.lucky_num_btn9).performClick();
        for (int n = 1; n <= 5; n++) {
            assertTrue(cell(activity, n), cell(activity, n).matches("[0-9]"));
        }
        // The sixth item and the second row are hidden for this five-digit pick.
        assertEquals(View.GONE, activity.findViewById(R.id.lucky_num_item_lay6).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lucky_num_lay2).getVisibility());
        assertEquals(activity.getString(R.string.lucky_num_text9), caption(activity));
    }
}
