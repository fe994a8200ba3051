/*
 * Binds the br_toc_item layout, a LinearLayout root with a child view under id line and a TextView
 * under id text, to typed fields. inflate builds the tree and passes its root to bind. bind looks
 * up both ids in order and either wraps them or throws, naming the first id it could not find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class BrTocItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  private BrTocItemBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrTocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it, so
    // the inflated root comes back for bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.br_toc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrTocItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast needs the bound view's root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new BrTocItemBinding((LinearLayout) rootView, line, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
