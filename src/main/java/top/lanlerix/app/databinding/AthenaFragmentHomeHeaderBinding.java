/*
 * Gives typed access to the cover image, star rating view and three text views of the
 * athena_fragment_home_header layout, whose root is a LinearLayout. inflate builds the tree and
 * passes it to bind. bind looks up iv_cover, tmdbStarView, tv_genre_info, tv_score and tv_title in
 * that order. It returns a binding holding all five, or throws, naming the first id that is
 * missing.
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

import com.makeramen.roundedimageview.RoundedImageView;

import top.lanlerix.app.R;
import top.lanlerix.app.view.StarView;

public final class AthenaFragmentHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivCover is a RoundedImageView, so the view under iv_cover must be that type or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivCover;

  /**
   * The same StarView type as the detail screen's starView field, found here under
   * R.id.tmdbStarView.
   */
  @NonNull
  public final StarView tmdbStarView;

  @NonNull
  public final TextView tvGenreInfo;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only at the end of bind, so no field is ever null.
   */
  private AthenaFragmentHomeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull StarView tmdbStarView,
      @NonNull TextView tvGenreInfo, @NonNull TextView tvScore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tmdbStarView = tmdbStarView;
    this.tvGenreInfo = tvGenreInfo;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthenaFragmentHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaFragmentHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; attachToParent true requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.athena_fragment_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaFragmentHomeHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tmdbStarView;
      // This id is camelCase and must match the layout as written; a view of another type under it
      // throws ClassCastException on assignment.
      StarView tmdbStarView = ViewBindings.findChildViewById(rootView, id);
      if (tmdbStarView == null) {
        break missingId;
      }

      id = R.id.tv_genre_info;
      TextView tvGenreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreInfo == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, even when all five children were found.
      return new AthenaFragmentHomeHeaderBinding((LinearLayout) rootView, ivCover, tmdbStarView,
          tvGenreInfo, tvScore, tvTitle);
    }
    // Example: if tv_score is absent, id holds R.id.tv_score at the break, tv_title is never
    // checked, and the message ends with package:id/tv_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
