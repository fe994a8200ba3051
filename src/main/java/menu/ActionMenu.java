/*
 * Builds a bottom popup menu. Builder collects an optional title, the items (nulls are dropped)
 * and a listener, and build() constructs the whole view tree at once. The tree is a vertical white
 * LinearLayout holding an optional title row, one row per item and a final cancel row, each 52dp
 * high. The rows sit in a focusable PopupWindow that also closes on outside touches. Every row
 * closes the popup when tapped, and an item row then reports its id. show() may be called after
 * build(); adding items to the builder later does not change a menu already built.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranix.drivepro.widget.popMenu.PopCenterMenuItem;
import com.alranix.drivepro.widget.popMenu.PopMenuItem;
import com.prirevio.library.model.ETabData;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

/**
 * 底部操作菜单：可选标题、一组操作项（ETabData 的 id、名称、图标）和“取消”。
 * 点击操作项后菜单关闭，并把该项的 id 交给监听器。
 */
public class ActionMenu {

    /**
     * Receives the id of the tapped ETabData, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * Created in the constructor before any row; the click lambdas in the loop read this final
     * field, which Java only allows once it is assigned.
     */
    private final PopupWindow popupWindow;

    private ActionMenu(Builder builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // A single height for title, items and cancel, converted from dp with the context's
        // density.
        int itemHeight = DensityUtils.dp2px(context, 52);
        // TextUtils.isEmpty covers both null and "", so either leaves out the title row.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setTextColor(Color.GRAY);
            content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        // The fourth argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        for (final ETabData item : builder.items) {
            View itemView;
            // A positive icon resource picks the row with an icon; zero or less picks a centred
            // text-only row.
            if (item.getIconRid() > 0) {
                PopMenuItem menuItem = new PopMenuItem(context, null);
                // The icon goes into the item's image view when its layout has one. Otherwise it
                // is drawn to the left of the title text; if neither exists, no icon shows.
                if (menuItem.getIcon() != null) {
                    menuItem.getIcon().setImageResource(item.getIconRid());
                } else if (menuItem.getTitle() != null) {
                    menuItem.getTitle().setCompoundDrawablesWithIntrinsicBounds(item.getIconRid(), 0, 0, 0);
                }
                if (menuItem.getTitle() != null) {
                    menuItem.getTitle().setText(item.getName());
                }
                itemView = menuItem;
            } else {
                PopCenterMenuItem menuItem = new PopCenterMenuItem(context, null);
                if (menuItem.getTitle() != null) {
                    menuItem.getTitle().setText(item.getName());
                }
                itemView = menuItem;
            }
            // The listener is read while building, so setting a new one on the builder afterwards
            // has no effect on this menu.
            final OnItemClickListener listener = builder.listener;
            itemView.setOnClickListener(v -> {
                // The popup closes first and the id is reported after. With a null listener, a tap
                // only closes the menu.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(item.getId());
                }
            });
            content.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        // Always the last row; it only closes the menu and reports nothing.
        PopCenterMenuItem cancelItem = new PopCenterMenuItem(context, null);
        if (cancelItem.getTitle() != null) {
            cancelItem.getTitle().setText("取消");
        }
        cancelItem.setOnClickListener(v -> popupWindow.dismiss());
        content.addView(cancelItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Shows the menu at the bottom of the window that holds parent.
     */
    public void show(View parent) {
        // parent only supplies the window token; the menu spans the width at the very bottom, with
        // no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private final List<ETabData> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItem(ETabData item) {
            // Null items are skipped silently, so the row count can be less than the number of
            // addItem calls.
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            return setListener(listener);
        }

        /**
         * Views are created here, so build() must run on the main thread with a usable Context.
         */
        public ActionMenu build() {
            return new ActionMenu(this);
        }
    }
}
