/*
 * Gives typed access to the blur image, search row, search text and RefreshLayout of the
 * athena_fragment_home layout, whose root is a FrameLayout. inflate creates the tree and delegates
 * to bind. bind resolves ivBlur, lay_search, refreshLayout and tv_search in that order. It returns
 * a binding only when all four are found, and otherwise throws, naming the first missing id.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;
import top.lanlerix.app.framework.refresh.RefreshLayout;
import top.lanlerix.app.view.BlurImageView;

public final class AthenaFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ivBlur is a BlurImageView, so the view under R.id.ivBlur must be of that type for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final BlurImageView ivBlur;

  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private; instances come only from bind, so every field is non-null.
   */
  private AthenaFragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull BlurImageView ivBlur,
      @NonNull LinearLayout laySearch, @NonNull RefreshLayout refreshLayout,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.laySearch = laySearch;
    this.refreshLayout = refreshLayout;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthenaFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so it can follow attachToParent. Passing true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.athena_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaFragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivBlur;
      // The lookup runs first, so a layout without ivBlur is reported even when the other three
      // views are present.
      BlurImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.lay_search;
      LinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
      return new AthenaFragmentHomeBinding((FrameLayout) rootView, ivBlur, laySearch, refreshLayout,
          tvSearch);
    }
    // Example: if refreshLayout is absent, ivBlur and lay_search were found and tv_search is never
    // checked. The message ends with package:id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
