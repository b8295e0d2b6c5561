/*
 * setData copies the driver info and tools in, then rebinds everything. Positions map to rows
 * through headerCount: the header takes position 0 only when driver info exists, and tools fill
 * the positions after it. Both row kinds share one holder, which binds text, a Glide-loaded icon
 * with a placeholder, and a click that opens the row's page address.
 */
package com.peltelin.driver.gsui.main.personcenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.navigation.PageNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The person center's list: the driver's header (name and photo, opening their info page), then
 * one row per tool, opening the tool's page.
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.Holder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TOOL = 1;

    /**
     * Null means no header row.
     */
    private DInfoNewInfo.DriverInfo driverInfo;
    /**
     * The adapter's own list; addAll copies the items in, so a later change to the source list
     * does not reach it.
     */
    private final List<DInfoNewInfo.ToolItem> tools = new ArrayList<>();

    /** Either part of the data may be missing; what is there is shown. */
    public void setData(DInfoNewInfo.DataInfo data) {
        driverInfo = data == null ? null : data.mDriverInfo;
        tools.clear();
        if (data != null && data.mTools != null) {
            tools.addAll(data.mTools);
        }
        // A full rebind, because the header may have appeared or gone.
        notifyDataSetChanged();
    }

    private int headerCount() {
        // Always 0 or 1.
        return driverInfo == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A header with three tools gives 4 rows; three tools with no header gives 3.
        return headerCount() + tools.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and 1 to n are tools; without one, every
        // position is a tool.
        return position < headerCount() ? TYPE_HEADER : TYPE_TOOL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain person_center_item_icon and person_center_item_name, since
        // Holder looks up both.
        int layout = viewType == TYPE_HEADER ? R.layout.person_center_header_item : R.layout.person_center_tool_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Only reached when driverInfo is non-null, because a header position exists only
            // then.
            holder.bind(driverInfo.mName, driverInfo.mHeaderUrl, R.drawable.shape_person_head, driverInfo.mModifyDriverInfoUrl);
        } else {
            // Removes the header offset: with a header, position 2 is tool index 1.
            DInfoNewInfo.ToolItem tool = tools.get(position - headerCount());
            holder.bind(tool.mToolName, tool.mToolIconUrl, R.drawable.shape_person_tool_icon, tool.mToolUrl);
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.person_center_item_icon);
            name = itemView.findViewById(R.id.person_center_item_name);
        }

        void bind(String text, String iconUrl, int placeholder, String pageUrl) {
            name.setText(text);
            // The same drawable shows while loading and if loading fails.
            Glide.with(icon).load(iconUrl).placeholder(placeholder).error(placeholder).into(icon);
            // The click is reset on every bind, so a recycled holder opens its current row's page.
            // The cast requires the list to sit in an Activity context.
            itemView.setOnClickListener(v -> PageNavigator.getInstance().openPage((Activity) v.getContext(), pageUrl));
        }
    }
}
