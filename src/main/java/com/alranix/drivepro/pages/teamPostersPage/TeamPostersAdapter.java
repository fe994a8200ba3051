/*
 * Feeds the horizontal poster carousel of TeamPostersPage. Each poster is a card that shows the
 * item's image together with one shared QR image file. setPosters wraps the posters with an extra
 * item at each end. These end items are inflated as narrow spacer views, so the first and last
 * cards can snap to the centre. Card width and spacer width come from the screen width at
 * construction. The spacer width is recomputed once the list view has a height.
 */
package com.alranix.drivepro.pages.teamPostersPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamPosterCardLayoutBinding;
import com.alranix.drivepro.databinding.TeamPosterHeaderItemLayoutBinding;
import com.alranix.drivepro.utils.holder.ItemViewHolder;

import util.DensityUtils;
import app.util.StatusBarUtils;
import app.bootstrap.ImageLoader;
import app.model.TaggedText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeamPostersAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of TaggedText: the end spacers plus the posters as given by setPosters.
     */
    private List items;
    /**
     * Width of each end spacer. It is read when a spacer holder is created, so spacers created
     * before the posted recalculation keep the first estimate.
     */
    private int sideInset;
    private int cardWidth;
    private File posterFile;
    /**
     * Starts at 0 and becomes -1 after the first bind of position 1, so the scale reset below
     * happens once per adapter.
     */
    private int needResetTag = 0;

    public TeamPostersAdapter(Context context, final View view) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        // The 6 dp margin is subtracted first. Example: a 1062 px result gives cardWidth 785 and a
        // first sideInset of 116.
        final int screenWidth = StatusBarUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 6.0f);
        cardWidth = (int) (screenWidth * 0.74f);
        //总宽11%
        sideInset = (int) (screenWidth * 0.11);
        // 布局完成后按列表高度重新计算两侧留白
        view.post(new Runnable() {
            @Override
            public void run() {
                int rvHeight = view.getHeight();
                // Card height is taken as 0.58455116 of the list height, and the poster is bounded
                // by the smaller of that and cardWidth. Example: height 1200 gives 701, min(785,
                // 701) = 701, so sideInset = (1062 - 701) / 2 = 180.
                int cardHeight = (int)(rvHeight * 0.58455116f);
                int posterWidth = Math.min(TeamPostersAdapter.this.cardWidth,cardHeight);
                sideInset = (screenWidth-posterWidth) /2;
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 gets a spacer whose root width is forced to sideInset. Every other type gets a
        // poster card.
        if (viewType == 3) {
            TeamPosterHeaderItemLayoutBinding binding = TeamPosterHeaderItemLayoutBinding.inflate(inflater, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.width = sideInset;
            return new HeaderViewHolder(binding);
        }
        TeamPosterCardLayoutBinding binding = TeamPosterCardLayoutBinding.inflate(inflater, parent, false);
        return new MyViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        // Spacers carry no data, so binding stops here.
        if (holder instanceof HeaderViewHolder) return;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.binding.roundedImageViewA.setMaxWidth(cardWidth);
        TaggedText taggedText = (TaggedText) items.get(position);
        // The item's text is used as the image source for the card, with a placeholder until it
        // loads.
        ImageLoader.with(context).load(taggedText.getText()).placeholder(R.drawable.team_poster_place_holder).into(myViewHolder.binding.roundedImageViewA);
        // Every card shows the same QR file. It is null until setPosterFile is called.
        ImageLoader.with(context).load(posterFile).into(myViewHolder.binding.imageView);
        // Position 1 is the first real poster. It is forced to full scale once, because the page
        // only enlarges a card after a scroll settles.
        if(needResetTag != -1 && position == 1) {
            needResetTag = -1;
            holder.itemView.setScaleX(1);
            holder.itemView.setScaleY(1);
        }
    }

    /**
     * A null or empty list leaves no items at all, not even spacers. Example: three posters become
     * five items, with spacers at positions 0 and 4.
     */
    public void setPosters(List posters) {
        items.clear();
        if (posters != null && !posters.isEmpty()) {
            items.add(new TaggedText(3));
            items.addAll(posters);
            items.add(new TaggedText(3));
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every visible card so each picks up the new QR image.
     */
    public void setPosterFile(File posterFile) {
        this.posterFile = posterFile;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is each item's getCode, which onCreateViewHolder compares with 3.
        TaggedText taggedText = (TaggedText) items.get(position);
        return taggedText.getCode();
    }

    public static class HeaderViewHolder extends ItemViewHolder {
        public HeaderViewHolder(@NonNull TeamPosterHeaderItemLayoutBinding binding) {
            super(binding.getRoot());
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class MyViewHolder extends ItemViewHolder {
        public TeamPosterCardLayoutBinding binding;

        public MyViewHolder(TeamPosterCardLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

}
