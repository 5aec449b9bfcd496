/*
 * Binds the purchase screen layout, whose CoordinatorLayout root carries a toolbar, an app bar and
 * an included content layout. Both inflate methods funnel into bind, which looks up the children
 * in order. It wraps the included layout in its own ContentPurchasemainBinding, so those views are
 * reached through the contentpurchasemain field. A missing required id aborts construction with a
 * NullPointerException naming that id.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.minoto.freecookbook.R;

public final class ActivityPurchaseMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * A nested binding for the included layout rather than a raw View, so callers reach its children
   * through that binding's own fields.
   */
  @NonNull
  public final ContentPurchasemainBinding contentpurchasemain;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPurchaseMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull ContentPurchasemainBinding contentpurchasemain,
      @NonNull CoordinatorLayout mainContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.contentpurchasemain = contentpurchasemain;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view; attaching happens by hand below,
    // so bind always receives this layout's root.
    View root = inflater.inflate(R.layout.activity_purchase_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.contentpurchasemain;
      // Looked up as a plain View because only the nested bind below needs to resolve its
      // contents.
      View contentpurchasemain = ViewBindings.findChildViewById(rootView, id);
      if (contentpurchasemain == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. Anything it throws is not
      // caught here, and this bind then never reaches the toolbar lookup.
      ContentPurchasemainBinding binding_contentpurchasemain = ContentPurchasemainBinding.bind(contentpurchasemain);

      // Taken from the root directly because findChildViewById never matches the root itself. A
      // root of another type fails here with ClassCastException before the toolbar is checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPurchaseMainBinding((CoordinatorLayout) rootView, appbarlayout,
          binding_contentpurchasemain, mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
