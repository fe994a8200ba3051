/*
 * Backs the friends list, which mixes friend rows with three other row types: a header row
 * carrying the new-application count (type 10002), a footer row with the total friend count (type
 * 10003), and group title rows (type 101). getItemViewType returns each item's itemType, and
 * onCreateViewHolder picks the holder from it. setFriendsAndTotal replaces the rows and then
 * rebuilds the header and footer; both appear only outside search, and the header only in mode 0.
 * In mode 1 friend rows show a selection checkbox. Taps on rows with status 0 are forwarded as
 * adapter positions to an OnItemClickListener.
 */
package com.alranix.drivepro.pages.friends.friendsList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import app.env.StatusIconBinder;
import app.util.AppLogger;
import listener.OnItemClickListener;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.BaseViewHolder> {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds friend rows plus the synthetic header at index 0 and footer at the end, so positions
     * here are shifted by the header relative to the caller's data.
     */
    private List items;

    private OnItemClickListener itemClickListener;

    private final int mode;//0-friendList;1-invite member

    /**
     * Read by the fragment through getHeaderFlag to shift index lookups by one when the header row
     * occupies position 0.
     */
    private int headerFlag;//0-不显示头部；1-显示头部
    private int newFriendCount;

    private int totalFriendCount;//底部

    /**
     * Set by setFriendsAndTotal. While true, updateHeader removes the header and updateFooter
     * leaves the list untouched.
     */
    private boolean searching;

    public FriendsListAdapter(Context context, int mode, List<FriendInfo> items) {
        this.context = context;
        this.mode = mode;
        this.headerFlag = 0;

        this.inflater = LayoutInflater.from(this.context);

        this.items = new ArrayList();
        this.items.addAll(items);

        //处理头部item
        updateHeader();
    }

    public void updateFooter(){
        // Does nothing during search. An existing footer is reused only when it is the last item,
        // so repeated calls never append a second one. Example: 5 friend rows with
        // totalFriendCount 5 gain a sixth footer item, and a later call with count 0 removes it
        // again.
        if(!searching){
            if(totalFriendCount > 0){
                if(items.size()>0 && ((FriendInfo)items.get(items.size()-1)).itemType == 10003){
                    ((FriendInfo)items.get(items.size()-1)).name = "共" + totalFriendCount + "个好友";
                }else{
                    items.add(new FriendInfo(10003,"共" + totalFriendCount + "个好友"));
                }
            }else{
                if(items.size()>0 && ((FriendInfo)items.get(items.size()-1)).itemType == 10003) {
                    items.remove(items.size()-1);
                }
            }
        }
    }

    public void updateHeader() {
        // The header exists only in mode 0 outside search. It is updated in place when already at
        // index 0, so repeated calls, as from setNewFriendCount, never stack several headers.
        // Otherwise any existing header is removed and headerFlag drops to 0.
        if(!searching && mode == 0){
            headerFlag = 1;
            if (items.size() > 0 && ((FriendInfo)items.get(0)).itemType == 10002) {
                ((FriendInfo)items.get(0)).count = newFriendCount;
            } else {
                items.add(0, new FriendInfo(10002, newFriendCount));
            }
        }else{
            headerFlag = 0;
            if(items.size() > 0 && ((FriendInfo)items.get(0)).itemType == 10002){
                items.remove(0);
            }
        }
    }

    public int getHeaderFlag() {
        return headerFlag;
    }

    @Nullable
    public FriendInfo getItem(int index) {
        if (items != null && items.size() > index) {
            return (FriendInfo) items.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final FriendInfo item = (FriendInfo) items.get(position);
        if (holder instanceof FriendViewHolder) {
            holder.nameText.setText(item.name);
            AppLogger.logInfo("onBindViewHolder: vipType = " + item.vipType);
            StatusIconBinder.update(((FriendViewHolder) holder).vipIcon, item.vipType);
            ImageLoader.with(context).load(item.avatar).placeholder(R.drawable.default_avatar).into(((FriendViewHolder) holder).avatarView);
            // Mode 1 is the invite view. The checkbox is enabled only for status 0, shows
            // isChecked as its selected state, and forwards the position just as a row tap does.
            if (mode == 1) {
                (((FriendViewHolder) holder).checkBox).setVisibility(View.VISIBLE);
                (((FriendViewHolder) holder).checkBox).setEnabled(item.status == 0);
                (((FriendViewHolder) holder).checkBox).setSelected(item.isChecked);
                (((FriendViewHolder) holder).checkBox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.status == 0 && itemClickListener != null) {
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                ((FriendViewHolder) holder).checkBox.setVisibility(View.GONE);
                // Banned friends get a half-transparent avatar and the sub text. Both values are
                // reset in the else branch because holders are recycled.
                if (item.isBanned) {
                    ((FriendViewHolder) holder).avatarView.setAlpha(0.5F);
                    ((FriendViewHolder) holder).subText.setVisibility(View.VISIBLE);
                } else {
                    ((FriendViewHolder) holder).avatarView.setAlpha(1.0F);
                    ((FriendViewHolder) holder).subText.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof CountViewHolder) {
            // A count of 0 or less hides the badge with INVISIBLE, which keeps its layout space,
            // rather than GONE.
            if (item.count > 0) {
                (((CountViewHolder) holder).countText).setVisibility(View.VISIBLE);
                ((CountViewHolder) holder).countText.setText(item.count + "");
            } else {
                (((CountViewHolder) holder).countText).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.nameText.setText(item.groupName);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose status is not 0 ignore taps. The position is read at tap time and may
                // be -1 for a holder that is no longer bound.
                if (item.status == 0) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((FriendInfo) items.get(position)).itemType;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every itemType other than 101, 10002 and 10003 is bound as a friend row.
        switch (viewType) {
            case 101:
                return new TitleViewHolder(inflater.inflate(R.layout.my_friends_group_item_layout, parent, false));
            case 10002:
                return new CountViewHolder(inflater.inflate(R.layout.my_friends_new_item_layout, parent, false));
            case 10003:
                return new TitleViewHolder(inflater.inflate(R.layout.my_friends_empty_layout, parent, false));
            default:
                return new FriendViewHolder(inflater.inflate(R.layout.my_friends_item_layout, parent, false));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Updates or inserts the header with the new count and redraws the whole list.
     */
    public void setNewFriendCount(int count){
        newFriendCount = count;
        updateHeader();
        notifyDataSetChanged();
    }

    /**
     * Reuses the previous totalFriendCount, so calls made during search keep the footer value from
     * the last full load.
     */
    public void setFriends(List<FriendInfo> data,boolean isSearching){
        setFriendsAndTotal(data,isSearching,totalFriendCount);
    }

    /**
     * Order matters: the data is copied in first, then the header goes to index 0 and the footer
     * to the end. Example: 5 friends in mode 0, not searching, with count 5 yield 7 rows: header
     * at 0, friends at 1 to 5, footer at 6. The same call while searching yields just the 5
     * friends.
     */
    public void setFriendsAndTotal(List<FriendInfo> data,boolean isSearching,int count){
        searching = isSearching;
        items.clear();
        items.addAll(data);
        totalFriendCount = count;
        updateHeader();
        updateFooter();
        notifyDataSetChanged();
    }

    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class TitleViewHolder extends BaseViewHolder {
        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole inflated layout is cast to TextView, so both layouts used for title rows
            // must have a TextView as their root.
            nameText = (TextView) itemView;
        }
    }

    class CountViewHolder extends BaseViewHolder {
        TextView countText;

        CountViewHolder(@NonNull View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count_text);
        }
    }

    class FriendViewHolder extends BaseViewHolder {
        TextView subText;
        ImageView checkBox;

        ImageView avatarView;
        ImageView vipIcon;

        FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            subText = itemView.findViewById(R.id.message_text);

            avatarView = itemView.findViewById(R.id.iv_icon);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }
}
