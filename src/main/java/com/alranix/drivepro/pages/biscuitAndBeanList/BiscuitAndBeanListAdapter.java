/*
 * RecyclerView adapter for ledger rows held as BiscuitDetail items, whose itemType chooses the row
 * layout. setItems replaces the rows. On the biscuit page with at least ten rows, it also appends
 * a footer item built with BiscuitDetail(2). onCreateViewHolder maps view types 2 and 10003 to the
 * footer layout, and onBindViewHolder fills either the footer text or a detail row. Biscuit and
 * bean mode differ only in which amount, message and time prefix they show.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeFormatter;

import listener.OnItemClickListener;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.BiscuitDetail;
import com.alranix.drivepro.utils.holder.FooterViewHolder;
import com.alranix.drivepro.utils.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BiscuitAndBeanListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * A private list filled by addAll, so clearing and refilling it in setItems leaves the
     * caller's list untouched.
     */
    private final List items;
    private final boolean isBiscuit;

    private OnItemClickListener itemClickListener;

    public BiscuitAndBeanListAdapter(Context context, List data, boolean isBiscuit) {
        this.context = context;
        this.isBiscuit = isBiscuit;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        items.addAll(data);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The footer is also a BiscuitDetail, so this cast holds for every row before the footer
        // check.
        BiscuitDetail item = (BiscuitDetail) items.get(position);

        // Decided by the holder's getType, not by the item; DetailViewHolder returns 0.
        if (holder.getType() == 2) {
            ((FooterViewHolder) holder).footerText.setText("没有更多了～");
            return;
        }

        if (isBiscuit) {
            // Called on every bind, before the biscuit getters are read.
            item.initBiscuit();
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.typeText.setText(item.getTypeName());
            detailViewHolder.msgText.setText(item.getBisMsg());
            detailViewHolder.msgText.setVisibility(View.VISIBLE);
            detailViewHolder.amountText.setText(item.getBiscuit());
            detailViewHolder.timeText.setText(
                    item.getBisTimePrefix()
                    + TimeFormatter.formatFullDateTime(item.getAddTime()));

        } else {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.typeText.setText(item.getTypeName());
            detailViewHolder.msgText.setVisibility(View.GONE);
            detailViewHolder.amountText.setText(item.getBean());
            detailViewHolder.timeText.setText(TimeFormatter.formatFullDateTime(item.getAddTime()));
        }


        // Operation 1000 shows "+" with a fixed hex color on sign and amount; any other value
        // shows "-" in the level-3 text color.
        if (item.getOperation() == 1000) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.signText.setText("+");
            detailViewHolder.signText.setTextColor(Color.parseColor("#FFC300"));
            detailViewHolder.amountText.setTextColor(Color.parseColor("#FFC300"));
        }
        else {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.signText.setText("-");
            detailViewHolder.signText.setTextColor(context.getResources().getColor(R.color.dp_color_text_level_3));
            detailViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.dp_color_text_level_3));
        }
        // A fresh listener is set on each bind. It reads getAdapterPosition at click time, so the
        // reported position stays current after inserts or removals. It does nothing while
        // itemClickListener is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 2 and 10003 get the footer layout. Every other type, including 0, gets the
        // detail layout.
        if (viewType != 2 && viewType != 10003) {
            return new DetailViewHolder(inflater.inflate(R.layout.item_biscuit_list_layout, parent, false));
        }
        else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer_layout, parent, false));
        }
    }

    public void setItems(List data) {
        items.clear();
        items.addAll(data);
        // 添加尾部数据
        if (isBiscuit && items.size() >= 10)
        {
            // Example: ten biscuit rows become eleven items with the footer last; nine rows, or
            // any bean list, get no footer.
            items.add(new BiscuitDetail(2));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Casts every item to BiscuitDetail, so setItems must only receive BiscuitDetail objects.
        return ((BiscuitDetail) items.get(position)).itemType;
    }

    /**
     * Holder for one ledger row with type, message, time, amount and sign views.
     */
    static class DetailViewHolder extends ItemViewHolder {

        TextView typeText, msgText, timeText, amountText, signText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            msgText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            signText = itemView.findViewById(R.id.tv_sign);
        }

        @Override
        public int getType() {
            return 0;
        }
    }
}
