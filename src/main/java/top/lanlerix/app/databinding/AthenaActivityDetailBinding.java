/*
 * Gives typed access to the views of the athena_activity_detail layout under a CoordinatorLayout
 * root, including three included sub-layouts that are wrapped in binding objects of their own.
 * inflate builds the tree and passes it to bind. bind resolves fourteen ids one after another,
 * stops at the first missing one and throws with its resource name. For each include, bind first
 * finds the included root by its include id and then hands that view to the nested binding's bind,
 * so that nested call runs inside this one, between the surrounding lookups.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;
import top.lanlerix.app.view.StarView;

public final class AthenaActivityDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * bottomSheet is a binding object, not a view. It is built by
   * AthIncludeLayMovieDetailBottomSheetBinding.bind from the view found under R.id.bottom_sheet.
   */
  @NonNull
  public final AthIncludeLayMovieDetailBottomSheetBinding bottomSheet;

  @NonNull
  public final FrameLayout bottomSheetOuter;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackdrop;

  /**
   * layCreditTitle and layPoster share one binding type but wrap two different views, found under
   * R.id.lay_credit_title and R.id.lay_poster.
   */
  @NonNull
  public final AthIncludeLayCardTitleBinding layCreditTitle;

  @NonNull
  public final AthIncludeLayCardTitleBinding layPoster;

  @NonNull
  public final RecyclerView rvCredit;

  @NonNull
  public final RecyclerView rvPoster;

  @NonNull
  public final StarView starView;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvOtherInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteAverage;

  /**
   * Private, and called only at the end of bind, so every instance has passed all fourteen
   * lookups.
   */
  private AthenaActivityDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer,
      @NonNull AthIncludeLayMovieDetailBottomSheetBinding bottomSheet,
      @NonNull FrameLayout bottomSheetOuter, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackdrop, @NonNull AthIncludeLayCardTitleBinding layCreditTitle,
      @NonNull AthIncludeLayCardTitleBinding layPoster, @NonNull RecyclerView rvCredit,
      @NonNull RecyclerView rvPoster, @NonNull StarView starView, @NonNull TextView tvIntro,
      @NonNull TextView tvOtherInfo, @NonNull TextView tvTitle, @NonNull TextView tvVoteAverage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSheet = bottomSheet;
    this.bottomSheetOuter = bottomSheetOuter;
    this.ivBack = ivBack;
    this.ivBackdrop = ivBackdrop;
    this.layCreditTitle = layCreditTitle;
    this.layPoster = layPoster;
    this.rvCredit = rvCredit;
    this.rvPoster = rvPoster;
    this.starView = starView;
    this.tvIntro = tvIntro;
    this.tvOtherInfo = tvOtherInfo;
    this.tvTitle = tvTitle;
    this.tvVoteAverage = tvVoteAverage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthenaActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthenaActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.athena_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthenaActivityDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      // The include root is fetched as a plain View, and the nested bind runs only after the null
      // check, so it is never given null.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Nothing here catches an exception from the nested bind, so one would leave this method
      // before bottom_sheet_outer and the later ids are checked.
      AthIncludeLayMovieDetailBottomSheetBinding bindingBottomSheet = AthIncludeLayMovieDetailBottomSheetBinding.bind(bottomSheet);

      id = R.id.bottom_sheet_outer;
      FrameLayout bottomSheetOuter = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOuter == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_backdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.lay_credit_title;
      View layCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (layCreditTitle == null) {
        break missingId;
      }
      // Same pattern as the bottom sheet: the include root is checked for null first and then
      // wrapped in its own binding.
      AthIncludeLayCardTitleBinding bindingLayCreditTitle = AthIncludeLayCardTitleBinding.bind(layCreditTitle);

      id = R.id.lay_poster;
      View layPoster = ViewBindings.findChildViewById(rootView, id);
      if (layPoster == null) {
        break missingId;
      }
      // A second AthIncludeLayCardTitleBinding, bound to a different view than
      // bindingLayCreditTitle.
      AthIncludeLayCardTitleBinding bindingLayPoster = AthIncludeLayCardTitleBinding.bind(layPoster);

      id = R.id.rv_credit;
      RecyclerView rvCredit = ViewBindings.findChildViewById(rootView, id);
      if (rvCredit == null) {
        break missingId;
      }

      id = R.id.rv_poster;
      RecyclerView rvPoster = ViewBindings.findChildViewById(rootView, id);
      if (rvPoster == null) {
        break missingId;
      }

      id = R.id.starView;
      // The lookup uses R.id.starView exactly as written, and the view under that id must be a
      // StarView or the assignment throws ClassCastException.
      StarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_other_info;
      TextView tvOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote_average;
      TextView tvVoteAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteAverage == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout and throws ClassCastException
      // otherwise, even after every child was found.
      return new AthenaActivityDetailBinding((CoordinatorLayout) rootView, adContainer,
          bindingBottomSheet, bottomSheetOuter, ivBack, ivBackdrop, bindingLayCreditTitle,
          bindingLayPoster, rvCredit, rvPoster, starView, tvIntro, tvOtherInfo, tvTitle,
          tvVoteAverage);
    }
    // Example: if tv_intro is missing, the views before it, including the three nested bindings,
    // have already been resolved. id holds R.id.tv_intro, and the message ends with
    // package:id/tv_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
