package app.sort;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranix.drivepro.http.RequestController;

import app.session.AccountManager;

/**
 * Drop-down menu of a file list: how files are shown and in which order. A choice is stored in
 * the account's on/off string (position 1 view mode; position 4 "by type", position 5 order) and
 * sent to the server, then the listener hears which part changed: 0 view mode, 1 sort order, 2 the
 * team settings entry (only with setChecked(true)). The page reads the new values from
 * AccountManager.
 */
public class SortDialog extends PopupWindow {

    /** The part of the menu that was chosen. */
    public interface OnSortSelectedListener {
        void onSortSelected(int index);
    }

    private static final int ACCENT = 0xFF2F7CF6;

    private final Context context;
    private final OnSortSelectedListener listener;

    private SortDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);

        int viewMode = AccountManager.getInstance().getViewMode();
        int sortMode = AccountManager.getInstance().getSortMode();
        addItem(menu, "列表显示", viewMode == 0, v -> selectViewMode(0));
        addItem(menu, "宫格显示", viewMode == 1, v -> selectViewMode(1));
        addItem(menu, "按名称排序", sortMode == 0, v -> selectSortMode(0));
        addItem(menu, "按名称倒序", sortMode == 1, v -> selectSortMode(1));
        addItem(menu, "按时间升序", sortMode == 2, v -> selectSortMode(2));
        addItem(menu, "按时间降序", sortMode == 3, v -> selectSortMode(3));
        addItem(menu, "按类型排序", sortMode == 4, v -> selectSortMode(4));
        if (builder.checked) {
            addItem(menu, "群组设置", false, v -> deliver(2));
        }

        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void addItem(LinearLayout menu, String text, boolean selected, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(selected ? ACCENT : Color.DKGRAY);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(onClick);
        menu.addView(item);
    }

    private void selectViewMode(int mode) {
        store(1, mode);
        deliver(0);
    }

    /** Modes 0-3 go to position 5 with "by type" off; mode 4 turns "by type" on. */
    private void selectSortMode(int mode) {
        if (mode == 4) {
            store(4, 1);
        } else {
            store(4, 0);
            store(5, mode);
        }
        deliver(1);
    }

    private static void store(int position, int value) {
        AccountManager.getInstance().setOnOff(position, value);
        RequestController.INSTANCE.updateOnOff(position, value);
    }

    private void deliver(int index) {
        dismiss();
        if (listener != null) {
            listener.onSortSelected(index);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean checked;
        private OnSortSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Adds the team settings entry at the end of the menu. */
        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setListener(OnSortSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnSortSelected(OnSortSelectedListener listener) {
            return setListener(listener);
        }

        public SortDialog build() {
            return new SortDialog(this);
        }
    }
}
