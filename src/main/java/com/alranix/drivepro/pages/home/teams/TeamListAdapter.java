package com.alranix.drivepro.pages.home.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.callbacks.ItemClickListener;

import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.ItemTypeLoadMoreBinding;
import com.alranix.drivepro.databinding.TeamGridItemLayoutBinding;
import com.alranix.drivepro.databinding.TeamRowItemLayoutBinding;
import com.alranix.drivepro.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are rendered as row, grid or load-more entries, chosen by each Team's itemType. At most
 * one grid item shows its action card (cardSecond), and swipedPosition records which one.
 */
public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private Context context;
    private LayoutInflater inflater;
    private int createdCount = 0;
    private int managedCount = 0;
    /**
     * Only updateSwipeState and unlockSwipe change this, and the touch handling never does. While
     * it is true, content and recommend clicks are dropped, and a left swipe does not open a new
     * card.
     */
    private boolean swipeOpen;
    private ItemClickListener actionListener;
    /**
     * A value of -1 means no card is open.
     */
    private int swipedPosition = -1;

    public TeamListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.createdCount = 0;
    }

    /**
     * The listener's third argument is an action code: 0 is content, 1 is pin, 2 is delete and 3
     * is recommend.
     */
    private void dispatchContentClick(int position, View view) {
        if (!isSwiping() && actionListener != null) {
            actionListener.onItemClick(view, position, 0);
        }
    }

    private void dispatchRecommendClick(int position, View view) {
        if (!isSwiping() && actionListener != null) {
            actionListener.onItemClick(view, position, 3);
        }
    }

    /**
     * Any open card is closed first. Pin and delete still fire while swiping, unlike content and
     * recommend clicks.
     */
    private void dispatchPinClick(int position, View view) {
        closeSwipe(position);
        if (actionListener != null) {
            actionListener.onItemClick(view, position, 1);
        }
    }

    private void dispatchDeleteClick(int position, View view) {
        closeSwipe(position);
        if (actionListener != null) {
            actionListener.onItemClick(view, position, 2);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be a Team, because setTeams accepts a raw List.
        Team team = (Team) items.get(position);
        return team.itemType;
    }

    public void unlockSwipe() {
        swipeOpen=false;
    }
    /**
     * Returns null when position is at or past the end of the list.
     */
    public Team getTeam(int position) {
        if (items.size() <= position) {
            return null;
        }
        return (Team) items.get(position);
    }
    /**
     * The argument is not used; whichever card is open gets closed. swipedPosition is cleared
     * before the refresh so the rebind sees -1 and hides the card.
     */
    public void closeSwipe(int position) {
        if (swipedPosition != -1) {
            int clossePosition = swipedPosition;
            swipedPosition = -1;
            refreshItem(clossePosition);
        }
    }

    /**
     * Leaves the card open when it belongs to keepPosition; otherwise closes the open one.
     */
    public void closeSwipeExcept(int keepPosition) {
        if (swipedPosition == keepPosition) {
            return;
        }
        closeSwipe(keepPosition);
    }

    public boolean isSwiping() {
        return swipeOpen;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            if (swipedPosition == position && gridViewHolder.gridBinding.cardSecond.getVisibility() != View.VISIBLE) {
                gridViewHolder.gridBinding.cardSecond.setVisibility(View.VISIBLE);
            } else if (swipedPosition != position && gridViewHolder.gridBinding.cardSecond.getVisibility() != View.GONE) {
                gridViewHolder.gridBinding.cardSecond.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Items with itemType 6660 get the load-more holder, 0 gets a row, and any other value
        // gets a grid.
        if (viewType == 6660) {
            ItemTypeLoadMoreBinding binding = ItemTypeLoadMoreBinding.inflate(inflater,parent,false);
            return new LoadMoreViewHolder(binding);
        } else if (viewType == 0) {
            TeamRowItemLayoutBinding binding = TeamRowItemLayoutBinding.inflate(inflater,parent,false);
            return new RowViewHolder(binding);
        } else {
            TeamGridItemLayoutBinding binding = TeamGridItemLayoutBinding.inflate(inflater,parent,false);
            return new GridViewHolder(binding);
        }
    }

    /**
     * Call this after a swipe so that swipeOpen matches whether a card is open.
     */
    public void updateSwipeState() {
        swipeOpen = swipedPosition != -1;
    }

    public void setActionListener(ItemClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Positions change here, so the open card is forgotten. The summary entry uses the counts from
     * the last setGroupCounts call. For example, createdCount 3 and managedCount 1 give "3个群组,
     * 我管理的1个".
     */
    public void setTeams(List teams, boolean isMasterAll) {
        items.clear();
        if (teams != null) {
            items.addAll(teams);
        }
        swipedPosition = -1;

        if (createdCount > 0 && !isMasterAll) {
            Team countTeam = new Team(createdCount + "个群组, 我管理的" + managedCount + "个");
            items.add(countTeam);
        }

        notifyDataSetChanged();
    }

    /**
     * This does not add or rewrite the summary entry; only setTeams builds it. Call this before
     * setTeams for the counts to show.
     */
    public void setGroupCounts(int createdCount, int managedCount) {
        this.createdCount = createdCount;
        this.managedCount = managedCount;
        notifyDataSetChanged();
    }

    /**
     * The "target" payload routes the bind to the partial payload path.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, "target");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Team team = (Team) items.get(position);
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            viewHolder.binding.label.setText(team.name);
            return;
        }

        BaseTeamViewHolder teamHolder = (BaseTeamViewHolder) holder;
        // The stick overlay shows only when status is 2.
        teamHolder.stickOverlay.setVisibility(team.status == 2 ? View.VISIBLE : View.GONE);
        teamHolder.nameText.setDrawables(null, null,
                team.type == 21 ? context.getResources().getDrawable(R.drawable.icon_volume_on) : null,
                null);
        teamHolder.nameText.setText(team.name);
        ImageLoader.with(context).load(team.avatarUrl)
                .placeholder(R.drawable.img_type_2).into(teamHolder.avatarView);
        teamHolder.memberCountText.setText(team.memberCount + "/" + team.maxMemberCount);
        // position is captured at bind time, so the listeners report it until the holder is
        // rebound.
        teamHolder.moreButton.setOnClickListener(view -> dispatchContentClick(position, view));

        if (team.isNodeNotifyOpen && team.unreadCount > 0) {
            teamHolder.unreadBadge.setVisibility(View.VISIBLE);
            // Counts above 99 collapse to "99+", so 150 shows as "99+".
            teamHolder.unreadBadge.setText(team.unreadCount > 99 ? "99+" : team.unreadCount + "");
        } else {
            // INVISIBLE rather than GONE keeps the badge's layout space.
            teamHolder.unreadBadge.setVisibility(View.INVISIBLE);
        }
        teamHolder.pushMuteIcon.setVisibility(team.isAppPushOpen ? View.INVISIBLE : View.VISIBLE);

        if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // This branch must run after the shared badge and mute setup, because it hides both
            // again for recommended rows.
            if (team.isRecommend) {
                rowHolder.rowBinding.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.cl_f2f2f6));
                rowHolder.moreButton.setVisibility(View.GONE);
                rowHolder.rowBinding.cornerText.setVisibility(View.VISIBLE);
                rowHolder.rowBinding.cornerText.setOnClickListener(view -> dispatchRecommendClick(position, view));
                rowHolder.unreadBadge.setVisibility(View.INVISIBLE);
                rowHolder.pushMuteIcon.setVisibility(View.INVISIBLE);
            } else {
                if (team.isStick == 1) {
                    rowHolder.rowBinding.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.cl_f5f5fa));
                } else {
                    rowHolder.rowBinding.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.cl_f2f2f6));
                }
                rowHolder.rowBinding.cornerText.setVisibility(View.GONE);
                rowHolder.moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            GridViewHolder gridHolder = (GridViewHolder) holder;
            if (team.isStick == 1) {
                gridHolder.gridBinding.textThird.setText("取消置顶");
                gridHolder.gridBinding.cardFirst.setBackgroundResource(R.drawable.bg_frame_stroke_red);
            } else {
                gridHolder.gridBinding.textThird.setText("置顶群组");
                gridHolder.gridBinding.cardFirst.setBackgroundResource(R.drawable.bg_frame_stroke_c220e2cf);
            }
            // Same toggle as the payload path; visibility is only set when it actually changes.
            if (swipedPosition == position && gridHolder.gridBinding.cardSecond.getVisibility() != View.VISIBLE) {
                gridHolder.gridBinding.cardSecond.setVisibility(View.VISIBLE);
            } else if (swipedPosition != position && gridHolder.gridBinding.cardSecond.getVisibility() != View.GONE) {
                gridHolder.gridBinding.cardSecond.setVisibility(View.GONE);
            }
            gridHolder.gridBinding.textThird.setOnClickListener(view -> dispatchPinClick(position, view));
            gridHolder.gridBinding.textFirst.setOnClickListener(view -> dispatchDeleteClick(position, view));
            // A new listener is attached on each bind, so the gesture state starts fresh per bind.
            gridHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                int previousSwipedPosition;
                boolean slipProcess = false;
                // Float.MIN_VALUE means no start point yet. The start is taken from the first
                // MOVE, not from DOWN.
                float startX = Float.MIN_VALUE;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Only one reveal or hide happens per gesture; later MOVEs are ignored
                            // until UP.
                            if (slipProcess) {
                                return false;
                            }
                            // While another item's card is open, this gesture does nothing.
                            if (swipedPosition != -1 && swipedPosition != position) {
                                // must swipe the opened swiped item first
                                return false;
                            }
                            if (startX == Float.MIN_VALUE) {
                                startX = event.getX();
                            }
                            // The threshold is 30 px. For example, a start of 200 and a current x
                            // of 165 gives 35, which reveals the card.
                            if (startX - event.getX() >= 30) {
                                // 向左滑动
                                slipProcess = true;
                                if (swipedPosition != position && !isSwiping()) {
                                    swipedPosition = position;
                                    previousSwipedPosition = swipedPosition;
                                    refreshItem(previousSwipedPosition);
                                }
                            } else if (event.getX() - startX >= 30) {
                                // 向右滑动
                                slipProcess = true;
                                // Because of the check above, only this item's own card can be
                                // open here.
                                previousSwipedPosition = swipedPosition;
                                swipedPosition = -1;
                                refreshItem(previousSwipedPosition);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // UP resets the state so the next gesture records a new start.
                            slipProcess = false;
                            startX = Float.MIN_VALUE;
                            break;
                        default:
                            break;
                    }
                    // Always returns false so clicks and scrolling still receive the events.
                    return false;
                }
            });
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ItemTypeLoadMoreBinding binding;

        public LoadMoreViewHolder(ItemTypeLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * These are shared view references, so one bind routine serves both layouts; each subclass
     * maps its own binding views onto them.
     */
    abstract static class BaseTeamViewHolder extends RecyclerView.ViewHolder {
        ETextWithIcon nameText;
        ImageView avatarView;
        TextView memberCountText;
        TextView unreadBadge;
        ImageView stickOverlay;
        ImageView pushMuteIcon;
        ImageView moreButton;

        BaseTeamViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RowViewHolder extends BaseTeamViewHolder {
        TeamRowItemLayoutBinding rowBinding;

        RowViewHolder(TeamRowItemLayoutBinding binding) {
            super(binding.getRoot());
            this.rowBinding = binding;
            this.nameText = binding.textWithIcon;
            this.unreadBadge = binding.subtitleText;
            this.avatarView = binding.iconView;
            this.memberCountText = binding.titleText;
            this.stickOverlay = binding.thirdImageView;
            this.pushMuteIcon = binding.fourthImageView;
            this.moreButton = binding.secondImageView;
        }
    }

    static class GridViewHolder extends BaseTeamViewHolder {
        TeamGridItemLayoutBinding gridBinding;

        GridViewHolder(TeamGridItemLayoutBinding binding) {
            super(binding.getRoot());
            this.gridBinding = binding;
            this.nameText = binding.textWithIcon;
            this.unreadBadge = binding.textFourth;
            this.avatarView = binding.imageFirst;
            this.memberCountText = binding.textSecond;
            this.stickOverlay = binding.imageThird;
            this.pushMuteIcon = binding.imageFourth;
            this.moreButton = binding.imageSecond;
        }
    }
}
