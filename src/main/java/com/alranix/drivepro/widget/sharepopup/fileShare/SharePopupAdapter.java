/*
 * Supplies a RecyclerView with share targets (an optional SQUARE entry, then WX, QQ, COPY and
 * QRCODE), each bound to an inflated item view showing its icon, name and enabled state. A click
 * hands the bound ETabData to the registered TabSelectListener, and setItemEnabledById flips one
 * entry's enabled flag and rebinds the whole list.
 */
package com.alranix.drivepro.widget.sharepopup.fileShare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabSelectListener;

import com.alranix.drivepro.R;
import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.ETabView;

import java.util.ArrayList;
import java.util.List;

import app.util.ViewUtils;

public class SharePopupAdapter extends RecyclerView.Adapter<SharePopupAdapter.MyViewHolder> {
    /**
     * Holds ETabData instances in display order; the raw list is cast back to ETabData wherever it
     * is read.
     */
    private final List items; // 数据源
    private final LayoutInflater inflater;
    private TabSelectListener itemClickListener;

    public SharePopupAdapter(Context context, boolean showSquare) {
        items = new ArrayList();

        // SQUARE goes first and shifts every later position by one: with showSquare true there are
        // five items and WX sits at position 1, otherwise four items with WX at 0.
        if (showSquare) {
            items.add(ETabData.get().withId("SQUARE").withName("发布到广场").withIcon(R.drawable.share_square_icon).withEnable(true));
        }
        items.add(ETabData.get().withId("WX").withName("微信").withIcon(R.drawable.share_wx_icon).withEnable(true));
        items.add(ETabData.get().withId("QQ").withName("QQ").withIcon(R.drawable.share_qq_icon).withEnable(true));
        items.add(ETabData.get().withId("COPY").withName("复制链接").withIcon(R.drawable.share_copy_icon).withEnable(true));
        items.add(ETabData.get().withId("QRCODE").withName("生成二维码").withIcon(R.drawable.share_qrcode_icon).withEnable(true));


        // 通过LayoutInflater将Item的布局文件转换为View
        inflater = LayoutInflater.from(context);
    }

    // 创建ViewHolder并返回
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.file_share_popup_item_layout, parent, false);
        // 将View传入ViewHolder，那么布局文件中的View就渲染完成了
        return new MyViewHolder(view);
    }

    // 绑定ViewHolder中的View和数据
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // 获取对应位置的数据
        ETabData data = (ETabData) items.get(position);
        // 给控件设置数据或绑定事件
        ((ETabView) holder.itemView).setIconResource(data.getIconRid());
        ((ETabView) holder.itemView).setTextIfNotEmpty(data.getName());
        // These casts assume the root view of the inflated item layout is an ETabView.
        ViewUtils.setEnabled((ETabView) holder.itemView, data.isEnable());

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks; with none set, clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onTabSelected(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 返回数据集合大小
        return items.size();
    }

    // 自定义ViewHolder，继承自RecyclerView.ViewHolder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(TabSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemEnabledById(String id, final boolean enable) {
        // A null or empty id, or an empty list, leaves everything unchanged.
        if (id == null || id.length() == 0 || items == null || items.size() == 0) {
            return;
        }
        ETabData data;
        for (Object item : items) {
            data = (ETabData) item;
            if (!id.equals(data.getId())) {
                continue;
            }
            // Only the first entry with a matching id changes, and notifyDataSetChanged rebinds
            // every row so the new state shows; an unknown id changes nothing.
            data.withEnable(enable);
            notifyDataSetChanged();
            break;
        }
    }

}
