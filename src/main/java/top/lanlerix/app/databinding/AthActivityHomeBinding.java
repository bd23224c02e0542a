/*
 * Binds the ath_activity_home layout: a LinearLayout root holding a RadioGroup, three RadioButton
 * tabs and a ViewPager. Both inflate overloads create the view tree and hand it to bind, which
 * finds each of the five children by ID and passes them to the private constructor. If any child
 * is missing, bind throws instead of returning, so every public field of a returned instance is
 * non-null. getRoot returns the same root view that bind received.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import top.lanlerix.app.R;

public final class AthActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbTabDiscover;

  @NonNull
  public final RadioButton rbTabRecord;

  @NonNull
  public final RadioButton rbTabSetting;

  @NonNull
  public final RadioGroup rgTab;

  @NonNull
  public final ViewPager viewPager;

  private AthActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbTabDiscover, @NonNull RadioButton rbTabRecord,
      @NonNull RadioButton rbTabSetting, @NonNull RadioGroup rgTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rbTabDiscover = rbTabDiscover;
    this.rbTabRecord = rbTabRecord;
    this.rbTabSetting = rbTabSetting;
    this.rgTab = rgTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the addView below handles it, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ath_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id left at the failing ID; the
    // buttons are checked before their RadioGroup, so a missing button is reported first.
    missingId: {
      id = R.id.rb_tab_discover;
      RadioButton rbTabDiscover = ViewBindings.findChildViewById(rootView, id);
      if (rbTabDiscover == null) {
        break missingId;
      }

      id = R.id.rb_tab_record;
      RadioButton rbTabRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbTabRecord == null) {
        break missingId;
      }

      id = R.id.rb_tab_setting;
      RadioButton rbTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (rbTabSetting == null) {
        break missingId;
      }

      id = R.id.rg_tab;
      RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab == null) {
        break missingId;
      }

      // The ViewPager is checked last, so it is only named in an error when all four tab views
      // were found.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new AthActivityHomeBinding((LinearLayout) rootView, rbTabDiscover, rbTabRecord,
          rbTabSetting, rgTab, viewPager);
    }
    // Only reached through a break, so id names the view that was not found; getResourceName
    // converts it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
