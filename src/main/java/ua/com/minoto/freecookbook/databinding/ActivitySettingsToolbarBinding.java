/*
 * Gives typed access to the settings toolbar layout: a CoordinatorLayout root holding a toolbar, a
 * RelativeLayout and a FrameLayout. Both inflate methods end in bind. bind resolves the three
 * child ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;

public final class ActivitySettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The field name is camel-cased from the id content_frame, so a search for the field name will
   * not find the id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingsToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout contentMain,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentMain = contentMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. When attachToParent is set, the
    // root is added by hand, so bind still receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order content_frame, contentMain, toolbar, and the first one that returns
    // null decides which id the exception reports.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.contentMain;
      RelativeLayout contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CoordinatorLayout only surfaces as
      // ClassCastException once all three children have been found.
      return new ActivitySettingsToolbarBinding((CoordinatorLayout) rootView, contentFrame,
          contentMain, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
