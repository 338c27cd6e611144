/*
 * Feeds a list view with rows made of a heading, three cells and a footer text, read from maps
 * under item1, item2_1 to item2_3 and item3. getView inflates four_list_item only when there is no
 * view to reuse, and keeps its five text views in a ViewHolder set as the view's tag. It rebinds
 * all five on every call, so a reused view always shows the row at the given position.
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

public class FourAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * Keeps the caller's list itself, not a copy, so the row count and contents follow that list.
     */
    public FourAdapter(ArrayList<HashMap<String, Object>> dl, Context context) {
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
        // The id is the position, so it marks a slot in the list rather than the data in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The only path that inflates and looks up views; a reused view gets the same text views
        // back from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.four_list_item, null);
            viewHolder.itemTv1 = (TextView) convertView.findViewById(R.id.four_item_tv1);
            viewHolder.itemTv2_1 = (TextView) convertView.findViewById(R.id.four_item_tv2_1);
            viewHolder.itemTv2_2 = (TextView) convertView.findViewById(R.id.four_item_tv2_2);
            viewHolder.itemTv2_3 = (TextView) convertView.findViewById(R.id.four_item_tv2_3);
            viewHolder.itemTv3 = (TextView) convertView.findViewById(R.id.four_item_tv3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A missing key or null value shows an empty string; any other value shows its toString.
        viewHolder.itemTv1.setText(dataList.get(position).get("item1") != null ? dataList.get(position).get("item1").toString() : "");
        viewHolder.itemTv2_1.setText(dataList.get(position).get("item2_1") != null ? dataList.get(position).get("item2_1").toString() : "");
        viewHolder.itemTv2_2.setText(dataList.get(position).get("item2_2") != null ? dataList.get(position).get("item2_2").toString() : "");
        viewHolder.itemTv2_3.setText(dataList.get(position).get("item2_3") != null ? dataList.get(position).get("item2_3").toString() : "");
        viewHolder.itemTv3.setText(dataList.get(position).get("item3") != null ? dataList.get(position).get("item3").toString() : "");
        return convertView;
    }

    public final class ViewHolder {
        public TextView itemTv1;
        public TextView itemTv2_1;
        public TextView itemTv2_2;
        public TextView itemTv2_3;
        public TextView itemTv3;
    }
}
