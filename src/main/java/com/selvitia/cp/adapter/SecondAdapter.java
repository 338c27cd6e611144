/*
 * Feeds a list view with rows read from maps under item1, item2_1 to item2_6, item3 and item4.
 * getView inflates second_list_item once per reusable view and caches its text views and two
 * LinearLayouts in a ViewHolder tag. It binds the five cells every row shows, then lets the code
 * string given at construction decide whether the sixth cell appears and how the item4 block is
 * styled. Last, it binds item3 and item4.
 */
package com.selvitia.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitia.cp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondAdapter extends BaseAdapter {
    /**
     * Compared with equals, so case matters, and set only in the constructor, so every row of one
     * adapter takes the same branch in getView.
     */
    private String code;
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Stores the caller's list without copying it, so getCount and getView see that list's current
     * contents.
     */
    public SecondAdapter(ArrayList<HashMap<String, Object>> dl, Context context, String code) {
        this.dataList = dl;
        this.context = context;
        this.code = code;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot rather than the row's data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only here is a view inflated and searched by id; a reused view gives back its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.second_list_item, null);
            viewHolder.itemTv1 = (TextView) convertView.findViewById(R.id.second_item_tv1);
            viewHolder.itemTv2_1 = (TextView) convertView.findViewById(R.id.second_item_tv2_1);
            viewHolder.itemTv2_2 = (TextView) convertView.findViewById(R.id.second_item_tv2_2);
            viewHolder.itemTv2_3 = (TextView) convertView.findViewById(R.id.second_item_tv2_3);
            viewHolder.itemTv2_4 = (TextView) convertView.findViewById(R.id.second_item_tv2_4);
            viewHolder.itemTv2_5 = (TextView) convertView.findViewById(R.id.second_item_tv2_5);
            viewHolder.itemTv2_6 = (TextView) convertView.findViewById(R.id.second_item_tv2_6);
            viewHolder.itemLay2_6 = (LinearLayout) convertView.findViewById(R.id.second_item_lay2_6);
            viewHolder.itemLay4 = (LinearLayout) convertView.findViewById(R.id.second_item_lay4);
            viewHolder.itemTv3 = (TextView) convertView.findViewById(R.id.second_item_tv3);
            viewHolder.itemTv4 = (TextView) convertView.findViewById(R.id.second_item_tv4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A missing key or null value shows an empty string, so a reused view never keeps text
        // from its earlier row.
        viewHolder.itemTv1.setText(dataList.get(position).get("item1") != null ? dataList.get(position).get("item1").toString() : "");
        viewHolder.itemTv2_1.setText(dataList.get(position).get("item2_1") != null ? dataList.get(position).get("item2_1").toString() : "");
        viewHolder.itemTv2_2.setText(dataList.get(position).get("item2_2") != null ? dataList.get(position).get("item2_2").toString() : "");
        viewHolder.itemTv2_3.setText(dataList.get(position).get("item2_3") != null ? dataList.get(position).get("item2_3").toString() : "");
        viewHolder.itemTv2_4.setText(dataList.get(position).get("item2_4") != null ? dataList.get(position).get("item2_4").toString() : "");
        viewHolder.itemTv2_5.setText(dataList.get(position).get("item2_5") != null ? dataList.get(position).get("item2_5").toString() : "");

        // With "ssq", the sixth cell's layout is hidden and item2_6 is not bound. With "qlc", that
        // layout is shown, the item4 block gets item_bool_bg2 and colorPrimary text, and item2_6
        // is bound. A null code, or any other code, touches none of these, so they keep what the
        // inflated layout gives.
        if (code != null && code.equals("ssq")) {
            viewHolder.itemLay2_6.setVisibility(View.GONE);
        } else if (code != null && code.equals("qlc")) {
            viewHolder.itemLay2_6.setVisibility(View.VISIBLE);
            viewHolder.itemLay4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bool_bg2));
            viewHolder.itemTv4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.itemTv2_6.setText(dataList.get(position).get("item2_6") != null ? dataList.get(position).get("item2_6").toString() : "");
        }

        // item3 and item4 are bound after the branch for every code, so the restyled item4 block
        // still gets its text.
        viewHolder.itemTv3.setText(dataList.get(position).get("item3") != null ? dataList.get(position).get("item3").toString() : "");
        viewHolder.itemTv4.setText(dataList.get(position).get("item4") != null ? dataList.get(position).get("item4").toString() : "");

        return convertView;
    }

    /**
     * Kept in each row view's tag so getView reaches the text views and layouts without searching
     * again.
     */
    public final class ViewHolder {
        public TextView itemTv1;
        public TextView itemTv2_1;
        public TextView itemTv2_2;
        public TextView itemTv2_3;
        public TextView itemTv2_4;
        public TextView itemTv2_5;
        public TextView itemTv2_6;
        public TextView itemTv3;
        public TextView itemTv4;
        public LinearLayout itemLay2_6;
        public LinearLayout itemLay4;
    }
}
