/*
 * Gives typed access to the single title text view of the athena_fragment_find_header layout,
 * whose root is a LinearLayout. inflate builds the tree and passes it to bind. bind finds tv_title
 * or throws with that id's resource name.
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

public final class AthenaFragmentFindHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private AthenaFragmentFindHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthenaFragmentFindHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaFragmentFindHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.athena_fragment_find_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaFragmentFindHeaderBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; the missing case throws at once, and id is
    // always R.id.tv_title.
    int id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
    return new AthenaFragmentFindHeaderBinding((LinearLayout) rootView, tvTitle);
  }
}
