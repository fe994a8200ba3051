/*
 * Inflates the introduction page layout and binds a LinearLayout tab strip and a ViewPager under a
 * RelativeLayout root. bind looks up tabLayout_3 first and pager second, and builds the binding
 * only when both exist. Otherwise it names the first missing id in a NullPointerException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.alranix.drivepro.R;

/**
 * APP 使用介绍页
 */
public final class IntroductionPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * The parameter order puts tabLayout before pager, matching bind's lookup order rather than the
   * field order.
   */
  private IntroductionPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tabLayout, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductionPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroductionPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.introduction_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductionPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tabLayout field is looked up under id tabLayout_3; if both views are missing, only
      // this id is reported, because the search stops at the first gap.
      id = R.id.tabLayout_3;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed.
      return new IntroductionPageLayoutBinding((RelativeLayout) rootView, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
