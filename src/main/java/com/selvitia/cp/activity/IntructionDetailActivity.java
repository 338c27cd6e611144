/*
 * Shows a fixed list of six rule explanations under the title 玩法说明, each a heading paired with
 * text from string resources, with a back icon that closes the screen. onCreate fills dataList
 * first, then finds the views, and only then creates the PlayDetailAdapter over the already filled
 * list.
 */
package com.selvitia.cp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitia.cp.R;
import com.selvitia.cp.adapter.PlayDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class IntructionDetailActivity extends AppCompatActivity {
    private TextView mTitleTv;
    private ImageView mLeftIv;
    private ListView mListView;
    private PlayDetailAdapter mAdapter;
    /**
     * Each entry maps "title" to a heading and "context" to its explanation text.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        initData();
        initView();
        mAdapter = new PlayDetailAdapter(dataList, IntructionDetailActivity.this);
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.id_tv_title);
        mTitleTv.setText("玩法说明");
        // The left title icon is made visible and calls finish(), returning to the previous
        // screen.
        mLeftIv = (ImageView) findViewById(R.id.id_iv_title_left);
        mLeftIv.setVisibility(View.VISIBLE);
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.ea_details_lv);
    }

    private void initData() {
        // Clears earlier entries so that a second call does not duplicate rows. The six maps are
        // then added in display order, with texts from paly_1 to paly_6.
        if (dataList != null && dataList.size() > 0)
            dataList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("title", "1 第一球 ~ 第五球");
        map.put("context", getResources().getString(R.string.paly_1));
        dataList.add(map);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("title", "2 总和");
        map2.put("context", getResources().getString(R.string.paly_2));
        dataList.add(map2);

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("title", "3 前三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六");
        map3.put("context", getResources().getString(R.string.paly_3));
        dataList.add(map3);

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("title", "4 中三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六");
        map4.put("context", getResources().getString(R.string.paly_4));
        dataList.add(map4);

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("title", "5 后三特殊玩法：豹子 > 顺子 > 对子 > 半顺 > 杂六");
        map5.put("context", getResources().getString(R.string.paly_5));
        dataList.add(map5);

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("title", "6 龙虎和特殊玩法：龙 > 虎 > 和 (0为最小，9为最大)");
        map6.put("context", getResources().getString(R.string.paly_6));
        dataList.add(map6);
    }
}
