/*
 * Feeds a list view with rows of up to fourteen cells plus a heading and a footer text, read from
 * maps under item1, item2_1 to item2_14 and item3. getView inflates five_list_item only when no
 * view is passed in for reuse. It keeps each cell's text view and the LinearLayout around it in a
 * ViewHolder set as the view's tag. The code string given at construction then decides which cells
 * to hide and, for "qxc", which to restyle, before all text is bound. A null code, or one matching
 * no branch, leaves the layout as inflated.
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

public class FiveAdapter extends BaseAdapter {
    /**
     * Selects the cell layout in getView. It is compared with equals, so case matters. It is set
     * only in the constructor, so every row of one adapter gets the same choice.
     */
    private String code;
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * The list passed in is stored as is, not copied, so the adapter shows whatever the caller's
     * list holds when the list view asks for rows.
     */
    public FiveAdapter(ArrayList<HashMap<String, Object>> dl, Context context, String code) {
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
        // The id is just the position, so it identifies a slot rather than the row's data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh view is inflated and searched by id; a reused view hands back the holder
        // stored in its tag, so lookups happen once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.five_list_item, null);
            viewHolder.itemTv1 = (TextView) convertView.findViewById(R.id.five_item_tv1);
            viewHolder.itemTv2_1 = (TextView) convertView.findViewById(R.id.five_item_tv2_1);
            viewHolder.itemTv2_2 = (TextView) convertView.findViewById(R.id.five_item_tv2_2);
            viewHolder.itemTv2_3 = (TextView) convertView.findViewById(R.id.five_item_tv2_3);
            viewHolder.itemTv2_4 = (TextView) convertView.findViewById(R.id.five_item_tv2_4);
            viewHolder.itemTv2_5 = (TextView) convertView.findViewById(R.id.five_item_tv2_5);
            viewHolder.itemTv2_6 = (TextView) convertView.findViewById(R.id.five_item_tv2_6);
            viewHolder.itemTv2_7 = (TextView) convertView.findViewById(R.id.five_item_tv2_7);
            viewHolder.itemTv2_8 = (TextView) convertView.findViewById(R.id.five_item_tv2_8);
            viewHolder.itemTv2_9 = (TextView) convertView.findViewById(R.id.five_item_tv2_9);
            viewHolder.itemTv2_10 = (TextView) convertView.findViewById(R.id.five_item_tv2_10);
            viewHolder.itemTv2_11 = (TextView) convertView.findViewById(R.id.five_item_tv2_11);
            viewHolder.itemTv2_12 = (TextView) convertView.findViewById(R.id.five_item_tv2_12);
            viewHolder.itemTv2_13 = (TextView) convertView.findViewById(R.id.five_item_tv2_13);
            viewHolder.itemTv2_14 = (TextView) convertView.findViewById(R.id.five_item_tv2_14);
            viewHolder.itemTv3 = (TextView) convertView.findViewById(R.id.five_item_tv3);
            // The LinearLayout entries wrap the numbered cells and are what gets hidden or given a
            // background, while the TextView entries only carry text and colour.
            viewHolder.itemLay2_1 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_1);
            viewHolder.itemLay2_2 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_2);
            viewHolder.itemLay2_3 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_3);
            viewHolder.itemLay2_4 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_4);
            viewHolder.itemLay2_5 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_5);
            viewHolder.itemLay2_6 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_6);
            viewHolder.itemLay2_7 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_7);
            viewHolder.itemLay2_8 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_8);
            viewHolder.itemLay2_9 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_9);
            viewHolder.itemLay2_10 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_10);
            viewHolder.itemLay2_11 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_11);
            viewHolder.itemLay2_12 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_12);
            viewHolder.itemLay2_13 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_13);
            viewHolder.itemLay2_14 = (LinearLayout) convertView.findViewById(R.id.five_item_lay2_14);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The null check keeps a null code from throwing, and with null none of the three branches
        // runs. With "zcbqc", cells 7 and 14 are hidden, which leaves twelve cells shown.
        if (code != null && code.equals("zcbqc")) {
            viewHolder.itemLay2_7.setVisibility(View.GONE);
            viewHolder.itemLay2_14.setVisibility(View.GONE);
        } else if (code != null && code.equals("zcjqc")) {
            viewHolder.itemLay2_5.setVisibility(View.GONE);
            viewHolder.itemLay2_6.setVisibility(View.GONE);
            viewHolder.itemLay2_7.setVisibility(View.GONE);
            viewHolder.itemLay2_12.setVisibility(View.GONE);
            viewHolder.itemLay2_13.setVisibility(View.GONE);
            viewHolder.itemLay2_14.setVisibility(View.GONE);
        } else if (code != null && code.equals("qxc")) {
            viewHolder.itemLay2_5.setVisibility(View.GONE);
            viewHolder.itemLay2_6.setVisibility(View.GONE);
            viewHolder.itemLay2_7.setVisibility(View.GONE);
            // The colour and drawable are fetched from resources again for each row bound, and
            // each of the three cells gets its own getDrawable result.
            viewHolder.itemTv2_8.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.itemTv2_9.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.itemTv2_10.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.itemLay2_8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bool_bg2));
            viewHolder.itemLay2_9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bool_bg2));
            viewHolder.itemLay2_10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_bool_bg2));
            viewHolder.itemLay2_11.setVisibility(View.GONE);
            viewHolder.itemLay2_12.setVisibility(View.GONE);
            viewHolder.itemLay2_13.setVisibility(View.GONE);
            viewHolder.itemLay2_14.setVisibility(View.GONE);
        }
        // Text is bound for all fourteen cells, including hidden ones, so a hidden cell still
        // holds its value. A missing key or null value shows an empty string.
        viewHolder.itemTv1.setText(dataList.get(position).get("item1") != null ? dataList.get(position).get("item1").toString() : "");
        viewHolder.itemTv2_1.setText(dataList.get(position).get("item2_1") != null ? dataList.get(position).get("item2_1").toString() : "");
        viewHolder.itemTv2_2.setText(dataList.get(position).get("item2_2") != null ? dataList.get(position).get("item2_2").toString() : "");
        viewHolder.itemTv2_3.setText(dataList.get(position).get("item2_3") != null ? dataList.get(position).get("item2_3").toString() : "");
        viewHolder.itemTv2_4.setText(dataList.get(position).get("item2_4") != null ? dataList.get(position).get("item2_4").toString() : "");
        viewHolder.itemTv2_5.setText(dataList.get(position).get("item2_5") != null ? dataList.get(position).get("item2_5").toString() : "");
        viewHolder.itemTv2_6.setText(dataList.get(position).get("item2_6") != null ? dataList.get(position).get("item2_6").toString() : "");
        viewHolder.itemTv2_7.setText(dataList.get(position).get("item2_7") != null ? dataList.get(position).get("item2_7").toString() : "");
        viewHolder.itemTv2_8.setText(dataList.get(position).get("item2_8") != null ? dataList.get(position).get("item2_8").toString() : "");
        viewHolder.itemTv2_9.setText(dataList.get(position).get("item2_9") != null ? dataList.get(position).get("item2_9").toString() : "");
        viewHolder.itemTv2_10.setText(dataList.get(position).get("item2_10") != null ? dataList.get(position).get("item2_10").toString() : "");
        viewHolder.itemTv2_11.setText(dataList.get(position).get("item2_11") != null ? dataList.get(position).get("item2_11").toString() : "");
        viewHolder.itemTv2_12.setText(dataList.get(position).get("item2_12") != null ? dataList.get(position).get("item2_12").toString() : "");
        viewHolder.itemTv2_13.setText(dataList.get(position).get("item2_13") != null ? dataList.get(position).get("item2_13").toString() : "");
        viewHolder.itemTv2_14.setText(dataList.get(position).get("item2_14") != null ? dataList.get(position).get("item2_14").toString() : "");
        viewHolder.itemTv3.setText(dataList.get(position).get("item3") != null ? dataList.get(position).get("item3").toString() : "");
        return convertView;
    }

    /**
     * One instance per inflated row, kept in the view's tag, so that getView can reach the cells
     * without searching the view tree again.
     */
    public final class ViewHolder {
        public TextView itemTv1;
        public TextView itemTv2_1;
        public TextView itemTv2_2;
        public TextView itemTv2_3;
        public TextView itemTv2_4;
        public TextView itemTv2_5;
        public TextView itemTv2_6;
        public TextView itemTv2_7;
        public TextView itemTv2_8;
        public TextView itemTv2_9;
        public TextView itemTv2_10;
        public TextView itemTv2_11;
        public TextView itemTv2_12;
        public TextView itemTv2_13;
        public TextView itemTv2_14;
        public TextView itemTv3;
        public LinearLayout itemLay2_1;
        public LinearLayout itemLay2_2;
        public LinearLayout itemLay2_3;
        public LinearLayout itemLay2_4;
        public LinearLayout itemLay2_5;
        public LinearLayout itemLay2_6;
        public LinearLayout itemLay2_7;
        public LinearLayout itemLay2_8;
        public LinearLayout itemLay2_9;
        public LinearLayout itemLay2_10;
        public LinearLayout itemLay2_11;
        public LinearLayout itemLay2_12;
        public LinearLayout itemLay2_13;
        public LinearLayout itemLay2_14;
    }
}
