/*
 * Wraps R.layout.team_member_item_footer, a RelativeLayout root that holds a single TextView.
 * inflate builds the tree and passes its root to bind, which either returns the binding or throws
 * if the text view is missing.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class TeamMemberItemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  private TeamMemberItemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the parent-taking overload exists, since there is no single-argument inflate; parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static TeamMemberItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_member_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field textView comes from the ID text_title, so the field name and the layout ID
      // differ.
      id = R.id.text_title;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new TeamMemberItemFooterBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of text_title, which is the only ID this bind can
    // report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
