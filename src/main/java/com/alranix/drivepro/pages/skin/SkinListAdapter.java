/*
 * Feeds a grid of skin entries to a RecyclerView, shows a check icon on the entry whose id equals
 * selectedId, and forwards item taps to an OnItemClickListener by adapter position. The adapter
 * keeps its own list: the constructor and setSkins copy entries into it, and setSelectedId and
 * setSkins trigger a full rebind.
 */
package com.alranix.drivepro.pages.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SkinRes;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class SkinListAdapter extends RecyclerView.Adapter<SkinListAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List skins;
    /**
     * Id of the checked entry; while it is null every check stays hidden, since
     * getId().equals(null) is false.
     */
    private String selectedId;

    private OnItemClickListener itemClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private ImageView checkView;

        public MyViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            iconView = v.findViewById(R.id.iv_icon);
            checkView = v.findViewById(R.id.iv_check);
        }
    }

    public SkinListAdapter(Context context, List list) {
        super();
        this.context = context;
        // Copies the caller's list so that setSkins clearing this one never empties the caller's
        // list, which matters because SkinListPage passes the same list to both.
        skins = new ArrayList();
        skins.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    public SkinRes getItem(int index) {
        // Bounds-checked so that RecyclerView.NO_POSITION (-1), which a click can report during
        // layout changes, yields null instead of an exception.
        if (skins != null && index >= 0 && skins.size() > index) {
            return (SkinRes) skins.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        SkinRes res = (SkinRes) skins.get(position);
        holder.nameView.setText(res.getName());
        holder.checkView.setVisibility(res.getId().equals(selectedId) ? View.VISIBLE : View.GONE);
        holder.iconView.setImageResource(res.getIconRID());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, not captured at bind time, so the index
                    // stays correct after items move without a rebind.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.skin_list_item, parent, false);
        return new MyViewHolder(root);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public void setSkins(List list) {
        skins.clear();
        skins.addAll(list);
        notifyDataSetChanged();
    }
}
