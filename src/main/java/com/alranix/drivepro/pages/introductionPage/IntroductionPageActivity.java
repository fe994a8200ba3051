/*
 * Shows a three-page introduction pager with a row of dot indicators, and from the last page's
 * button leaves for either quick login or the home page. initViews builds the pages and one dot
 * ImageView per page, the page-change listener from initAdapter keeps the dots in step with the
 * selected page, and loadData marks the introduction page version in app preferences. All of these
 * read the binding that createContentView inflates, so that must run first. Navigation forwards
 * the launching intent's extras and finishes this activity so Back does not return to it.
 */
package com.alranix.drivepro.pages.introductionPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.Introduction2LayoutBinding;
import com.alranix.drivepro.databinding.Introduction3LayoutBinding;
import com.alranix.drivepro.databinding.Introduction4LayoutBinding;
import com.alranix.drivepro.databinding.IntroductionPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.quickLogin.QuickLoginContainerPage;

import java.util.ArrayList;
import java.util.List;

public class IntroductionPageActivity extends BaseActivity {
    private IntroductionPageLayoutBinding binding;

    private void onGetStartedClick(View v) {
        navigateToNextPage();
    }

    public void navigateToNextPage() {
        String cookie = AccountManager.getInstance().getSessionCookie();
        // Only an empty cookie string sends the user to quick login; any other value opens
        // HomePage.
        Class clazz = "".equals(cookie) ? QuickLoginContainerPage.class : HomePage.class;
        // Extras from the launching intent are carried over; with no intent, null is passed
        // instead.
        IntentBuilder.create().putExtras(getIntent() == null ? null : getIntent().getExtras())
                .startActivityTo(this, clazz);
        // Finishing drops the introduction from the back stack.
        finish();
    }

    @Override
    protected View createContentView() {
        binding = IntroductionPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void updateIndicator(int currentPosition) {
        int childCount = binding.tabLayout.getChildCount();
        // With a single page no dots exist, so childCount is 0; position 0 still passes this
        // check, but the loop then does nothing.
        if (childCount < currentPosition)
            return;
        for (int i = 0; i < childCount; i++) {
            // The cast holds because initViews fills this row only with ImageViews after clearing
            // it.
            ImageView imageView = (ImageView) binding.tabLayout.getChildAt(i);
            if (i == currentPosition) {
                imageView.setImageResource(R.drawable.indicator_selected);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected);
            }
        }
    }

    @Override
    protected void loadData() {
        AppPrefs.getInstance().markIntroductionPageVersion();
    }

    @Override
    protected void initAdapter() {
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each page selection repaints the dots so that only the one at index i shows as
                // selected.
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This binding is kept because its action button gets the click listener below; the other
        // two pages need only their root views.
        Introduction4LayoutBinding viewBinding4 = Introduction4LayoutBinding.inflate(inflater);
        List<View> viewList = new ArrayList<>();
        viewList.add(Introduction2LayoutBinding.inflate(inflater).getRoot());
        viewList.add(Introduction3LayoutBinding.inflate(inflater).getRoot());
        viewList.add(viewBinding4.getRoot());
        IntroductionPageAdapter adapter = new IntroductionPageAdapter(viewList);
        binding.pager.setAdapter(adapter);
        // Clearing first keeps the dot count equal to the page count if this runs again.
        binding.tabLayout.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.dp_6);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        //如果只有一页数据 则不需要指示器
        if (adapter.getCount() > 1) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView imageView = new ImageView(context);
                if (i == 0)
                    imageView.setImageResource(R.drawable.indicator_selected);
                else
                    imageView.setImageResource(R.drawable.indicator_unselected);
                imageView.setTag(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, size);
                layoutParams.setMarginStart(margin);
                layoutParams.setMarginEnd(margin);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                binding.tabLayout.addView(imageView);
            }
        }
        // Only the last page offers the way forward.
        viewBinding4.actionButton.setOnClickListener(this::onGetStartedClick);
    }

    @Override
    protected void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
        StatusBarUtils.enableEdgeToEdge(this);
    }
}
