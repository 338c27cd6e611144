/*
 * Shows a fixed list of tips built from string resources: three section headings, each followed by
 * its entries (five, seven and six of them), shown through SixAdapter. Each row is a map with
 * type, name, data and context keys, and the order of the add calls is the display order. Tapping
 * a row of type "context" opens CheatsItemActivityK with that row's data and context strings,
 * while heading rows ignore taps.
 */
package com.selvitia.cp.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvitia.cp.R;
import com.selvitia.cp.activity.CheatsItemActivityK;
import com.selvitia.cp.adapter.SixAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 技巧列表，点击条目打开详情
 */
public class FragmentSeven extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Filled by initData and indexed directly by onItemClick; the field is created once, so each
     * call to initData appends another full set of rows to the same list.
     */
    private ArrayList<HashMap<String,String>> dataList = new ArrayList<>();

    public FragmentSeven() {
        // Required empty public constructor
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seven, null);
        // This list has no header or footer views added in this file, so click positions match
        // dataList indices one to one.
        mListView = (ListView) view.findViewById(R.id.frag_seven_lv);
        return view;
    }

    @Override
    protected void initData() {
        // Heading row: type "title", with data and context both holding the same heading string,
        // so it carries no separate body.
        HashMap<String,String> map1 = new HashMap<>();
        map1.put("type","title");
        // The name key holds the resource name as plain text; onItemClick here does not read it.
        map1.put("name","cheats_1");
        map1.put("data",this.getResources().getString(R.string.cheats_1));
        map1.put("context",this.getResources().getString(R.string.cheats_1));
        dataList.add(map1);
        // Entry row: data holds the entry's title and context its body text, both passed on when
        // the row is tapped.
        HashMap<String,String> map1_1 = new HashMap<>();
        map1_1.put("type","context");
        map1_1.put("name","cheats_title_1_1");
        map1_1.put("data",this.getResources().getString(R.string.cheats_title_1_1));
        map1_1.put("context",this.getResources().getString(R.string.cheats_context_1_1));
        dataList.add(map1_1);
        HashMap<String,String> map1_2 = new HashMap<>();
        map1_2.put("type","context");
        map1_2.put("name","cheats_title_1_2");
        map1_2.put("data",this.getResources().getString(R.string.cheats_title_1_2));
        map1_2.put("context",this.getResources().getString(R.string.cheats_context_1_2));
        dataList.add(map1_2);
        HashMap<String,String> map1_3 = new HashMap<>();
        map1_3.put("type","context");
        map1_3.put("name","cheats_title_1_3");
        map1_3.put("data",this.getResources().getString(R.string.cheats_title_1_3));
        map1_3.put("context",this.getResources().getString(R.string.cheats_context_1_3));
        dataList.add(map1_3);
        HashMap<String,String> map1_4 = new HashMap<>();
        map1_4.put("type","context");
        map1_4.put("name","cheats_title_1_4");
        map1_4.put("data",this.getResources().getString(R.string.cheats_title_1_4));
        map1_4.put("context",this.getResources().getString(R.string.cheats_context_1_4));
        dataList.add(map1_4);
        HashMap<String,String> map1_5 = new HashMap<>();
        map1_5.put("type","context");
        map1_5.put("name","cheats_title_1_5");
        map1_5.put("data",this.getResources().getString(R.string.cheats_title_1_5));
        map1_5.put("context",this.getResources().getString(R.string.cheats_context_1_5));
        dataList.add(map1_5);


        // Second section, with seven entries following the heading row in the same shape as above.
        HashMap<String,String> map2 = new HashMap<>();
        map2.put("type","title");
        map2.put("name","cheats_2");
        map2.put("data",this.getResources().getString(R.string.cheats_2));
        map2.put("context",this.getResources().getString(R.string.cheats_2));
        dataList.add(map2);
        HashMap<String,String> map2_1 = new HashMap<>();
        map2_1.put("type","context");
        map2_1.put("name","cheats_title_2_1");
        map2_1.put("data",this.getResources().getString(R.string.cheats_title_2_1));
        map2_1.put("context",this.getResources().getString(R.string.cheats_context_2_1));
        dataList.add(map2_1);
        HashMap<String,String> map2_2 = new HashMap<>();
        map2_2.put("type","context");
        map2_2.put("name","cheats_title_2_2");
        map2_2.put("data",this.getResources().getString(R.string.cheats_title_2_2));
        map2_2.put("context",this.getResources().getString(R.string.cheats_context_2_2));
        dataList.add(map2_2);
        HashMap<String,String> map2_3 = new HashMap<>();
        map2_3.put("type","context");
        map2_3.put("name","cheats_title_2_3");
        map2_3.put("data",this.getResources().getString(R.string.cheats_title_2_3));
        map2_3.put("context",this.getResources().getString(R.string.cheats_context_2_3));
        dataList.add(map2_3);
        HashMap<String,String> map2_4 = new HashMap<>();
        map2_4.put("type","context");
        map2_4.put("name","cheats_title_2_4");
        map2_4.put("data",this.getResources().getString(R.string.cheats_title_2_4));
        map2_4.put("context",this.getResources().getString(R.string.cheats_context_2_4));
        dataList.add(map2_4);
        HashMap<String,String> map2_5 = new HashMap<>();
        map2_5.put("type","context");
        map2_5.put("name","cheats_title_2_5");
        map2_5.put("data",this.getResources().getString(R.string.cheats_title_2_5));
        map2_5.put("context",this.getResources().getString(R.string.cheats_context_2_5));
        dataList.add(map2_5);
        HashMap<String,String> map2_6 = new HashMap<>();
        map2_6.put("type","context");
        map2_6.put("name","cheats_title_2_6");
        map2_6.put("data",this.getResources().getString(R.string.cheats_title_2_6));
        map2_6.put("context",this.getResources().getString(R.string.cheats_context_2_6));
        dataList.add(map2_6);
        HashMap<String,String> map2_7 = new HashMap<>();
        map2_7.put("type","context");
        map2_7.put("name","cheats_title_2_7");
        map2_7.put("data",this.getResources().getString(R.string.cheats_title_2_7));
        map2_7.put("context",this.getResources().getString(R.string.cheats_context_2_7));
        dataList.add(map2_7);


        // Third section, with six entries; the list ends after this section's last entry.
        HashMap<String,String> map3 = new HashMap<>();
        map3.put("type","title");
        map3.put("name","cheats_3");
        map3.put("data",this.getResources().getString(R.string.cheats_3));
        map3.put("context",this.getResources().getString(R.string.cheats_3));
        dataList.add(map3);
        HashMap<String,String> map3_1 = new HashMap<>();
        map3_1.put("type","context");
        map3_1.put("name","cheats_title_3_1");
        map3_1.put("data",this.getResources().getString(R.string.cheats_title_3_1));
        map3_1.put("context",this.getResources().getString(R.string.cheats_context_3_1));
        dataList.add(map3_1);
        HashMap<String,String> map3_2 = new HashMap<>();
        map3_2.put("type","context");
        map3_2.put("name","cheats_title_3_2");
        map3_2.put("data",this.getResources().getString(R.string.cheats_title_3_2));
        map3_2.put("context",this.getResources().getString(R.string.cheats_context_3_2));
        dataList.add(map3_2);
        HashMap<String,String> map3_3 = new HashMap<>();
        map3_3.put("type","context");
        map3_3.put("name","cheats_title_3_3");
        map3_3.put("data",this.getResources().getString(R.string.cheats_title_3_3));
        map3_3.put("context",this.getResources().getString(R.string.cheats_context_3_3));
        dataList.add(map3_3);
        HashMap<String,String> map3_4 = new HashMap<>();
        map3_4.put("type","context");
        map3_4.put("name","cheats_title_3_4");
        map3_4.put("data",this.getResources().getString(R.string.cheats_title_3_4));
        map3_4.put("context",this.getResources().getString(R.string.cheats_context_3_4));
        dataList.add(map3_4);
        HashMap<String,String> map3_5 = new HashMap<>();
        map3_5.put("type","context");
        map3_5.put("name","cheats_title_3_5");
        map3_5.put("data",this.getResources().getString(R.string.cheats_title_3_5));
        map3_5.put("context",this.getResources().getString(R.string.cheats_context_3_5));
        dataList.add(map3_5);
        HashMap<String,String> map3_6 = new HashMap<>();
        map3_6.put("type","context");
        map3_6.put("name","cheats_title_3_6");
        map3_6.put("data",this.getResources().getString(R.string.cheats_title_3_6));
        map3_6.put("context",this.getResources().getString(R.string.cheats_context_3_6));
        dataList.add(map3_6);

        // The adapter gets the same list instance, so rows appear in the order they were added
        // above: heading 1, five entries, heading 2, seven entries, heading 3, six entries, 21
        // rows in all.
        SixAdapter sixAdapter = new SixAdapter(dataList,getActivity());
        mListView.setAdapter(sixAdapter);
        // The fragment itself handles clicks, through onItemClick below.
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a type key are skipped; every row built in initData has one, so here this
        // excludes nothing.
        if(dataList != null && dataList.get(position).get("type") != null){
            // Only entry rows open the detail screen; a tap on a heading row (type "title") does
            // nothing.
            if(dataList.get(position).get("type").equals("context")){
                Intent intent = new Intent();
                intent.setClass(getActivity(), CheatsItemActivityK.class);
                // The "name" extra carries the row's data value, the visible title, and not the
                // map's name key; for position 1, that is the text of cheats_title_1_1.
                intent.putExtra("name",dataList.get(position).get("data"));
                intent.putExtra("context",dataList.get(position).get("context"));
                // Started from the fragment, so the detail screen opens over the activity that
                // hosts this list.
                startActivity(intent);
            }
        }
    }
}
