/*
 * Binds the splash layout: a RelativeLayout root with a LottieAnimationView and a plain View
 * beneath it. bind takes the root itself as activitySplash and then looks up the two children. It
 * throws a NullPointerException naming whichever id is missing first.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ua.com.minoto.freecookbook.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, assigned from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout activitySplash;

  @NonNull
  public final LottieAnimationView logo;

  /**
   * Declared as a plain View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View viewsplash;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySplash, @NonNull LottieAnimationView logo,
      @NonNull View viewsplash) {
    this.rootView = rootView;
    this.activitySplash = activitySplash;
    this.logo = logo;
    this.viewsplash = viewsplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is set the root is added by hand, so bind
    // still receives the splash root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException at once, before logo or viewsplash are checked.
      RelativeLayout activitySplash = (RelativeLayout) rootView;

      id = R.id.logo;
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.viewsplash;
      View viewsplash = ViewBindings.findChildViewById(rootView, id);
      if (viewsplash == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, activitySplash, logo,
          viewsplash);
    }
    // Reachable only via a break, with id holding either the logo id or the viewsplash id,
    // whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
