/*
 * Builds the operation buttons for a file list and decides how many of them are shown. The
 * constructor fills a fixed list of tab entries, which depends on transferMode. It then shows
 * either the first four entries or all of them, based on the stored collapse preference. Binding
 * pushes each entry's enabled state, icon and title into an EImageTextButton and forwards clicks
 * to the listener. toggleExpanded flips between the four-entry and full views and saves the
 * choice.
 */
package com.alranix.drivepro.pages.fileList.operations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabSelectListener;

import app.prefs.AppPrefs;

import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.EImageTextButton;
import com.alranix.drivepro.R;

import java.util.ArrayList;
import java.util.List;

public class OperationsAdapter extends RecyclerView.Adapter<OperationsAdapter.MyViewHolder> {
    /**
     * Full ordered list of operations. It is built once in the constructor and never shrunk
     * afterwards.
     */
    private List items = new ArrayList();
    /**
     * Prefix of items that the RecyclerView actually shows. It holds the same entry objects, not
     * copies.
     */
    private List visibleItems = new ArrayList();
    private LayoutInflater inflater;

    private TabSelectListener onItemClickListener;

    /**
     * Transfer mode gives five entries (the transfer entry plus the four shared ones). Normal mode
     * gives seven (share, download, the four shared ones, and collect). Either way, collapsing
     * hides entries from the fifth onward.
     */
    public OperationsAdapter(final Context context, boolean transferMode) {
        if (transferMode) {
            items.add(ETabData.get().withType(1003).withName("转出").withIcon(R.drawable.fl_icon_action_transfer));
        } else {
            items.add(ETabData.get().withType(7).withName("分享").withIcon(R.drawable.fl_icon_action_share).withEnable(!transferMode));
            items.add(ETabData.get().withType(11).withName("下载").withIcon(R.drawable.fl_icon_action_download));
        }
        items.add(ETabData.get().withType(12).withName("删除").withIcon(R.drawable.fl_icon_action_remove));
        items.add(ETabData.get().withType(13).withName("重命名").withIcon(R.drawable.fl_icon_action_rename));
        items.add(ETabData.get().withType(14).withName("移动到").withIcon(R.drawable.fl_icon_action_move));
        items.add(ETabData.get().withType(15).withName("复制到").withIcon(R.drawable.fl_icon_action_copy));

        if (!transferMode) {
            items.add(ETabData.get().withType(1001).withName("收藏").withIcon(R.drawable.fl_icon_action_collections).withEnable(!transferMode));
        }

        // The inflater is assigned after this call, which is fine because refreshVisibleItems does
        // not touch it.
        refreshVisibleItems(AppPrefs.getInstance().isFileOperationCollapsed());
        inflater = LayoutInflater.from(context);
    }

    /**
     * isPackup true keeps only the first four entries, and false shows them all; the caller must
     * notify the adapter afterwards.
     */
    public void refreshVisibleItems(boolean isPackup) {
        // With fewer than four entries the four-entry prefix would index past the end, so
        // visibleItems is left as it was.
        if (items == null || items.size() < 4) {
            return;
        }

        visibleItems.clear();

        int count = isPackup ? 4 : items.size();
        for (int i = 0; i < count; i++) {
            visibleItems.add(items.get(i));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is captured here so the click listener reports the entry bound at this moment.
        final ETabData tab = (ETabData) visibleItems.get(position);

        ((EImageTextButton) holder.itemView).setItemEnabled(tab.isEnable());
        ((EImageTextButton) holder.itemView).setIconResource(tab.getIconRid());
        ((EImageTextButton) holder.itemView).setTitle(tab.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onTabSelected(tab);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.file_browser_operations_item, parent, false));
    }

    public void setOperationClickListener(TabSelectListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only entries currently visible are searched, so a hidden entry keeps its old enabled state
     * until it is shown and changed again.
     */
    public void setItemsEnabled(boolean enable, int... types) {
        for (int disableType : types) {
            for (ETabData tab : (List<ETabData>)visibleItems) {
                if (disableType == tab.getType()) {
                    tab.withEnable(enable);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public boolean toggleExpanded() {
        // A visible size of four or fewer counts as collapsed. For example, with seven entries and
        // four visible, this is true; the preference becomes false, all seven are shown, and false
        // is returned.
        boolean isPackup = visibleItems == null || visibleItems.size() <= 4;
        AppPrefs.getInstance().setFileOperationCollapse(!isPackup); /** 若已收起则展开，若当前展开则收起 */
        refreshVisibleItems(!isPackup);
        notifyDataSetChanged();

        // Returns true when the list is now collapsed.
        return !isPackup;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
