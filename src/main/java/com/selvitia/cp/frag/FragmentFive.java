/*
 * Shows a grid of labels read from the string array small_type1 and opens GridTicketActivity when
 * a cell is tapped. initData wraps each label in a one-entry map under "name". A SimpleAdapter
 * binds that key to item_grid_tv. onItemClick uses the tapped position to pick a title from the
 * same array and a fixed typecode string. initData uses mGridView, so it relies on initViews
 * having run first.
 */
package com.selvitia.cp.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.selvitia.cp.R;
import com.selvitia.cp.activity.GridTicketActivity;
import com.selvitia.cp.utils.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentFive extends BaseFragment implements AdapterView.OnItemClickListener{
	private MyGridView mGridView;
	private ImageView mImageView;
	/**
	 * initData only appends to this field and never clears it, so every call adds one map per
	 * array entry.
	 */
	private ArrayList<HashMap<String, Object>> dataList =  new ArrayList<HashMap<String, Object>>();
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_five, null);
		mImageView = (ImageView) view.findViewById(R.id.frag_one_iv);
		// The layout holds both an image and the grid; this screen hides the image and shows only
		// the grid.
		mImageView.setVisibility(View.GONE);
		mGridView = (MyGridView) view.findViewById(R.id.frag_five_gv);
		mGridView.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Kept as a field so onItemClick can look up the tapped label. Grid position i matches
	 * items[i] because dataList is built in array order.
	 */
	private String[] items;

	@Override
	protected void initData() {
		items = getActivity().getResources()
				.getStringArray(R.array.small_type1);
		for (int i = 0; i < items.length; i++) {
			HashMap<String, Object> mData = new HashMap<String, Object>();
			mData.put("name", items[i]);
			dataList.add(mData);
		}

		// Parallel arrays: the value under the key "name" is written into the TextView
		// item_grid_tv of each cell.
		String[] itemfrom = { "name" };
		int[] itemto = { R.id.item_grid_tv };
		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(),
				dataList, R.layout.item_grid_view, itemfrom, itemto);
		mGridView.setAdapter(simpleAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void clearData() {

	}
	@Override
	protected void setDefaultFragmentTitle(String text) {

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new Intent is built per tap and carries two extras, "title" and "typecode".
		Intent it = new Intent();
		// Positions 0 to 9 each map to a fixed typecode, and any other position does nothing. For
		// example, tapping the third cell (position 2) sends items[2] as the title and "pl3" as
		// the typecode.
		switch (position) {
			case 0:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "dlt");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 1:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "fc3d");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 2:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "pl3");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 3:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "pl5");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 4:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "qlc");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 5:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "qxc");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 6:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "ssq");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 7:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "zcbqc");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 8:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "zcjqc");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			case 9:
				it.putExtra("title", items[position]);
				it.putExtra("typecode", "zcsfc");
				it.setClass(getActivity(), GridTicketActivity.class);
				startActivity(it);
				break;
			default:
				break;
		}
	}

}
