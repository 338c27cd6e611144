/*
 * Feeds a list view with two kinds of row, titles and body text. Each row is a map whose "type"
 * entry picks the kind and whose "data" entry gives the text. getItemViewType maps each row to
 * TYPE_TITLE or TYPE_CONTEXT and getViewTypeCount reports two, so the list only hands getView a
 * reused view inflated for the same kind. getView relies on that when it casts the tag to one of
 * the two holders. Title rows also get an icon, picked by matching their text against string
 * resources.
 */
package com.selvitia.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitia.cp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SixAdapter extends BaseAdapter {
    /**
     * These values must lie from 0 to VIEW_TYPE minus one, the range the list view expects from
     * getItemViewType once getViewTypeCount returns VIEW_TYPE.
     */
    final int TYPE_TITLE = 0;
    final int TYPE_CONTEXT = 1;
    final int VIEW_TYPE = 2;
    /**
     * Every row must carry a "data" entry, since getView calls toString on it with no null check.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;

    public SixAdapter(ArrayList<HashMap<String, String>> dl, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out once and then drives all three switches below, so inflation, tag
        // lookup and binding always agree on the kind.
        int type = getItemViewType(position);

        // A view is inflated once per row type and keeps its holder in the tag. Text and icon are
        // bound through the holder on every call, so a recycled view shows the row at position.
        ViewHolderTitle holderOne = null;
        ViewHolderContext holderTwo = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_TITLE:
                    holderOne = new ViewHolderTitle();
                    convertView = inflater.inflate(R.layout.seven_list_title_item, null);
                    holderOne.itemTitleTv = (TextView) convertView.findViewById(R.id.seven_title_item_tv);
                    holderOne.itemTitleIv = (ImageView) convertView.findViewById(R.id.seven_title_item_iv);
                    convertView.setTag(holderOne);
                    break;
                case TYPE_CONTEXT:
                    holderTwo = new ViewHolderContext();
                    convertView = inflater.inflate(R.layout.seven_list_context_item, null);
                    holderTwo.itemContextTv = (TextView) convertView.findViewById(R.id.seven_context_item_tv);
                    convertView.setTag(holderTwo);
                    break;
            }
        } else {
            // The cast matches the tag because a reused view comes from a row of the same view
            // type, and the tag was set to that type's holder when it was inflated.
            switch (type) {
                case TYPE_TITLE:
                    holderOne = (ViewHolderTitle) convertView.getTag();
                    break;
                case TYPE_CONTEXT:
                    holderTwo = (ViewHolderContext) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_TITLE:
                holderOne.itemTitleTv.setText(dataList.get(position).get("data").toString());
                // The icon is chosen by comparing the title text with the cheats_1 to cheats_3
                // strings. Any other title keeps the image the view already shows.
                if (dataList.get(position).get("data").toString().equals(context.getResources().getString(R.string.cheats_1))) {
                    holderOne.itemTitleIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_ssq));
                } else if (dataList.get(position).get("data").toString().equals(context.getResources().getString(R.string.cheats_2))) {
                    holderOne.itemTitleIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_dlt));
                } else if (dataList.get(position).get("data").toString().equals(context.getResources().getString(R.string.cheats_3))) {
                    holderOne.itemTitleIv.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_pl3));
                }
                break;
            case TYPE_CONTEXT:
                // Body rows carry only text, taken straight from the "data" entry.
                holderTwo.itemContextTv.setText(dataList.get(position).get("data").toString());
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a "type" of "title" gives TYPE_TITLE. "context", any other value, or no type entry
        // at all gives TYPE_CONTEXT. containsKey runs first, so equals is never called on a
        // missing value.
        if (dataList.get(position).containsKey("type") && dataList.get(position).get("type").equals("title")) {
            return TYPE_TITLE;
        } else if (dataList.get(position).containsKey("type") && dataList.get(position).get("type").equals("context")) {
            return TYPE_CONTEXT;
        }
        return TYPE_CONTEXT;
    }

    @Override
    public int getViewTypeCount() {
        // Reports two types, which lets the list keep title and body views in separate pools for
        // reuse.
        return VIEW_TYPE;
    }

    /**
     * Cached in the tag of title rows so the text and icon views are found once per inflated view.
     */
    public final class ViewHolderTitle {
        public TextView itemTitleTv;
        public ImageView itemTitleIv;
    }

    public final class ViewHolderContext {
        public TextView itemContextTv;
    }
}
