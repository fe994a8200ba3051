/*
 * A load-more footer whose body is one fixed inflated layout; it hands itself to the host as the
 * footer view and leaves every pull, loading, release and reset callback empty, so its look never
 * changes while the list is dragged or loads.
 */
package com.alranix.drivepro.pages.home.teams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alranix.drivepro.R;

import widget.LoadMoreFooter;

public class TeamListFooter extends FrameLayout implements LoadMoreFooter {

    public TeamListFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a null root, layout attributes on the inflated root are not applied; addView then
        // gives it FrameLayout's default match-parent params.
        View view = View.inflate(getContext(), R.layout.team_list_footer_layout, null);
        addView(view);
    }

    @Override
    public View getView() {
        // The frame itself, holding the inflated layout, is what the host places below the list.
        return this;
    }

    @Override
    public void onPull(float percent, float offset, float height) {

    }

    @Override
    public void onLoading(float offset, float height) {

    }

    @Override
    public void onRelease(float percent, float offset, float height) {

    }

    @Override
    public void reset() {

    }
}
