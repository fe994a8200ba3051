/*
 * Feeds the market grid with goods cells, each showing a title, an icon and optional centre and
 * corner badges chosen from numeric tag codes. The adapter keeps its own copy of the goods list,
 * and updateGoods replaces it in full. Taps are passed to the registered GoodsClickListener as the
 * cell's adapter position, and the activity resolves that position back to goods through getGoods.
 */
package com.alranix.drivepro.pages.marketPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Market;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;

import listener.GoodsClickListener;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.GoodsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List goodsList;
    private int pageType;
    private GoodsClickListener goodsClickListener;
    private View.OnClickListener footerClickListener;

    public MarketAdapter(Context context, List goods, int pageType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copies the given items into a list the adapter owns, so later changes to the caller's
        // list do not affect the rows.
        goodsList = new ArrayList<>();
        goodsList.addAll(goods);
        this.pageType = pageType;
    }

    public Market.MarketGoods getGoods(int index) {
        // Returns null for negative or too-large indexes, including the -1 that getAdapterPosition
        // gives for a detached holder.
        if (goodsList != null && index >= 0 && goodsList.size() > index) {
            return (Market.MarketGoods) goodsList.get(index);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.market_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsViewHolder holder, int position) {
        Market.MarketGoods goods = (Market.MarketGoods) goodsList.get(position);
        // Codes 2 and 1 pick the two centre badges and 0 hides the badge but keeps its space. Any
        // other code leaves the view as it was last bound, since holders are reused.
        switch (goods.getCenterTag()) {
            case 2:
                holder.centerTagView.setVisibility(View.VISIBLE);
                holder.centerTagView.setImageResource(R.drawable.market_center_tag_1);
                break;
            case 1:
                holder.centerTagView.setVisibility(View.VISIBLE);
                holder.centerTagView.setImageResource(R.drawable.market_center_tag_2);
                break;
            case 0:
                holder.centerTagView.setVisibility(View.INVISIBLE);
        }

        // Corner codes 1–4 each map to one drawable; 0 hides the badge. Other codes keep the
        // recycled holder's previous state.
        switch (goods.getCornerTag()) {
            case 4:
                holder.cornerTagView.setVisibility(View.VISIBLE);
                holder.cornerTagView.setImageResource(R.drawable.market_corner_tag_1);
                break;
            case 3:
                holder.cornerTagView.setVisibility(View.VISIBLE);
                holder.cornerTagView.setImageResource(R.drawable.market_corner_tag_2);
                break;
            case 2:
                holder.cornerTagView.setVisibility(View.VISIBLE);
                holder.cornerTagView.setImageResource(R.drawable.market_corner_tag_4);
                break;
            case 1:
                holder.cornerTagView.setVisibility(View.VISIBLE);
                holder.cornerTagView.setImageResource(R.drawable.market_corner_tag_3);
                break;
            case 0:
                holder.cornerTagView.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(goods.getTitle());
        ImageLoader.with(context).load(goods.getIconUrl()).into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsClickListener != null) {
                    // Looks up the position when the tap happens rather than capturing it at bind
                    // time, so the index stays right after inserts or removals.
                    goodsClickListener.onGoodsClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        goodsClickListener = listener;
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        footerClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView centerTagView, iconView, cornerTagView;
        TextView titleView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            centerTagView = itemView.findViewById(R.id.iv_center_tag);
            iconView = itemView.findViewById(R.id.iv_icon);
            cornerTagView = itemView.findViewById(R.id.iv_corner_tag);
            titleView = itemView.findViewById(R.id.tv_item_title);
        }
    }

    /**
     * Replaces the whole list and redraws every row with notifyDataSetChanged. The list passed in
     * must not be null.
     */
    public void updateGoods(List goods, int pageType) {
        goodsList.clear();
        goodsList.addAll(goods);
        this.pageType = pageType;
        notifyDataSetChanged();
    }
}
