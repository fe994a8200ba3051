package com.alranix.drivepro.utils.bookreader.activities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.github.axet.androidlibrary.widgets.TreeListView;

import java.util.ArrayList;

/**
 * A vertical list showing a tree (the book's table of contents): the adapter keeps the tree under
 * root and shows the nodes of every expanded branch in depth-first order.
 */
public class TreeRecyclerView extends RecyclerView {

    public TreeRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public TreeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public TreeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Scrolls so the row at position is shown. */
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    public static class TreeHolder extends RecyclerView.ViewHolder {

        public TreeHolder(View itemView) {
            super(itemView);
        }

        /** The row of this holder in the adapter's visible items. */
        public int getRow(TreeAdapter<?> adapter) {
            return getAdapterPosition();
        }
    }

    public static abstract class TreeAdapter<T extends TreeHolder> extends RecyclerView.Adapter<T> {

        public TreeListView.TreeNode root = new TreeListView.TreeNode();
        public ArrayList<TreeListView.TreeNode> items = new ArrayList<>();

        /** Rebuilds the visible rows from the tree and redraws the list. */
        public void load() {
            items.clear();
            if (root.expanded) {
                addVisible(root);
            }
            notifyDataSetChanged();
        }

        private void addVisible(TreeListView.TreeNode node) {
            for (TreeListView.TreeNode child : node.nodes) {
                items.add(child);
                if (child.expanded) {
                    addVisible(child);
                }
            }
        }

        public TreeListView.TreeNode getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
