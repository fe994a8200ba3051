/*
 * Wraps the views of one inflated layout. inflate builds the view tree from
 * personal_team_choose_cloud_file_fragment_layout and hands its root to bind. bind finds the four
 * required children by id and stores them, with the root, in final fields. Callers reach the
 * children through the public fields and the root through getRoot. If any one of the four ids is
 * missing from the layout, bind throws instead of returning a partly filled binding.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.EEmptyView;
import com.google.android.material.R;

public final class PersonalTeamChooseCloudFileFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CornerTextView cornerTextView;

  private PersonalTeamChooseCloudFileFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull CornerTextView cornerTextView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.cornerTextView = cornerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTeamChooseCloudFileFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so that layout parameters can be built. Passing false
    // keeps it from attaching the view, and the next step does that instead. When attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.personal_team_choose_cloud_file_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTeamChooseCloudFileFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cornerTextView;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      return new PersonalTeamChooseCloudFileFragmentLayoutBinding((RelativeLayout) rootView, emptyView,
          linearLayout, recyclerView, cornerTextView);
    }
    // This line is reached only by break, so id still holds the first lookup that failed in the
    // order above. For example, a missing recycler_view gives a name of the form
    // package:id/recycler_view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
