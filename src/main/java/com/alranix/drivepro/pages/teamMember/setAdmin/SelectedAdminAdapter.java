/*
 * Shows the chosen admins as a strip of avatars, each with a remove icon. The adapter keeps its
 * own copy of the list, filled by the constructor and replaced by setAdmins. Taps on a remove icon
 * reach the listener as adapter positions, so the owning page can drop that admin.
 */
package com.alranix.drivepro.pages.teamMember.setAdmin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.TeamMember;

import app.bootstrap.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SelectedAdminAdapter extends RecyclerView.Adapter<SelectedAdminAdapter.AdminViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private List<TeamMember.Member> admins;

    /**
     * A null members argument starts an empty strip. Otherwise the entries are copied, so later
     * changes to the caller's list appear only through setAdmins.
     */
    public SelectedAdminAdapter(Context context, List<TeamMember.Member> members) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        admins = new ArrayList<>();

        if(members != null)
            admins.addAll(members);
    }

    @NonNull
    @Override
    public AdminViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdminViewHolder(inflater.inflate(R.layout.selected_team_admin_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdminViewHolder holder, int position) {
        TeamMember.Member admin = admins.get(position);

        ImageLoader.with(context)
                .load(admin.avatar)
                .placeholder(R.drawable.default_avatar)
                .into(holder.avatarView);

        // Only the remove icon is clickable, not the whole row. The position is read at click time
        // and may be -1 while the row is being removed.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null argument clears the strip instead of throwing, and the whole strip redraws.
     */
    public void setAdmins(List<TeamMember.Member> members) {
        admins.clear();
        if(members != null)
            admins.addAll(members);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return admins.size();
    }

    static class AdminViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        ImageView removeView;

        AdminViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_icon);
            removeView = itemView.findViewById(R.id.icon_view);
        }
    }
}
