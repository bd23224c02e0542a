/*
 * Typed holder for the ath_fg_setting layout, whose root is a RelativeLayout rather than a
 * LinearLayout. It exposes nine required children: a logo image, privacy and share rows each with
 * an icon and label, and slogan and version texts. inflate builds the tree and calls bind, which
 * resolves each child by ID in field order and constructs the holder only after all nine are
 * found. A missing ID ends in an exception naming it, so a returned instance never has null
 * fields.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;

public final class AthFgSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivShare;

  /**
   * A row container that groups ivPrivacy and tvPrivacy only if the layout nests them so; bind
   * finds each by ID independently of this container.
   */
  @NonNull
  public final RelativeLayout layPrivacy;

  @NonNull
  public final RelativeLayout layShare;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvVersion;

  private AthFgSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPrivacy, @NonNull ImageView ivShare,
      @NonNull RelativeLayout layPrivacy, @NonNull RelativeLayout layShare,
      @NonNull TextView tvPrivacy, @NonNull TextView tvShare, @NonNull TextView tvSlogan,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivPrivacy = ivPrivacy;
    this.ivShare = ivShare;
    this.layPrivacy = layPrivacy;
    this.layShare = layShare;
    this.tvPrivacy = tvPrivacy;
    this.tvShare = tvShare;
    this.tvSlogan = tvSlogan;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthFgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it carries no container layout params until attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthFgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below is the single attachment point and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ath_fg_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthFgSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the nine lookups jump to the error path with id set to the
    // view it failed to find.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The row containers are looked up like any other child; bind does not check that the icons
      // and labels sit inside them.
      id = R.id.lay_privacy;
      RelativeLayout layPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layPrivacy == null) {
        break missingId;
      }

      id = R.id.lay_share;
      RelativeLayout layShare = ViewBindings.findChildViewById(rootView, id);
      if (layShare == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a layout with a different root type
      // throws ClassCastException.
      return new AthFgSettingBinding((RelativeLayout) rootView, ivLogo, ivPrivacy, ivShare,
          layPrivacy, layShare, tvPrivacy, tvShare, tvSlogan, tvVersion);
    }
    // Reached only by a break; when several views are missing, only the first in lookup order,
    // starting with iv_logo, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
