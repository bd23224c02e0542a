/*
 * Holds only the LinearLayout root of ath_ac_splash, since the layout exposes no child views by
 * ID; inflate and bind both end in the private constructor.
 */
package top.lanlerix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import top.lanlerix.app.R;

public final class AthAcSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AthAcSplashBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthAcSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthAcSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it, so attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.ath_ac_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthAcSplashBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path, so a null root is the only case rejected
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new AthAcSplashBinding((LinearLayout) rootView);
  }
}
