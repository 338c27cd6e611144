/*
 * Feeds a list of string maps to a list view, one map per row, reusing recycled row views through
 * a holder kept in each view's tag.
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

/**
 * Binds each map's "title" and "context" to a play_detail_item row.
 */
public class PlayDetailAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;

    public PlayDetailAdapter(ArrayList<HashMap<String, String>> dl, Context context) {
        // The caller's list is kept as is, not copied, so rows reflect later edits to it the next
        // time the list view asks the adapter.
        this.dataList = dl;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its two text views are looked up once; a recycled row brings
        // its holder back from getTag and skips the lookups. Both paths rebind the texts, so a
        // reused row never keeps the old row's values.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.play_detail_item, null);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.play_detail_title);
            viewHolder.contextTv = (TextView) convertView.findViewById(R.id.play_detail_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTv.setText(dataList.get(position).get("title"));
        viewHolder.contextTv.setText(dataList.get(position).get("context"));
        return convertView;
    }

    public final class ViewHolder {
        public TextView titleTv;
        public TextView contextTv;
    }
}
