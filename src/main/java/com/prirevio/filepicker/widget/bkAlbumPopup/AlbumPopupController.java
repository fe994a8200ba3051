/*
 * Builds and drives the content of the album popup. Params.apply pushes in the listener and the
 * folder list, inflates the list layout, and sets size, focus, window dim and animation. setup
 * wires the item and cancel clicks, and each of those paths ends in the popup's dismiss. The
 * closed flag records whether the arrow shows its expanded state, and selectedIndex remembers
 * which folder carries the selected flag.
 */
package com.prirevio.filepicker.widget.bkAlbumPopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.bean.BKFolder;
import com.prirevio.filepicker.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

import app.util.StatusBarUtils;

public class AlbumPopupController
{

    public View popupView;
    private RecyclerView recyclerView;
    private TextView arrowView;
    private BKAlbumAdapter adapter;
    private PopupWindow popupWindow;
    private Context context;
    private List<BKFolder> folders;
    private OnItemClickListener listener;
    /**
     * Starts true; expandArrow clears it and collapseArrow sets it again, so a second collapse in
     * a row does nothing.
     */
    private boolean closed = true;

    /**
     * Index of the folder last marked selected; it starts at the first folder.
     */
    private int selectedIndex = 0;

    public AlbumPopupController(Context context, PopupWindow popupWindow)
    {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    private void configurePopup(boolean focusable)
    {
        // A transparent background combined with outside touches lets a tap outside the popup
        // close it without drawing a visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
    }

    public void collapseArrow()
    {
        if (closed)
            return;
        closed = true;
        if (arrowView != null)
        {
            FormatUtil.setCompoundDrawable(arrowView,
                    context.getResources().getDrawable(R.drawable.ic_arrow_down), 2);
        }
    }

    public void setup(final List<BKFolder> folders, TextView arrowView)
    {
        this.arrowView = arrowView;
        popupView =
                LayoutInflater.from(context)
                        .inflate(R.layout.bk_album_pop_layout, null);

        recyclerView = popupView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // The adapter copies this list, but the BKFolder objects are shared, so selection flags
        // set in the click handler below show up in the adapter on its next bind.
        this.folders = folders;
        adapter = new BKAlbumAdapter(context, folders);
        recyclerView.setAdapter(adapter);
        adapter.setOnFolderClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                // The selection only moves when an outer listener is set, but the popup is
                // dismissed on every click. Clicking position 3 with selectedIndex 0 clears the
                // flag on folder 0, sets it on folder 3, makes selectedIndex 3, then passes 3 to
                // the listener.
                if (listener != null)
                {
                    if (folders.size() >= selectedIndex)
                    {
                        folders.get(selectedIndex).setSelected(false);
                    }
                    if (folders.size() >= position)
                    {
                        selectedIndex = position;
                        folders.get(position).setSelected(true);
                    }
                    listener.onItemClick(position);
                }
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        popupWindow.dismiss();
                    }
                });
        popupWindow.setContentView(popupView);
        // This runs after the adapter exists because expandArrow refreshes it through setFolders.
        this.expandArrow();
    }

    public void applyAnimationStyle()
    {
        popupWindow.setAnimationStyle(R.style.ActionSheetStyle);
    }

    public void setWindowAlpha(float alpha)
    {
        // The context must be an Activity, since any other Context fails this cast. Alpha 1.0 is
        // fully opaque, and the default dimAmount of 0.6 fades the whole activity window behind
        // the popup.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void setListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public void applyPopupSize()
    {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses 95% of the screen height, truncated to an int; a 2000-pixel screen gives 1900.
        popupWindow.setHeight((int) (StatusBarUtils.getScreenHeight(context) * 0.95));
    }

    public void expandArrow()
    {
        closed = false;
        if (arrowView != null)
        {
            FormatUtil.setCompoundDrawable(arrowView,
                    context.getResources().getDrawable(R.drawable.ic_arrow_up), 2);
        }
        // Pushes the stored list into the adapter and redraws it, so selection flags changed since
        // the last show are displayed.
        adapter.setFolders(folders);
    }

    public static class Params
    {

        public float dimAmount = 0.6f;
        public boolean focusable = true;
        public List<BKFolder> folders = new ArrayList<>();
        public OnItemClickListener listener;
        public TextView arrowView;
        public Context context;

        public Params(Context context)
        {
            this.context = context;
        }

        /**
         * setup creates the content view and the adapter, so it runs before the size and window
         * settings. The dim takes effect here, at build time, not when the popup appears.
         */
        public void apply(AlbumPopupController controller)
        {
            controller.setListener(listener);
            controller.setup(folders, arrowView);
            controller.applyPopupSize();
            controller.configurePopup(focusable);
            controller.setWindowAlpha(dimAmount);
            controller.applyAnimationStyle();
        }
    }

}
