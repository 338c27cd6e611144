/*
 * Builds a lottery-type menu: a grid of labelled icons, each of which opens GridTicketActivity
 * with a type code, placed above a three-image ViewPager carousel that has a row of indicator
 * dots. initViews must run before initData. initData fills the grid from a string array and the
 * icon array, builds the carousel pages and binds the dots. onItemClick turns a grid position into
 * intent extras. onPageSelected moves the disabled, meaning current, state between dots through
 * currentIndex.
 */
package com.selvitia.cp.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.selvitia.cp.R;
import com.selvitia.cp.activity.GridTicketActivity;
import com.selvitia.cp.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第六个Fragment，开奖结果
 */
public class FragmentSix extends BaseFragment implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    // 一级界面的viewpager图片显示
    private static final int[] pics = {R.mipmap.icon_banner2,
            R.mipmap.icon_banner1, R.mipmap.icon_banner3};

    // 每个图片对应的小圆点
    private ImageView[] points;

    // 当前显示的图片标号
    private int currentIndex;

    private GridView mGridView;
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;

    // 一级界面首页图片的viewpager的适配器
    private ViewPagerAdapter vpAdapter;

    /**
     * Grid labels, filled from R.array.small_type1 in initData; onItemClick reuses them as the
     * "title" extra, so one click position indexes both this array and the case list.
     */
    private String[] items;

    /*宫格图标*/
    private int[] imgs = {R.mipmap.icon_dlt, R.mipmap.icon_fc3d,
            R.mipmap.icon_pl3, R.mipmap.icon_11dj,R.mipmap.icon_7lc,R.mipmap.icon_6j1
            ,R.mipmap.icon_ssq,R.mipmap.icon_11x5,R.mipmap.icon_sise,R.mipmap.icon_6j1};
    /**
     * One map per grid cell, with keys "name" and "img", read by the SimpleAdapter built in
     * initData.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Carousel pages, one ImageView per entry of pics, in the same order as pics.
     */
    private ArrayList<View> views = new ArrayList<View>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_six, null);
        mGridView = (GridView) view.findViewById(R.id.frag_six_gv);
        mViewPager = (ViewPager) view.findViewById(R.id.frag_six_vp);
        // Container whose first pics.length children initPoint uses as the indicator dots.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.frag_six_lay);

        return view;
    }

    @Override
    protected void initData() {

        items = getActivity().getResources().getStringArray(R.array.small_type1);
        // Cell i pairs items[i] with imgs[i], so the string array may hold at most as many entries
        // as imgs, which has ten; a longer array throws ArrayIndexOutOfBoundsException here.
        for (int i=0;i<items.length;i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", items[i]);
            map.put("img", imgs[i]);
            dataList.add(map);
        }

        String[] itemfrom = new String[]{
                "name", "img"
        };

        // Binds "name" to six_item_tv and "img" to six_item_iv in each six_list_item cell;
        // itemfrom and the id array are matched by position, so their order must agree.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
                dataList, R.layout.six_list_item, itemfrom, new int[]{
                R.id.six_item_tv, R.id.six_item_iv});

        mGridView.setAdapter(simpleAdapter);
        mGridView.setOnItemClickListener(this);

        // 处理图片的轮播
        vpAdapter = new ViewPagerAdapter(views);

        // 初始化轮播图片列表
        points = new ImageView[pics.length];
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each page fills its parent and is center-cropped, so a banner of any aspect ratio covers
        // the whole pager.
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(iv);
        }

        // 设置适配器
        mViewPager.setAdapter(vpAdapter);
        // 设置监听器
        mViewPager.setOnPageChangeListener(this);

        // 初始化小白点
        initPoint();
    }


    /**
     * Left empty, so dataList and views filled in initData are not cleared here.
     */
    @Override
    protected void clearData() {

    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each case puts the grid label as "title" and a fixed "typecode", then starts
        // GridTicketActivity; a tap on the third cell (position 2) sends items[2] with "pl3", for
        // example. Positions above 9 match no case and start nothing.
        Intent intent=new Intent();
        switch (position){

            case 0:

                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","dlt");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 1:

                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","fc3d");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 2:

                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","pl3");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 3:

                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","pl5");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 4:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","qlc");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 5:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","qxc");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 6:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","ssq");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;

            case 7:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","zcbqc");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 8:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","zcjqc");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;
            case 9:
                intent.putExtra("title",items[position]);
                intent.putExtra("typecode","zcsfc");
                intent.setClass(getActivity(), GridTicketActivity.class);
                startActivity(intent);

                break;

        }

    }

    /**
     * 初始化轮播图的小白点
     */
    private void initPoint() {
        for (int i = 0; i < pics.length; i++) {
            // Dots are not created here: the layout must already hold at least three ImageView
            // children in mLinearLayout, otherwise the cast or setEnabled fails.
            points[i] = (ImageView) mLinearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setTag(i);
        }
        // A disabled dot marks the current page, so after the loop only dot 0 is disabled, which
        // matches the pager's first page.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * 设置当前的轮播图片
     *
     * @param position
     */
    private void setCurView(int position) {
        // Positions outside 0 to 2 are ignored, so only existing pages can be selected.
        if (position < 0 || position >= pics.length) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    /**
     * 设置当前的小圆点
     *
     * @param positon
     */
    private void setCurDot(int positon) {
        // Returning when the position is already current keeps exactly one dot disabled; otherwise
        // a move from page 0 to page 2 disables dot 2, re-enables dot 0 and stores 2.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    /**
     * Only the settled page matters for the dots, so scroll progress and scroll-state changes are
     * ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 页面跳转时小圆点的变化
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }


}
