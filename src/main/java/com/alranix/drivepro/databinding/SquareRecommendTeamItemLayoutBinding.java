/*
 * Wraps a CardView passed to the public constructor and returns it from getRoot, without looking
 * up any child views.
 */
package com.alranix.drivepro.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class SquareRecommendTeamItemLayoutBinding implements ViewBinding {
  private CardView rootView;

  public SquareRecommendTeamItemLayoutBinding(CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
