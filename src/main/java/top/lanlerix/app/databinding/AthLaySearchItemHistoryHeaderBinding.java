/*
 * Holds the history header's root LinearLayout and its clear TextView. Both inflate overloads
 * inflate without attaching, attach by hand only when asked, and pass the root to bind, which
 * looks up the required view by id and fails if it is absent.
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

/**
 * Binding for R.layout.ath_lay_search_item_history_header, the history list's header with its
 * clear action.
 */
public final class AthLaySearchItemHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClear;

  private AthLaySearchItemHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthLaySearchItemHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthLaySearchItemHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.ath_lay_search_item_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthLaySearchItemHistoryHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.tv_clear;
    TextView tvClear = ViewBindings.findChildViewById(rootView, id);
    // A layout lacking tv_clear throws, naming the id's resource, rather than leaving tvClear
    // null.
    if (tvClear == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new AthLaySearchItemHistoryHeaderBinding((LinearLayout) rootView, tvClear);
  }
}
