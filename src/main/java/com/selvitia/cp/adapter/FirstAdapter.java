/*
 * Feeds a list view with rows built from maps of key to value, one map per row. getView inflates
 * first_list_item only when it has no view to reuse. It caches that view's eight text views in a
 * ViewHolder stored as the view's tag. It then fills them from the map at that position, under the
 * keys item1, item2_1 to item2_5, item3 and item4.
 */
package com.selvitia.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvitia.cp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
     * that list holds at the time they run.
     */
    public FirstAdapter(ArrayList<HashMap<String, Object>> dl, Context context) {
        this.dataList = dl;
        this.context = context;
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
        // The id is the position, so it names a slot in the list rather than the data in that
        // slot.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means the list has no view to reuse, so this is the only path that
        // inflates and looks up views by id; later calls for the same view get them back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.first_list_item, null);
            viewHolder.itemTv1 = (TextView) convertView.findViewById(R.id.first_item_tv1);
            viewHolder.itemTv2_1 = (TextView) convertView.findViewById(R.id.first_item_tv2_1);
            viewHolder.itemTv2_2 = (TextView) convertView.findViewById(R.id.first_item_tv2_2);
            viewHolder.itemTv2_3 = (TextView) convertView.findViewById(R.id.first_item_tv2_3);
            viewHolder.itemTv2_4 = (TextView) convertView.findViewById(R.id.first_item_tv2_4);
            viewHolder.itemTv2_5 = (TextView) convertView.findViewById(R.id.first_item_tv2_5);
            viewHolder.itemTv3 = (TextView) convertView.findViewById(R.id.first_item_tv3);
            viewHolder.itemTv4 = (TextView) convertView.findViewById(R.id.first_item_tv4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on every call, so a reused view never keeps text from its
        // earlier row. A missing key or null value shows an empty string, and any other value
        // shows its toString, so an Integer 7 shows "7".
        viewHolder.itemTv1.setText(dataList.get(position).get("item1") != null ? dataList.get(position).get("item1").toString() : "");
        viewHolder.itemTv2_1.setText(dataList.get(position).get("item2_1") != null ? dataList.get(position).get("item2_1").toString() : "");
        viewHolder.itemTv2_2.setText(dataList.get(position).get("item2_2") != null ? dataList.get(position).get("item2_2").toString() : "");
        viewHolder.itemTv2_3.setText(dataList.get(position).get("item2_3") != null ? dataList.get(position).get("item2_3").toString() : "");
        viewHolder.itemTv2_4.setText(dataList.get(position).get("item2_4") != null ? dataList.get(position).get("item2_4").toString() : "");
        viewHolder.itemTv2_5.setText(dataList.get(position).get("item2_5") != null ? dataList.get(position).get("item2_5").toString() : "");
        viewHolder.itemTv3.setText(dataList.get(position).get("item3") != null ? dataList.get(position).get("item3").toString() : "");
        viewHolder.itemTv4.setText(dataList.get(position).get("item4") != null ? dataList.get(position).get("item4").toString() : "");

        return convertView;
    }

    /**
     * Holds the text views of one inflated row so findViewById runs once per view, not on every
     * bind.
     */
    public final class ViewHolder {
        public TextView itemTv1;
        public TextView itemTv2_1;
        public TextView itemTv2_2;
        public TextView itemTv2_3;
        public TextView itemTv2_4;
        public TextView itemTv2_5;
        public TextView itemTv3;
        public TextView itemTv4;
    }
}
