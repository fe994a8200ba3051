/*
 * Base RecyclerView holder that makes every concrete subclass report an integer row type through
 * getType.
 */
package com.alranix.drivepro.utils.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getType();

}
