/*
 * Hosts a tab bar and one content container. Each tab child gets its index as its tag; a click
 * reads that tag back, and showTab builds a fresh fragment for it, marks only that tab selected
 * and swaps the fragment into the container. Index 0 is shown on start.
 */
package com.selvitia.cp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.selvitia.cp.R;
import com.selvitia.cp.frag.FragmentFive;
import com.selvitia.cp.frag.FragmentFourK;
import com.selvitia.cp.frag.FragmentOne;
import com.selvitia.cp.frag.FragmentSeven;
import com.selvitia.cp.frag.FragmentSix;
import com.selvitia.cp.frag.FragmentSixK;
import com.selvitia.cp.frag.FragmentThree;
import com.selvitia.cp.frag.FragmentTwo;

/**
 * 主界面：底部一排标签，每个标签在上方显示一个新的界面
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout mTabLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabLay = (LinearLayout) findViewById(R.id.main_tab_lay);
        for (int i = 0; i < mTabLay.getChildCount(); i++) {
            // The tag must be set before the listener can fire, since onClick casts it straight
            // back to Integer to pick the tab.
            mTabLay.getChildAt(i).setTag(i);
            mTabLay.getChildAt(i).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    /**
     * Tabs in the order of activity_main: 首页 排列五 双色球 大乐透 彩种 技巧 幸运号 设置.
     */
    private void showTab(int index) {
        Fragment fragment;
        // Index 0 and anything outside 1 to 7 fall to the default. A new fragment is made on every
        // tap, so tapping the tab already shown rebuilds it.
        switch (index) {
            case 1:
                fragment = new FragmentOne();
                break;
            case 2:
                fragment = new FragmentTwo();
                break;
            case 3:
                fragment = new FragmentThree();
                break;
            case 4:
                fragment = new FragmentFive();
                break;
            case 5:
                fragment = new FragmentSeven();
                break;
            case 6:
                fragment = new FragmentSixK();
                break;
            case 7:
                fragment = new FragmentFourK();
                break;
            default:
                fragment = new FragmentSix();
                break;
        }
        for (int i = 0; i < mTabLay.getChildCount(); i++) {
            mTabLay.getChildAt(i).setSelected(i == index);
        }
        // replace drops the previous fragment; commit only queues the transaction, which runs
        // later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
