/*
 * Gives typed access to the frag_top_category layout: a RelativeLayout root holding a FrameLayout
 * ad container, a ListView and a TextView. Either inflate overload builds the tree and passes its
 * root to bind. bind resolves the three children in order and returns an immutable holder only if
 * all are found. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;

public final class FragTopCategoryBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout, so a root of another type throws a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ListView listTopCategory;

  @NonNull
  public final TextView textEmptyTextTopcategory;

  private FragTopCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ListView listTopCategory,
      @NonNull TextView textEmptyTextTopcategory) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.listTopCategory = listTopCategory;
    this.textEmptyTextTopcategory = textEmptyTextTopcategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params come from a container, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind gets the inflated root rather than parent;
    // with attachToParent true, a null parent throws there.
    View root = inflater.inflate(R.layout.frag_top_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTopCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The first null in this sequence ends it, so if ad_view_container and listTopCategory are
      // both missing, the error reports only ad_view_container.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.listTopCategory;
      ListView listTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (listTopCategory == null) {
        break missingId;
      }

      id = R.id.text_empty_text_topcategory;
      TextView textEmptyTextTopcategory = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyTextTopcategory == null) {
        break missingId;
      }

      return new FragTopCategoryBinding((RelativeLayout) rootView, adViewContainer, listTopCategory,
          textEmptyTextTopcategory);
    }
    // id keeps the value of the lookup that failed, and getResourceName turns it into the full
    // resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
