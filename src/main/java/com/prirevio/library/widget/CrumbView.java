/*
 * Shows a horizontal breadcrumb bar that mirrors a FragmentManager back stack, with one inflated
 * item per back-stack entry inside a single LinearLayout. setActivity must be called first: it
 * stores the FragmentManager and registers the listener that calls refreshCrumbs. refreshCrumbs
 * keeps the leading items whose tag is the same entry object, rebuilds the rest, shows the last
 * item in bold without an arrow, and scrolls to the right end. Clicking an item pops the back
 * stack down to that item's entry.
 */
package com.prirevio.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.prirevio.library.R;

/**
 * 页面面包屑
 * <p>
 * {@link FragmentManager.BackStackEntry}
 */

public class CrumbView extends HorizontalScrollView {
    private FragmentManager fragmentManager;
    private LinearLayout container;
    private int arrowIcon;
    private int textColor;

    /**
     * Only the XML-inflation constructor exists; the finally block recycles the TypedArray even if
     * reading an attribute throws.
     */
    public CrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CrumbView);
        try {
            // Defaults to the library's arrow drawable and crumb text color when the attributes
            // are absent.
            arrowIcon = typedArray.getResourceId(R.styleable.CrumbView_arrowIcon, R.drawable.ic_crumb_arrow);
            textColor = typedArray.getColor(R.styleable.CrumbView_textColor, context.getResources().getColor(R.color.crumb_text_color));
        } finally {
            typedArray.recycle();
        }
        initContainer(context);
    }

    /**
     * Crumbs are only built when the back stack changes, so entries already on the stack when this
     * is called appear after the next change. Each call registers another listener.
     */
    public void setActivity(AppCompatActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshCrumbs();
            }
        });
    }

    private void initContainer(Context context) {
        Resources resources = context.getResources();
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The same edge margin is applied as padding on both the left and the right.
        container.setPadding(resources.getDimensionPixelOffset(R.dimen.margin_screen_edge), 0,
                resources.getDimensionPixelOffset(R.dimen.margin_screen_edge), 0);

        container.setGravity(Gravity.CENTER_VERTICAL);
        // The container becomes the scroll view's only child; every crumb goes into it.
        addView(container);
    }

    /**
     * isBold marks the current (last) crumb, which is shown bold and without a trailing arrow. All
     * other crumbs are normal weight with the arrow visible.
     */
    private void bindCrumbItem(View itemView, boolean isBold) {
        TextView tvCrumbName = (TextView) itemView.findViewById(R.id.tv_crumb_name);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_crumb_icon);
        iconView.setImageResource(arrowIcon);
        tvCrumbName.setTextColor(textColor);
        if (isBold) {
            tvCrumbName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iconView.setVisibility(GONE);
        } else {
            tvCrumbName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iconView.setVisibility(VISIBLE);
        }
    }

    private void refreshCrumbs() {
        int entryCount = fragmentManager.getBackStackEntryCount();
        int currentCrumbsSize = container.getChildCount();

        for (int i = 0; i < entryCount; i++) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (i < currentCrumbsSize) {
                View childView = container.getChildAt(i);
                Object tag = childView.getTag();
                // Tags are compared by identity. At the first mismatch every item from i onward is
                // removed; removing at index i each time works because every removal shifts the
                // next child into i. For example, items [A,B,C] with entries [A,D]: at i=1 B and C
                // are removed, the size becomes 1, and D is inflated.
                if (tag != entry) {
                    for (int j = i; j < currentCrumbsSize; ++j) {
                        container.removeViewAt(i);
                    }
                    currentCrumbsSize = i;
                }
            }
            if (i >= currentCrumbsSize) {
                // Inflated with a null root, so the item has no layout params until addView gives
                // it the container's defaults.
                View crumbItem = LayoutInflater.from(getContext()).inflate(R.layout.crumb_item_layout, null);
                TextView tvCrumbName = (TextView) crumbItem.findViewById(R.id.tv_crumb_name);
                tvCrumbName.setText(entry.getBreadCrumbTitle());
                // The entry object is stored as the tag so later refreshes can match items to
                // entries by identity.
                crumbItem.setTag(entry);
                crumbItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof FragmentManager.BackStackEntry) {
                            FragmentManager.BackStackEntry entry = (FragmentManager.BackStackEntry) v.getTag();
                            // With flags 0 the pop is not inclusive: entries above the clicked one
                            // are removed and it stays on top.
                            fragmentManager.popBackStack(entry.getId(), 0);
                        } else if (fragmentManager.getBackStackEntryCount() > 0) {
                            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(0);
                            fragmentManager.popBackStack(entry.getId(), 0);
                        }
                    }
                });
                container.addView(crumbItem);
            }
        }

        // 删除多余的crumbs
        currentCrumbsSize = container.getChildCount();
        // Trims items left over when the stack shrank without a mismatch; for example, items
        // [A,B,C] with entries [A,B] drop C here.
        for (; currentCrumbsSize > entryCount; --currentCrumbsSize) {
            container.removeViewAt(currentCrumbsSize - 1);
        }

        for (int i = 0; i < currentCrumbsSize; ++i) {
            View crumbItem = container.getChildAt(i);
            // Only the last index satisfies i >= size - 1, so exactly one crumb is bold unless the
            // bar is empty.
            bindCrumbItem(crumbItem, i >= currentCrumbsSize - 1);
        }

        // Posted so that the scroll runs after the newly added items have been laid out and the
        // full width is known.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
