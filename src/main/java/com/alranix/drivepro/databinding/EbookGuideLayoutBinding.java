/*
 * Binds the ebook guide layout, whose LinearLayout root is also the content container exposed as
 * llContent.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EbookGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  private EbookGuideLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbookGuideLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException carrying the text rootView,
    // before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: llContent and the root are the same view, so a root that is not a
    // LinearLayout fails here.
    LinearLayout llContent = (LinearLayout) rootView;

    return new EbookGuideLayoutBinding((LinearLayout) rootView, llContent);
  }
}
