/*
 * Provides the views of the transfer list fragment layout: an empty-state view, a RecyclerView and
 * a text view under a RelativeLayout root. inflate builds the layout and delegates to bind, which
 * finds the three children by id and throws a NullPointerException naming the first one missing.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;

public final class TransferFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private TransferFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root rather than the
   * parent, then adds it by hand only when asked. A true attachToParent therefore needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static TransferFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transfer_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is reported only after the root is already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static TransferFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all three lookups succeed.
      return new TransferFragmentLayoutBinding((RelativeLayout) rootView, emptyView, recyclerView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
