/*
 * Wraps a RecyclerView adapter with an optional header row before its items and an optional footer
 * row after them. When a header is present, positions shift by one. The header and footer rows get
 * holders built around the given views, and the wrapped adapter creates and binds every other row.
 */
package com.prirevio.library.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    enum ViewType {
        HEADER, FOOTER, NORMAL
    }
    private View headerView;
    private View footerView;
    private boolean hasHeader;
    private boolean hasFooter;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * A null header or footer view leaves that row out.
     */
    public AdapterWrapper(RecyclerView.Adapter wrappedAdapter, View headerView, View footerView) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerView = headerView;
        this.footerView = footerView;
        this.hasHeader = headerView != null;
        this.hasFooter = footerView != null;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (hasHeader) {
            itemCount++;
        }
        if (hasFooter) {
            itemCount++;
        }
        // With a header, a footer and five wrapped items, the count is seven.
        return itemCount + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return ViewType.HEADER.ordinal();
        } else if (hasFooter && position == wrappedAdapter.getItemCount() + (hasHeader ? 1 : 0)) {
            return ViewType.FOOTER.ordinal();
        }
        return ViewType.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hasHeader && position == 0) {
            return;
        } else if (hasFooter && position == wrappedAdapter.getItemCount() + (hasHeader ? 1 : 0)) {
            return;
        }
        // Shifts back to the wrapped adapter's own index; with a header, position 1 binds item 0.
        wrappedAdapter.onBindViewHolder(holder, position - (hasHeader ? 1 : 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER.ordinal()) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else if (viewType == ViewType.FOOTER.ordinal()) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        // The wrapped adapter receives the NORMAL ordinal as its view type, not its own type
        // values.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }
}
