/*
 * Supplies list rows from a list of string-keyed maps. Each row shows eight text fields, each
 * filled from its own key ("item1", "item2_1" … "item4"). getView inflates third_list_item only
 * when the list passes no view to reuse. It then stores the eight TextView lookups in a ViewHolder
 * tag, so recycled rows skip findViewById. Positions double as item ids.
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

public class ThirdAdapter extends BaseAdapter {
	/**
	 * The constructor swaps this empty list for the caller's own list object, so later edits the
	 * caller makes to it appear here after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String,Object>>();
	private Context context;
	private LayoutInflater inflater = null;

	public ThirdAdapter(ArrayList<HashMap<String, Object>> dataList, Context context){
		this.dataList = dataList;
		this.context=context;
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
		// Ids are just positions, so they shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be reused. The layout is inflated and its eight
		// views are looked up once, then kept on the view's tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.third_list_item, null);

			holder.itemTv1 = (TextView) convertView.findViewById(R.id.third_item_tv1);
			holder.itemTv2_1 = (TextView) convertView.findViewById(R.id.third_item_tv2_1);
			holder.itemTv2_2 = (TextView) convertView.findViewById(R.id.third_item_tv2_2);
			holder.itemTv2_3 = (TextView) convertView.findViewById(R.id.third_item_tv2_3);
			holder.itemTv2_4 = (TextView) convertView.findViewById(R.id.third_item_tv2_4);
			holder.itemTv3_1 = (TextView) convertView.findViewById(R.id.third_item_tv3_1);
			holder.itemTv3_2 = (TextView) convertView.findViewById(R.id.third_item_tv3_2);
			holder.itemTv4 = (TextView) convertView.findViewById(R.id.third_item_tv4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Every field is set on every call, so a recycled row never keeps text from its previous
		// item. A missing or null value shows "". For example, a map without "item4" leaves the
		// last field blank.
		holder.itemTv1.setText(dataList.get(position).get("item1")!=null?dataList.get(position).get("item1").toString():"");
		holder.itemTv2_1.setText(dataList.get(position).get("item2_1")!=null?dataList.get(position).get("item2_1").toString():"");
		holder.itemTv2_2.setText(dataList.get(position).get("item2_2")!=null?dataList.get(position).get("item2_2").toString():"");
		holder.itemTv2_3.setText(dataList.get(position).get("item2_3")!=null?dataList.get(position).get("item2_3").toString():"");
		holder.itemTv2_4.setText(dataList.get(position).get("item2_4")!=null?dataList.get(position).get("item2_4").toString():"");
		holder.itemTv3_1.setText(dataList.get(position).get("item3_1")!=null?dataList.get(position).get("item3_1").toString():"");
		holder.itemTv3_2.setText(dataList.get(position).get("item3_2")!=null?dataList.get(position).get("item3_2").toString():"");
		holder.itemTv4.setText(dataList.get(position).get("item4")!=null?dataList.get(position).get("item4").toString():"");
		return convertView;
	}
	/**
	 * Holds the looked-up TextViews so a reused row view needs no second round of findViewById
	 * calls.
	 */
	public final class ViewHolder {
		public TextView itemTv1;
		public TextView itemTv2_1;
		public TextView itemTv2_2;
		public TextView itemTv2_3;
		public TextView itemTv2_4;
		public TextView itemTv3_1;
		public TextView itemTv3_2;
		public TextView itemTv4;
	}
}
