/*
 * Binds album folders into list rows. Each row shows the folder name with its item count, a cover
 * image loaded from a file path or a default picture, and a selected state taken from the folder.
 * Clicks are passed on by position to a single listener set by the popup controller. The adapter
 * keeps its own copy of the list, which setFolders replaces wholesale.
 */
package com.prirevio.filepicker.widget.bkAlbumPopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.bean.BKFolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import imageoptions.ImageRequestOptions;

import listener.OnItemClickListener;

public class BKAlbumAdapter extends RecyclerView.Adapter<BKAlbumAdapter.AlbumViewHolder>
{
    private OnItemClickListener listener;

    private Context context;
    private LayoutInflater inflater;
    private List folders;
    
    public BKAlbumAdapter(Context context, List folders)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        
        // Copies the references, so later changes to the caller's list don't show until setFolders
        // is called; the folder objects themselves stay shared.
        this.folders = new ArrayList();
        this.folders.addAll(folders);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position)
    {
        BKFolder folder = (BKFolder) folders.get(position);
        // A folder named Camera with 12 items gets the label "Camera (12)".
        holder.name.setText(folder.getName() + " (" + folder.getCount() + ")");
        if (!TextUtils.isEmpty(folder.getCover()))
        {
            Glide.with(context)
                    .asBitmap()
                    .load(new File(folder.getCover()))
                    .apply(new ImageRequestOptions().placeholder(R.drawable.picker_default_img)).into(holder.icon);

        }
        else
        {
            // Clearing the Glide request stops an earlier cover load for a recycled row from
            // landing after the default image has been set.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageResource(R.drawable.picker_default_img);
        }
        // The listener captures the position at bind time, and a new click listener is attached on
        // every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(listener!=null)
                    listener.onItemClick(position);
            }
        });
        // Drives any selected-state styling in the row layout from the folder's flag.
        holder.itemView.setSelected(folder.isSelected());
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AlbumViewHolder(inflater.inflate(R.layout.bk_album_folder_item, parent, false));
    }

    void setOnFolderClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }
    
    public void setFolders(List folders)
    {
        this.folders.clear();
        this.folders.addAll(folders);
        // A full refresh: every row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return folders.size();
    }
    
    static class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        ImageView icon;

        AlbumViewHolder(View itemView)
        {
            super(itemView);

            icon =  itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            
        }
    }
}
