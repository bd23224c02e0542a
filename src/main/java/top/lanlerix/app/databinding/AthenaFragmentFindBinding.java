/*
 * Gives typed access to the search row, search text and RefreshLayout of the athena_fragment_find
 * layout, whose root is a FrameLayout. inflate builds the tree and hands it to bind. bind resolves
 * lay_search, refreshLayout and tv_search in that order and throws, naming the first id it cannot
 * find. A successful bind returns a binding whose three fields and root are all non-null.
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

public final class AthenaFragmentFindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private AthenaFragmentFindBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout laySearch, @NonNull RefreshLayout refreshLayout,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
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
  public static AthenaFragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaFragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the addView below decide attachment. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.athena_fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaFragmentFindBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lay_search;
      LinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The id is camelCase, unlike the two around it, and must match the layout as written.
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new AthenaFragmentFindBinding((FrameLayout) rootView, laySearch, refreshLayout,
          tvSearch);
    }
    // Example: if tv_search is missing, id holds R.id.tv_search, and the message ends with
    // package:id/tv_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
