/*
 * Gives typed access to the ath_ac_search layout: a LinearLayout root plus ten required children,
 * including a text field, two tab labels, a history list and two separate RefreshLayout instances.
 * Both inflate overloads funnel into bind, which resolves every child by ID in a fixed order
 * before calling the private constructor. A missing child aborts with an exception naming the
 * first ID not found. Every public field is final and set once, so a caller can read them right
 * after inflate or bind without null checks.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import top.lanlerix.app.R;
import top.lanlerix.app.framework.refresh.RefreshLayout;

public final class AthAcSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInputClear;

  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final LinearLayout layTabs;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RefreshLayout showsRefreshLayout;

  @NonNull
  public final TextView tvTabMovies;

  @NonNull
  public final TextView tvTabShows;

  private AthAcSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivInputClear, @NonNull LinearLayout laySearch,
      @NonNull LinearLayout layTabs, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView rvHistory, @NonNull RefreshLayout showsRefreshLayout,
      @NonNull TextView tvTabMovies, @NonNull TextView tvTabShows) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivInputClear = ivInputClear;
    this.laySearch = laySearch;
    this.layTabs = layTabs;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.showsRefreshLayout = showsRefreshLayout;
    this.tvTabMovies = tvTabMovies;
    this.tvTabShows = tvTabShows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthAcSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no container layout params; callers that need them
    // should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthAcSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done by the explicit addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.ath_ac_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthAcSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields; if several views are absent, only the first one
    // checked is named in the exception, for example et_search before iv_back.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_input_clear;
      ImageView ivInputClear = ViewBindings.findChildViewById(rootView, id);
      if (ivInputClear == null) {
        break missingId;
      }

      id = R.id.lay_search;
      LinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.lay_tabs;
      LinearLayout layTabs = ViewBindings.findChildViewById(rootView, id);
      if (layTabs == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // This is a second RefreshLayout, distinct from refreshLayout above; both IDs must exist in
      // the layout or binding fails.
      id = R.id.showsRefreshLayout;
      RefreshLayout showsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (showsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_tab_movies;
      TextView tvTabMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMovies == null) {
        break missingId;
      }

      id = R.id.tv_tab_shows;
      TextView tvTabShows = ViewBindings.findChildViewById(rootView, id);
      if (tvTabShows == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout must have a LinearLayout at its top or
      // this throws ClassCastException.
      return new AthAcSearchBinding((LinearLayout) rootView, etSearch, ivBack, ivInputClear,
          laySearch, layTabs, refreshLayout, rvHistory, showsRefreshLayout, tvTabMovies,
          tvTabShows);
    }
    // Only reachable by a break, so id is the ID whose lookup returned null; the resource name
    // replaces the raw number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
