/*
 * Wires a four-column operations grid and an expand/collapse icon into an activity's layout. Call
 * setListener and setCheckable before bindActivity, because setupViews reads both only once, when
 * it builds the OperationsAdapter. If any of the three views is missing, nothing is set up, the
 * adapter stays null and setSelected does nothing.
 */
package app.download.operations;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TabSelectListener;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.fileList.operations.OperationsAdapter;

/**
 * Binds the operations grid and its expand/collapse toggle to an activity.
 */
public class OperationsBinder {
    private RecyclerView recyclerView;
    private View emptyView;
    private OperationsAdapter adapter;
    private ImageView selectAllIcon;
    private boolean checkable;
    private TabSelectListener listener;

    public static OperationsBinder create() {
        return new OperationsBinder();
    }

    /**
     * Sets up the grid adapter and the expand toggle once all views are present.
     */
    private void setupViews(Context context) {
        if (context == null || emptyView == null || recyclerView == null || selectAllIcon == null) return;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new OperationsAdapter(context, checkable);
        recyclerView.setAdapter(adapter);
        adapter.setOperationClickListener(listener);

        // The starting icon follows the saved collapsed flag: ic_unexpand_enable when collapsed,
        // ic_expand_enable otherwise.
        selectAllIcon.setImageResource(AppPrefs.getInstance().isFileOperationCollapsed() ?
                R.drawable.ic_unexpand_enable : R.drawable.ic_expand_enable);
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a click, the icon follows the adapter's own toggle result rather than the
                // saved flag. A true result from toggleExpanded selects ic_unexpand_enable.
                boolean expand = adapter.toggleExpanded();
                selectAllIcon.setImageResource(expand ? R.drawable.ic_unexpand_enable : R.drawable.ic_expand_enable);
            }
        });
    }

    /**
     * Looks up the views in the given activity and sets them up.
     */
    public OperationsBinder bindActivity(BaseActivity activity) {
        // A null activity leaves the binder unbound, and it is still returned for chaining.
        if (activity == null) return this;
        emptyView = activity.findViewById(R.id.empty_view);
        recyclerView = activity.findViewById(R.id.operations_recycler_view);
        selectAllIcon = activity.findViewById(R.id.select_all_img);
        setupViews(activity);
        return this;
    }

    /**
     * Enables or disables the given operation items.
     */
    public void setSelected(boolean selected, int... itemIds) {
        if (adapter != null) {
            adapter.setItemsEnabled(selected, itemIds);
        }
    }

    /**
     * Shows or hides the operations container while it is attached to a window.
     */
    public void setVisible(boolean visible) {
        // A call made before the container is attached to a window is ignored, not deferred, so it
        // has no lasting effect.
        if (emptyView != null && ViewCompat.isAttachedToWindow(emptyView)) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public OperationsBinder setListener(TabSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public OperationsBinder setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }
}
