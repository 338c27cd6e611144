package com.selvitia.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selvitia.cp.activity.MainActivity;

import org.junit.Test;

/** 幸运号: each button fills its cells with fresh numbers and shows its caption. */
public class LuckyNumTest extends AppTestBase {

    private static int number(MainActivity activity, String id) {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        return Integer.parseInt(((TextView) activity.findViewById(resId)).getText().toString());
    }

    @Test
    public void buttonsFillTheirCellsWithNumbersInRange() {
        MainActivity activity = startTab(6);
        activity.findViewById(R.id.lucky_num_btn2).performClick();
        for (int i = 1; i <= 21; i++) {
            TextView cell = activity.findViewById(activity.getResources().getIdentifier("lucky_num_item_tv" + i, "id", activity.getPackageName()));
            assertEquals(2, cell.getText().length());
            assertTrue(number(activity, "lucky_num_item_tv" + i) >= 1 && number(activity, "lucky_num_item_tv" + i) <= 33);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lucky_num_lay3).getVisibility());
        assertEquals(activity.getString(R.string.lucky_num_text2), ((TextView) activity.findViewById(R.id.lucky_num_tv)).getText().toString());

        activity.findViewById(R.id.lucky_num_btn9).performClick();
        for (int i = 1; i <= 5; i++) {
            assertTrue(number(activity, "lucky_num_item_tv" + i) >= 0 && number(activity, "lucky_num_item_tv" + i) <= 9);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.lucky_num_item_lay6).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lucky_num_lay2).getVisibility());
        assertEquals(activity.getString(R.string.lucky_num_text9), ((TextView) activity.findViewById(R.id.lucky_num_tv)).getText().toString());
    }
}
