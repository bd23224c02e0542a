/*
 * Binds the small ath_include_lay_card_title layout, a LinearLayout root with two required
 * TextViews, tvMore and tvTitle. inflate creates the tree and defers to bind, which finds both
 * children by ID and throws if either is missing. getRoot returns the root that bind was given.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;

public final class AthIncludeLayCardTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private AthIncludeLayCardTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthIncludeLayCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthIncludeLayCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ath_include_lay_card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthIncludeLayCardTitleBinding bind(@NonNull View rootView) {
    int id;
    // tv_more is checked before tv_title; if both are absent, only tv_more is named in the
    // exception.
    missingId: {
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so it must be a LinearLayout.
      return new AthIncludeLayCardTitleBinding((LinearLayout) rootView, tvMore, tvTitle);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
