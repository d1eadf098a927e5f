/*
 * Adapter that fills a grid menu from a list of name-and-icon items, reusing inflated cells
 * through a view holder kept in each view's tag.
 */
package com.lanlenor.ach.helper.gridViewMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.ach.R;

import java.util.ArrayList;

public class GridViewMenuAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes to it appear after notifyDataSetChanged.
     */
    private final ArrayList<GridViewMenuItem> items;
    private final LayoutInflater layoutInflater;

    public GridViewMenuAdapter(Context context, ArrayList<GridViewMenuItem> items) {
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridMenuViewHolder holder;
        // Only a fresh cell is inflated and has its views looked up; a recycled cell's holder is
        // read back from the tag, skipping findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_view_menu_item, parent, false);
            holder = new GridMenuViewHolder();
            holder.tvItemName = convertView.findViewById(R.id.tvItemName);
            holder.imgItem = convertView.findViewById(R.id.imgItem);
            convertView.setTag(holder);
        } else {
            holder = (GridMenuViewHolder) convertView.getTag();
        }

        // A null entry leaves the cell's views unset, so a recycled cell keeps the name and image
        // it showed before.
        if (items.get(position) != null) {
            GridViewMenuItem gridMenuItem = items.get(position);
            holder.tvItemName.setText(gridMenuItem.getName());
            holder.imgItem.setImageDrawable(gridMenuItem.getImage());
        }

        return convertView;
    }


    static class GridMenuViewHolder {
        private TextView tvItemName;
        private ImageView imgItem;
    }
}
