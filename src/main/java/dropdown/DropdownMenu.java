/*
 * Builds a vertical column of PopMenuItem rows from the Builder's MenuItemData and shows it in a
 * focusable PopupWindow below an anchor view. Builder.show creates the menu, which reads the items
 * and listener at that moment, so items added to the same Builder afterwards only appear in later
 * show calls. A click dismisses the popup first, then reports the row's index in the order the
 * items were added.
 */
package dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alranix.drivepro.widget.popMenu.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItemData;
import util.DensityUtils;

/**
 * 下拉菜单：在锚点视图下方弹出一列带图标的菜单项，点击后关闭并回调该项的位置。
 */
public class DropdownMenu {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final PopupWindow popupWindow;

    private DropdownMenu(Builder builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // 150dp wide with height following the rows; the last argument makes the popup focusable
        // so it receives touches and the back key.
        popupWindow = new PopupWindow(content, DensityUtils.dp2px(context, 150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set alongside setOutsideTouchable so that a touch outside the
        // popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        int itemHeight = DensityUtils.dp2px(context, 48);
        for (int i = 0; i < builder.items.size(); i++) {
            // Copied into a final local for the lambda; it equals the index in builder.items,
            // which never holds null because addItem drops nulls.
            final int position = i;
            MenuItemData item = builder.items.get(i);
            PopMenuItem itemView = new PopMenuItem(context, null);
            // When PopMenuItem has no title view the row is still added, only without text or
            // icon.
            if (itemView.getTitle() != null) {
                itemView.getTitle().setText(item.getTitle());
                // An icon resource of 0 means no icon; otherwise it is drawn left of the text at
                // its intrinsic size.
                if (item.getIconRes() != 0) {
                    itemView.getTitle().setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                }
            }
            itemView.setEnabled(item.isEnabled());
            final OnItemClickListener listener = builder.listener;
            itemView.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the listener already sees the menu
                // closed, for example when it opens another popup.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            content.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    public static class Builder {
        private final Context context;
        private final List<MenuItemData> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Null items are skipped, so positions count only real items: adding A, null, B gives B
         * position 1.
         */
        public Builder addItem(MenuItemData item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the menu below the anchor view.
         */
        public DropdownMenu show(View anchor) {
            DropdownMenu menu = new DropdownMenu(this);
            menu.popupWindow.showAsDropDown(anchor);
            return menu;
        }
    }
}
