/*
 * Starts the main screen and checks that the home fragment is in the container. It then clicks
 * each of the eight text tabs in turn and checks the label, the fragment class swapped in, that
 * the fragment's view is shown, and that the tab is marked selected.
 */
package com.selvitia.cp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitia.cp.activity.MainActivity;
import com.selvitia.cp.frag.FragmentFive;
import com.selvitia.cp.frag.FragmentFourK;
import com.selvitia.cp.frag.FragmentOne;
import com.selvitia.cp.frag.FragmentSeven;
import com.selvitia.cp.frag.FragmentSix;
import com.selvitia.cp.frag.FragmentSixK;
import com.selvitia.cp.frag.FragmentThree;
import com.selvitia.cp.frag.FragmentTwo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: 首页 first, and each tab shows its screen. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeAndEachTabShowsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FragmentSix);

        // Labels and fragment classes are parallel arrays in tab order, and their length must
        // equal the tab strip's child count.
        String[] words = {"首页", "排列五", "双色球", "大乐透", "彩种", "技巧", "幸运号", "设置"};
        Class<?>[] screens = {FragmentSix.class, FragmentOne.class, FragmentTwo.class, FragmentThree.class,
                FragmentFive.class, FragmentSeven.class, FragmentSixK.class, FragmentFourK.class};
        LinearLayout tabs = activity.findViewById(R.id.main_tab_lay);
        assertEquals(words.length, tabs.getChildCount());
        for (int i = 0; i < words.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(words[i], tab.getText().toString());
            tab.performClick();
            // Idling the main looper runs the pending fragment transaction; without it the
            // container would still hold the previous fragment.
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().isShown());
            assertTrue(tab.isSelected());
        }
    }
}
