/*
 * Lists chapter titles in a RecyclerView and highlights one selected position. The selected row
 * uses the main colour and, if enabled, a playing icon, while the other rows use the normal
 * colours. A row tap passes its position to a GoodsClickListener. setSelectedPosition moves the
 * highlight by rebinding every row.
 */
package com.alranix.drivepro.widget.ixriTecPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.model.novel.Chapter;

import java.util.ArrayList;
import java.util.List;

import listener.GoodsClickListener;

public class IxriTecAdapter extends RecyclerView.Adapter<IxriTecAdapter.MyHolder> {
    private GoodsClickListener listener;
    private final Context context;
    private final LayoutInflater inflater;
    private final List chapters;
    private final boolean showIcon;
    private int selectedPosition;

    /**
     * Copies the given chapters into a new list, so later changes to the caller's list do not show
     * here; null gives an empty list. A selected value outside the range, such as -1, highlights
     * no row.
     */
    public IxriTecAdapter(Context context, List chapters, int selected, boolean showIcon) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.chapters = new ArrayList<Chapter>();
        if (chapters != null) {
            this.chapters.addAll(chapters);
        }
        this.showIcon = showIcon;
        this.selectedPosition = selected;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.audio_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int pos) {
        Chapter chapter = (Chapter) chapters.get(pos);
        holder.titleView.setText(chapter.title);

        // Each branch resets every colour because holders are recycled; a holder that showed the
        // selected row would otherwise keep its highlight elsewhere.
        if (pos == selectedPosition) {
            if (showIcon) {
                // With showIcon false the drawables are never touched, in either branch.
                holder.titleView.setDrawables(context.getResources().getDrawable(R.drawable.audio_list_playing_icon), null, null, null);
            }
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            if (showIcon) {
                holder.titleView.setDrawables(null, null, null, null);
            }
            holder.titleView.setTextColor(context.getResources().getColor(R.color.blackToWhite));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.gray_999));
        }

        // The position is captured at bind time. This stays correct because the chapter list is
        // never changed after construction and every selection change rebinds all rows.
        holder.itemView.setOnClickListener(view -> onItemClick(pos, view));
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            this.listener.onClick(position);
        }
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selected) {
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ETextWithIcon titleView;
        private final TextView subtitleView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textSubtitle);
            subtitleView = itemView.findViewById(R.id.subtitleView);
        }
    }
}
