/*
 * Grid adapter for banner goods: each cell shows an icon, two prices with the one matching the
 * user's VIP state first, and an exchange button whose state comes from the goods' canBuy flag and
 * the wallet balance. The activity supplies items with setItems and VIP state plus balance with
 * setVipState, each refreshing the whole list. Button taps are forwarded as adapter positions to a
 * GoodsClickListener.
 */
package com.alranix.drivepro.pages.bannerMarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.util.NumberUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.goodsDetail.BannerGoodsDetail;

import java.util.ArrayList;
import java.util.List;

import listener.GoodsClickListener;

public class BannerMarketAdapter extends RecyclerView.Adapter<BannerMarketAdapter.BannerViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<BannerGoodsDetail> items;
    private GoodsClickListener itemClickListener;
    /**
     * Stays -1 until setVipState runs, and a negative balance never disables a button.
     */
    private float balance;
    private boolean vipMode;

    /**
     * The given list is copied into a new internal list, so later changes go through setItems.
     */
    public BannerMarketAdapter(Context context, List<BannerGoodsDetail> customer) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        items.addAll(customer);
        this.balance = -1;
    }

    public BannerGoodsDetail getItem(int position) {
        // Returns null for positions past the end, which the activity's click handler checks for.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.banner_market_item_layout, parent, false);
        return new BannerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerViewHolder holder, int position) {
        final BannerGoodsDetail item = items.get(position);

        // Stays true unless a known balance is below the price that applies in the current mode.
        boolean enableCheck = true;

        // In VIP mode the VIP price is listed first and checked against the balance; otherwise the
        // regular price is. For example, with balance 50 and a VIP price of 80 the button is
        // disabled and shows the insufficient-balance text.
        if (vipMode) {
            holder.firstLabel.setText("会员价：");
            // Prices are shown as whole numbers prefixed with x via NumberUtils.floatToIntString.
            holder.firstPrice.setText("x" + NumberUtils.floatToIntString(item.getGoodsSubAttr().vipPrice));
            holder.secondLabel.setText("非会员价：");
            holder.secondPrice.setText("x" + NumberUtils.floatToIntString(item.getGoodsSubAttr().price));

            if (balance >= 0 && balance < item.goodsSubAttr.vipPrice) {
                enableCheck = false;
            }
        } else {
            holder.firstLabel.setText("非会员价：");
            holder.firstPrice.setText("x" + NumberUtils.floatToIntString(item.getGoodsSubAttr().price));
            holder.secondLabel.setText("会员价：");
            holder.secondPrice.setText("x" + NumberUtils.floatToIntString(item.getGoodsSubAttr().vipPrice));
            if (balance >= 0 && balance < item.goodsSubAttr.price) {
                enableCheck = false;
            }
        }
        // The button is enabled only when the goods can be bought and the balance suffices; when
        // canBuy is false it shows the already-obtained text regardless of balance.
        holder.actionButton.setEnabled(item.getGoodsSubAttr().canBuy && enableCheck);
        String actionText;
        if (item.getGoodsSubAttr().canBuy) {
            actionText = enableCheck ? "兑换" : "曲奇豆余额不足";
        } else {
            actionText = "群组已获得";
        }
        holder.actionButton.setText(actionText);
        ImageLoader.with(context).load(item.getIconUrl())
                .placeholder(R.drawable.banner_placeholder)
                .error(R.drawable.banner_error)
                .into(holder.iconView);

        // A new listener is attached on every bind; getAdapterPosition is read at click time so
        // the position stays right after the list changes.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGoodsClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setItemClickListener(GoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<BannerGoodsDetail> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Both setters refresh every row, since either can change price order or button state.
     */
    public void setVipState(boolean vipMode, float balance) {
        this.vipMode = vipMode;
        this.balance = balance;
        notifyDataSetChanged();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView firstLabel;
        TextView firstPrice;
        TextView secondLabel;
        TextView secondPrice;
        TextView actionButton;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            firstLabel = itemView.findViewById(com.alranix.drivepro.R.id.tv_price_label_1);
            firstPrice = itemView.findViewById(com.alranix.drivepro.R.id.tv_price_1);
            secondLabel = itemView.findViewById(com.alranix.drivepro.R.id.tv_price_label_2);
            secondPrice = itemView.findViewById(com.alranix.drivepro.R.id.tv_price_2);
            actionButton = itemView.findViewById(com.alranix.drivepro.R.id.bt_exchange);
        }
    }
}
