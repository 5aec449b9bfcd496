/*
 * Binds the recipe list screen under a RelativeLayout root. inflate builds frag_list_recipe, and
 * bind resolves the ad container, the ListView and the empty-list text. The views are checked in a
 * fixed order, and bind throws with the first missing view's resource name. Otherwise callers get
 * the three views as public final fields.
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

public final class FragListRecipeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This shares the ad_view_container ID with ContentPurchasemainBinding. Each binding searches
   * only its own root, so the IDs do not clash.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ListView listRecipe;

  @NonNull
  public final TextView textEmptyTextListRecipe;

  private FragListRecipeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ListView listRecipe,
      @NonNull TextView textEmptyTextListRecipe) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.listRecipe = listRecipe;
    this.textEmptyTextListRecipe = textEmptyTextListRecipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragListRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragListRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the manual addView attaches it below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_list_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragListRecipeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The first null lookup breaks out with id still naming it. For example, a layout with the ad
    // container but no listRecipe is reported as listRecipe.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.listRecipe;
      ListView listRecipe = ViewBindings.findChildViewById(rootView, id);
      if (listRecipe == null) {
        break missingId;
      }

      id = R.id.text_empty_text_list_recipe;
      TextView textEmptyTextListRecipe = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyTextListRecipe == null) {
        break missingId;
      }

      // The root is cast, not looked up, since findChildViewById searches descendants only. A
      // non-RelativeLayout root throws ClassCastException.
      return new FragListRecipeBinding((RelativeLayout) rootView, adViewContainer, listRecipe,
          textEmptyTextListRecipe);
    }
    // This is reached only through a break, and it reports the failed view's qualified resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
