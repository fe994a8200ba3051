/*
 * Shows a row of operation buttons in a RecyclerView. The full ETabData list lives in allItems,
 * and the adapter binds only visibleItems, which is either all of it or its first four. setTabs
 * replaces the full list and picks the visible part from the saved collapse preference.
 * toggleExpanded flips between the two views and saves the choice. Tapping an inactive item shows
 * a toast, and tapping an active one goes to the TabSelectListener.
 */
package com.alranix.drivepro.pages.encryptedSpace.operations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import toast.ToastUtils;

import app.callbacks.TabSelectListener;

import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.EImageTextButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.prefs.AppPrefs;

public class OperationsAdapter extends RecyclerView.Adapter<OperationsAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private TabSelectListener operationListener;
    /**
     * Holds the same ETabData objects as allItems, not copies, so changes made through it show in
     * allItems too.
     */
    private List visibleItems;
    private List allItems;

    public OperationsAdapter(Context context) {
        this.context = context;
        allItems = new ArrayList();
        visibleItems = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    public void setTabs(List tabs) {
        allItems.clear();
        allItems.addAll(tabs);
        // The visible part must be rebuilt before notifyDataSetChanged, because getItemCount reads
        // visibleItems.
        updateVisibleItems(AppPrefs.getInstance().isFileOperationCollapsed());
        notifyDataSetChanged();
    }

    public void updateVisibleItems(boolean collapse) {
        if (allItems == null) {
            return;
        }
        visibleItems.clear();
        // With 7 tabs, collapsing shows 4; with 3 tabs, collapsing shows 3; expanding shows every
        // tab.
        int size = collapse ? Math.min(allItems.size(), 4) : allItems.size();
        for (int i = 0; i < size; i++) {
            visibleItems.add((ETabData) allItems.get(i));
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ETabData data = (ETabData) visibleItems.get(position);
        ((EImageTextButton) holder.itemView).setAlphaEnabled(data.isActive());
        ((EImageTextButton) holder.itemView).setItemEnabled(data.isEnable());
        ((EImageTextButton) holder.itemView).setIconResource(data.getIconRid());
        ((EImageTextButton) holder.itemView).setTitle(data.getName());
        holder.itemView.setOnClickListener(view -> {
            // An inactive item never reaches the listener; its tip message is placed inside the
            // toast text instead.
            if (!data.isActive()) {
                String tipMsg = data.getTipMsg();
                ToastUtils.show(context, "当前群组未开放" + tipMsg + "权限");
                return;
            }
            if (operationListener != null) {
                operationListener.onTabSelected(data);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.file_list_operation_item_layout, viewGroup, false));
    }

    public void setOperationListener(TabSelectListener listener) {
        operationListener = listener;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * Only visibleItems is searched, so items hidden by collapsing keep their old enable state.
     * Each type given is matched against every visible item, and several items may share a type.
     */
    public void setEnableByType(boolean enable, int... types) {
        for (int i : types) {
            Iterator it = visibleItems.iterator();
            while (it.hasNext()) {
                ETabData eTabData = (ETabData) it.next();
                if (i == eTabData.getType()) {
                    eTabData.withEnable(enable);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean toggleExpanded() {
        // More than four visible items counts as expanded, so this call collapses. Otherwise it
        // expands. With 6 visible it collapses and returns true; with 4 visible it expands to all
        // and returns false. Lists of four or fewer look the same either way.
        boolean expand = visibleItems != null && visibleItems.size() > 4 ? false : true;
        AppPrefs.getInstance().setFileOperationCollapse(!expand);
        updateVisibleItems(!expand);
        notifyDataSetChanged();
        return !expand;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }
}
