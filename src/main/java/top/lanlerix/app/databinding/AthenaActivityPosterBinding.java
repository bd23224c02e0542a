/*
 * Gives typed access to the three views of the athena_activity_poster layout, whose root is a
 * FrameLayout: a download text view, a back image and a PhotoView. inflate creates the tree and
 * delegates to bind. bind checks the ids in the order btn_download, iv_back, photo_view and
 * throws, naming the first one that is absent.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import top.lanlerix.app.R;

public final class AthenaActivityPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PhotoView photoView;

  /**
   * Private, so instances come only from bind, after all three lookups succeed.
   */
  private AthenaActivityPosterBinding(@NonNull FrameLayout rootView, @NonNull TextView btnDownload,
      @NonNull ImageView ivBack, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivBack = ivBack;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthenaActivityPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaActivityPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The addView below attaches the root, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.athena_activity_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaActivityPosterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_download;
      // The result is cast to TextView on assignment, so the view under btn_download must be a
      // TextView or a subclass, or ClassCastException is thrown.
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AthenaActivityPosterBinding((FrameLayout) rootView, btnDownload, ivBack,
          photoView);
    }
    // Example: if photo_view is absent, btn_download and iv_back were already found, and the
    // message names package:id/photo_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
