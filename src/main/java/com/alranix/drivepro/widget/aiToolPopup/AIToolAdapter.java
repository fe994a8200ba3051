/*
 * Binds a list of AI tool items to rows that show each item's name and description, and reports
 * taps by row position to an OnItemClickListener.
 */
package com.alranix.drivepro.widget.aiToolPopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.ai.AIInit;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class AIToolAdapter extends RecyclerView.Adapter<AIToolAdapter.MyHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<AIInit.Tool.Item> items;
    private OnItemClickListener listener;

    /**
     * Copies the given items into its own list, so later changes to the caller's list are not
     * shown; a null or empty list yields an adapter with no rows.
     */
    public AIToolAdapter(Context context, List<AIInit.Tool.Item> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.ai_tool_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        AIInit.Tool.Item item = items.get(position);
        holder.nameView.setText(item.name);
        holder.descView.setText(item.desc);

        // The lambda captures the position at bind time, and that index is what the listener
        // receives; taps are ignored while no listener is set.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the name and description views, looked up once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView descView;

        public MyHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
