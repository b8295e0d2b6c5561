/*
 * RecyclerView adapter for the state-detect items. It keeps its own copy of the item list and
 * binds each row's name in the normal or error colour, chosen by the item's isSuccess. Below the
 * name it joins the item's detail contents, one per line.
 */
package com.peltelin.driver.gsui.statedetected;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The checked items: each name in the colour of its status, with its details below.
 */
final class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.Holder> {
    private final Activity activity;
    /**
     * A list of its own, filled by copying, so later changes to the list a caller passed are not
     * seen here.
     */
    private final List<StateDetectResult.Item> items = new ArrayList<>();

    DetailAdapter(Activity activity, List<StateDetectResult.Item> items) {
        this.activity = activity;
        setItems(items);
    }

    /**
     * Replaces the items, and a null list leaves them empty. Neither this nor clearItems notifies
     * the adapter, so the RecyclerView redraws only after a notify call such as the refresh
     * message's notifyDataSetChanged.
     */
    void setItems(List<StateDetectResult.Item> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    void clearItems() {
        items.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_state_detect_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StateDetectResult.Item item = items.get(position);
        holder.name.setText(item.mName);
        holder.name.setTextColor(activity.getResources().getColor(item.isSuccess()
                ? R.color.screens_detect_normal : R.color.screens_detect_error, null));
        StringBuilder details = new StringBuilder();
        for (StateDetectResult.Detail detail : item.mDetails) {
            // A newline goes before every content but the first: contents "A" and "B" give "A\nB",
            // and an item with no details gets an empty text.
            details.append(details.length() > 0 ? "\n" : "").append(detail.mContent);
        }
        holder.details.setText(details);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.detect_item_name);
            details = view.findViewById(R.id.detect_item_details);
        }
    }
}
