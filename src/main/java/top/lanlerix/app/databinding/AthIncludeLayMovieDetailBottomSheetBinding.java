/*
 * Binds the ath_include_lay_movie_detail_bottom_sheet layout, whose LinearLayout root doubles as
 * the bottomSheet field and which contains one required RefreshLayout. inflate builds the tree and
 * calls bind, which takes the root directly as the sheet and looks up only the RefreshLayout by
 * ID. bottomSheet and getRoot therefore return the same object.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;
import top.lanlerix.app.framework.refresh.RefreshLayout;

public final class AthIncludeLayMovieDetailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RefreshLayout refreshLayout;

  private AthIncludeLayMovieDetailBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthIncludeLayMovieDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthIncludeLayMovieDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ath_include_lay_movie_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthIncludeLayMovieDetailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The cast on the next line runs before any lookup, so a root that is not a LinearLayout fails
    // with ClassCastException rather than the missing-ID exception.
    missingId: {
      // The root view itself is the bottom sheet.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView and bottomSheet here are the same reference, passed twice so both getRoot and the
      // public field expose it.
      return new AthIncludeLayMovieDetailBottomSheetBinding((LinearLayout) rootView, bottomSheet,
          refreshLayout);
    }
    // Only refreshLayout can reach this path, so id is always the refreshLayout ID when the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
