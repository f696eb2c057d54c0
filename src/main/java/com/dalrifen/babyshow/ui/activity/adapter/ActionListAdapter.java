/*
 * Feeds a list of ActionItem objects to a RecyclerView. onCreateViewHolder inflates the item
 * layout and wraps it in an ActionItemViewHolder, and onBindViewHolder copies the item's icon,
 * title, background and click listener onto that holder. The list arrives through setItems and has
 * to be set before the view asks for the item count.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrifen.babyshow.R;

import java.util.ArrayList;

public class ActionListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Raw list whose elements are cast to ActionItem when bound; it stays null until setItems
     * runs.
     */
    ArrayList items;

    public ActionListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_action, parent, false);
        return new ActionItemViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       ActionItemViewHolder viewHolder = (ActionItemViewHolder)holder;
       viewHolder.icon.setImageResource(((ActionItem)items.get(position)).iconRes);
       viewHolder.title.setText(((ActionItem)items.get(position)).title);
       viewHolder.itemView.setBackgroundResource(((ActionItem)items.get(position)).backgroundRes);
       // Setting the listener on each bind keeps a recycled cell from firing the action of the
       // item it showed before.
       viewHolder.itemView.setOnClickListener(((ActionItem)items.get(position)).listener);
    }

    /**
     * Keeps the caller's list by reference and does not notify the view of the change.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }
}
