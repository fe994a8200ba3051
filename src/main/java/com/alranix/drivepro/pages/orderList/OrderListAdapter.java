/*
 * Binds GoodsOrder rows for the order list and reports taps by adapter position. The adapter keeps
 * its own list, filled from the constructor argument and replaced wholesale by setItems. Each row
 * is drawn in one of two modes chosen by targetType: for targetType 0 or 4 it shows a four-way
 * payment status, arrow icons and a local drawable; for every other targetType it shows a two-way
 * status, currency icons and an icon loaded from the order's URL.
 */
package com.alranix.drivepro.pages.orderList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.util.NumberUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.GoodsOrder;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * A private copy; the caller's list is copied into it and never kept, so changing the caller's
     * list afterwards does not affect the rows.
     */
    private final List items;

    private OnItemClickListener itemClickListener;

    public OrderListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<GoodsOrder>();
        this.items.addAll(items);
    }

    /**
     * Returns null instead of throwing for a position outside 0..size-1, such as the -1 that
     * getAdapterPosition gives for a removed row.
     */
    public GoodsOrder getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return (GoodsOrder) items.get(position);
        }
        return null;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(R.layout.order_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        // No bounds check here; RecyclerView only binds positions below getItemCount.
        GoodsOrder goodsOrder = (GoodsOrder) items.get(position);
        holder.nameText.setText(goodsOrder.getName());
        holder.typeText.setText(goodsOrder.getTypeName());
        holder.unitPriceText.setText(NumberUtils.formatTwoDecimals(goodsOrder.unitPrice));
        holder.orderPriceText.setText(NumberUtils.formatTwoDecimals(goodsOrder.orderPrice));

        // Orders with targetType 0 or 4 map status 0 to 3 to labels; any unknown status falls
        // through the leading default into case 0 and gets the same label.
        if (goodsOrder.targetType == 0 || goodsOrder.targetType == 4) {
            String statusText;
            switch (goodsOrder.status) {
                default:
                case 0:
                    statusText = "未支付";
                    break;
                case 1:
                    statusText = "已支付";
                    break;
                case 2:
                    statusText = "已取消";
                    break;
                case 3:
                    statusText = "已退款";
                    break;
            }
            holder.statusText.setText(statusText);
            holder.leftIcon.setImageResource(R.drawable.order_arrow_left);
            holder.rightIcon.setImageResource(R.drawable.order_arrow_right);

            // targetType 0 gets the VIP drawable and targetType 4 the goods drawable.
            int iconDrawableId = goodsOrder.targetType == 0 ? R.drawable.order_vip_icon : R.drawable.order_goods_icon;
            ImageLoader.with(context).load(iconDrawableId).into(holder.icon);

        } else {
            // For all other target types, status 0 gives one label and any other value gives the
            // cancelled label.
            String statusText = (goodsOrder.status == 0) ? "交易成功" : "已取消";
            holder.statusText.setText(statusText);

            // Both icons change together: the coin pair when currencyType counts as one, the bean
            // pair otherwise.
            if (!NumberUtils.isValueOne(goodsOrder.currencyType)) {
                holder.leftIcon.setImageResource(R.drawable.order_bean_icon);
                holder.rightIcon.setImageResource(R.drawable.order_bean_icon);
            } else {
                holder.leftIcon.setImageResource(R.drawable.order_coin_icon);
                holder.rightIcon.setImageResource(R.drawable.order_coin_icon);
            }
            ImageLoader.with(context).load(goodsOrder.getIconUrl()).into(holder.icon);
        }

        // The position is read when the click happens, not when the row is bound, so it still
        // points at the right item after rows shift; a removed row gives -1, which getItem turns
        // into null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces every item and redraws all rows; passing an empty list empties the adapter.
     */
    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row's views so that onBindViewHolder does not have to look them up on every bind.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        TextView nameText;
        TextView typeText;
        TextView unitPriceText;
        TextView labelText;
        TextView orderPriceText;
        TextView statusText;

        ImageView leftIcon;
        ImageView rightIcon;

        public OrderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);

            nameText = itemView.findViewById(R.id.tv_name);
            typeText = itemView.findViewById(R.id.tv_type_name);
            unitPriceText = itemView.findViewById(R.id.tv_unit_plus_price);
            labelText = itemView.findViewById(R.id.tv_text_plus);
            orderPriceText = itemView.findViewById(R.id.tv_order_price);
            statusText = itemView.findViewById(R.id.tv_status);

            leftIcon = itemView.findViewById(R.id.iv_coin);
            rightIcon = itemView.findViewById(R.id.iv_order_price);
        }
    }


}
