/*
 * Bottom sheet popup showing share actions, and optionally control items, as icon grids.
 * Builder.show creates the popup, inflates its layout, wires the listener, fills the actions grid
 * and, if any controls exist, the controls grid, then sizes it to full width, shows it at the
 * bottom of the anchor's window and dims the host window. Every dismissal restores window alpha to
 * 1. Item taps report their adapter position; cancel reports -1.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.R;
import com.prirevio.library.widget.ETabView;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import listener.OnItemClickListener;

/**
 * 适用于分享菜单、列表型弹窗
 */
public class ActionSheetPopup extends PopupWindow {

    /**
     * Must be an Activity, because setBackgroundAlpha casts it to reach the host window.
     */
    private Context context;

    /**
     * Set by initContentView; populateRecycler looks up its grids and title view, so
     * initContentView must run first.
     */
    public View contentView;

    /**
     * Receives the tapped position, or -1 for cancel; may be null.
     */
    private OnItemClickListener listener;
    private Window window;

    private ActionSheetPopup(Context context) {
        this.context = context;
    }

    /**
     * 初始化View
     */
    public void initContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_share_layout, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first so the window alpha is restored before the listener runs.
                dismiss();
                if (listener != null) {
                    // -1 sets cancel apart from grid positions, which start at 0.
                    listener.onItemClick(-1);
                }
            }
        });
        setContentView(contentView);
    }

    @Override
    public void dismiss() {
        // Overridden so every dismissal path, including outside touches, undoes the dimming.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置动画
     */
    public void setAnimation() {
        setAnimationStyle(R.style.ActionSheetStyle);
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha dims the whole host activity, e.g. 0.6 from Builder while shown and 1 after
        // dismiss.
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * 设置PopupWindow的全屏
     */
    public void setFullWidth() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高
    }


    /**
     * 构造类
     */
    public static class Builder {
        public Context context;
        /**
         * Host window alpha while shown; 1 would mean no dimming.
         */
        public float dimAmount = 0.6f;
        /**
         * Lets a tap outside close the popup, which then also restores the alpha through dismiss.
         */
        public boolean outsideTouchable = true;

        public OnItemClickListener listener;
        public String title;

        public List<ActionItem> actions = new ArrayList<>();
        /**
         * Has no setter here; filling it directly adds a second grid drawn with the same layout
         * settings.
         */
        public List<ActionItem> controls = new ArrayList<>();

        //表格单项高度
        public int itemHeight = 50;
        //文字大小
        public int textSize = 12;
        //表格列数
        public int columns = 4;
        //表格左右padding
        public int padding = 0;
        /**
         * A color resource id, not a color value; it is passed to setTextColorRes on each cell.
         */
        public int textColor;

        public Builder(Context context) {
            this.context = context;
            this.textColor = R.color.blackToWhite;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        /**
         * 横向平均分的列数
         */
        public Builder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public Builder setTitle(String title) {
            // An empty title is ignored and keeps any earlier one; with no title set the header
            // stays as laid out.
            if (TextUtils.isEmpty(title)) {
                return this;
            }
            this.title = title;
            return this;
        }

        public Builder addAction(ActionItem action) {
            this.actions.add(action);
            return this;
        }

        /**
         * 展示菜单
         */
        public ActionSheetPopup show(View anchor) {
            // initContentView must precede populateRecycler, which looks its views up in
            // contentView.
            ActionSheetPopup actionSheetPopup = new ActionSheetPopup(context);
            actionSheetPopup.initContentView();
            actionSheetPopup.setListener(listener);
            actionSheetPopup.populateRecycler(actions, columns, padding, itemHeight, textSize, textColor, title, false);
            if (controls.size() > 0) {
                // Both calls pass the same title, so the header is set twice to the same text.
                actionSheetPopup.populateRecycler(controls, columns, padding, itemHeight, textSize, textColor, title, true);
            }
            actionSheetPopup.setFullWidth();
            actionSheetPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionSheetPopup.setOutsideTouchable(outsideTouchable);
            actionSheetPopup.setFocusable(true);
            actionSheetPopup.setAnimation();
            // With a null anchor the popup is built but neither shown nor dimmed, and is returned
            // for the caller to show.
            if (anchor != null) {
                actionSheetPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                actionSheetPopup.setBackgroundAlpha(dimAmount);
            }
            return actionSheetPopup;
        }

    }

    /**
     * 将条目填充到表格菜单（isControl为true时使用控制区表格）
     */
    public void populateRecycler(final List<ActionItem> list, final int columns,
                                 final int padding, final int itemHeight,
                                 final int textSize, final int textColor,
                                 final String title, boolean isControl) {
        final boolean isTitle = !TextUtils.isEmpty(title);

        // isControl picks the controls grid or the actions grid from the same layout.
        RecyclerView rv = isControl ? (RecyclerView) contentView.findViewById(R.id.rv_controls) :
                (RecyclerView) contentView.findViewById(R.id.rv_actions);
        if (padding > 0) {
            // Padding is in dp and applies to left and right only; 0 or less leaves the layout's
            // own padding untouched.
            int p = DensityUtils.dpToPx(context, padding);
            rv.setPadding(p, 0, p, 0);
        }
        rv.setVisibility(View.VISIBLE);
        // columns gives equal cells per row; e.g. 4 columns with 6 items gives rows of 4 and 2.
        rv.setLayoutManager(new GridLayoutManager(context, columns));
        rv.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each cell is a new ETabView with the shared text color, size and vertical
                // padding; its content is filled in onBindViewHolder.
                final ETabView tabView = new ETabView(context);
                tabView.setTextColorRes(textColor);
                tabView.setTextSizeValue(textSize);
                tabView.setPaddingRelative(0, context.getResources().getDimensionPixelSize(R.dimen.radius_5),
                        0, context.getResources().getDimensionPixelSize(R.dimen.radius_5));
                return new RecyclerView.ViewHolder(tabView) {
                };
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

                ActionItem action = list.get(position);
                // Items with an empty label get no text, icon or click handler here.
                if (!TextUtils.isEmpty(action.label)) {
                    ETabView tabView = (ETabView) holder.itemView;
                    tabView.setTextIfNotEmpty(action.label);
                    tabView.setIconResource(action.iconRes);
                    tabView.setIconSizeAndSpace(DensityUtils.dpToPx(context, itemHeight), context.getResources()
                            .getDimensionPixelSize(R.dimen.size_3));

                    //为每一个itemView添加点击事件
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                // getAdapterPosition is read at tap time, so the reported index
                                // follows the current adapter order rather than the bind-time
                                // position.
                                listener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                }

            }
        });

        //如果标题不为空则展示标题
        TextView shareTitle = (TextView) contentView.findViewById(R.id.share_title);
        // The title view is only ever made visible here, never hidden, so without a title it keeps
        // its layout default.
        if (isTitle) {
            shareTitle.setText(title);
            shareTitle.setVisibility(View.VISIBLE);
        }
    }

}
