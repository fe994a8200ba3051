/*
 * Binds a list of Rights records to rows that show a description, an icon and a validity line. The
 * adapter keeps its own copy of the records. replaceRights swaps in new records, records the
 * current time and redraws every row. Each bind compares a record's end time against that recorded
 * time to decide whether to print it as expired.
 */
package com.alranix.drivepro.pages.myRights.teamRights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.util.TimeFormatter;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Rights;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.RightViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Private copy of the records. Callers' lists are copied in, so later changes to them are not
     * seen until replaceRights runs again.
     */
    private final List mRights;
    private Context mContext;
    /**
     * Wall-clock time of the last replaceRights call, used as "now" when binding. It stays 0 until
     * that first call, so until then only an end time of zero or less counts as already ended.
     */
    private long refreshTime;

    public RightAdapter(Context mContext, List<Rights> rights) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        mRights = new ArrayList();
        mRights.addAll(rights);

    }

    @Override
    public RightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightViewHolder(mInflater.inflate(R.layout.team_right_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RightViewHolder holder, int position) {
        Rights rights = (Rights) mRights.get(position);
        holder.descriptionView.setText(rights.getDesc());
        // && binds tighter than ||, so a row is expired if it is deleted, or if it is not forever
        // and its range is empty or already ended. E.g. start 100 and end 100 is expired even when
        // forever is false and refreshTime is earlier.
        if (rights.isDeleted || !rights.forever && (rights.getStartTime() >= rights.getEndTime() || rights.getEndTime() <= refreshTime)) {
            holder.validityView.setText("有效期：已失效");
        } else {
            if (rights.forever) {
                holder.validityView.setText("有效期：永久");
            } else {
                // The end time is treated as exclusive, so one millisecond is subtracted to print
                // the last instant still inside the range.
                holder.validityView.setText("有效期：" + TimeFormatter.formatDate(rights.startTime) + " 至 " + TimeFormatter.formatDate(rights.endTime - 1L));
            }
        }

        ImageLoader.with(mContext).load(rights.icon).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return mRights.size();
    }

    /**
     * Replaces the contents and stamps refreshTime before notifying, so every rebind judges expiry
     * against the same moment.
     */
    public void replaceRights(List<Rights> rights) {
        mRights.clear();
        mRights.addAll(rights);
        refreshTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    static class RightViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionView;
        TextView validityView;
        ImageView iconView;

        RightViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.description_view);
            validityView = itemView.findViewById(R.id.validity_view);
            iconView = itemView.findViewById(R.id.img_view);
        }
    }

}
