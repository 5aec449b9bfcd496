/*
 * Binds the collapsing variant of the main app bar layout. Its CoordinatorLayout root holds an
 * AppBarLayout, a CollapsingToolbarLayout, an ImageView, a toolbar, a floating action menu and
 * four floating action buttons. Its fab fields carry the same names and types as in
 * AppBarMainBinding, but apart from ViewBinding the two classes share no supertype, so code
 * serving both layouts must handle each binding separately. bind looks up appbar and
 * collapsingToolbar, takes the root as coordinator, and then resolves the remaining children. It
 * throws a NullPointerException for the first id it cannot find.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ua.com.minoto.freecookbook.R;

public final class AppBarMainCollapsedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The same object as rootView, so this field and getRoot are interchangeable.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton fabAddFolderSubCategory;

  @NonNull
  public final FloatingActionButton fabAddRecipeListRecipe;

  @NonNull
  public final FloatingActionButton fabAddRecipeSubCategory;

  @NonNull
  public final FloatingActionButton fabAddTopCategory;

  @NonNull
  public final FloatingActionMenu fabMenuSubCategory;

  /**
   * This lookup and the other child lookups cover all descendants, so nesting inside the
   * collapsing toolbar or app bar does not affect whether a view is found.
   */
  @NonNull
  public final ImageView image1ImageView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainCollapsedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator,
      @NonNull FloatingActionButton fabAddFolderSubCategory,
      @NonNull FloatingActionButton fabAddRecipeListRecipe,
      @NonNull FloatingActionButton fabAddRecipeSubCategory,
      @NonNull FloatingActionButton fabAddTopCategory,
      @NonNull FloatingActionMenu fabMenuSubCategory, @NonNull ImageView image1ImageView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.fabAddFolderSubCategory = fabAddFolderSubCategory;
    this.fabAddRecipeListRecipe = fabAddRecipeListRecipe;
    this.fabAddRecipeSubCategory = fabAddRecipeSubCategory;
    this.fabAddTopCategory = fabAddTopCategory;
    this.fabMenuSubCategory = fabMenuSubCategory;
    this.image1ImageView = image1ImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is set the root is added by hand, so bind
    // always gets this layout's root.
    View root = inflater.inflate(R.layout.app_bar_main_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainCollapsedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is appbar, collapsingToolbar, then the root cast, then the four buttons, the
    // menu, image1ImageView and toolbar. A failure earlier in that order hides any later ones.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Placed between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after appbar and collapsingToolbar were found. If appbar is
      // missing, the missing-id error comes first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fabAddFolderSubCategory;
      FloatingActionButton fabAddFolderSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (fabAddFolderSubCategory == null) {
        break missingId;
      }

      id = R.id.fabAddRecipeListRecipe;
      FloatingActionButton fabAddRecipeListRecipe = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRecipeListRecipe == null) {
        break missingId;
      }

      id = R.id.fabAddRecipeSubCategory;
      FloatingActionButton fabAddRecipeSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRecipeSubCategory == null) {
        break missingId;
      }

      id = R.id.fabAddTopCategory;
      FloatingActionButton fabAddTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTopCategory == null) {
        break missingId;
      }

      id = R.id.fabMenuSubCategory;
      FloatingActionMenu fabMenuSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuSubCategory == null) {
        break missingId;
      }

      id = R.id.image1ImageView;
      ImageView image1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (image1ImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Eleven references go into the constructor, with rootView and coordinator being the same
      // object.
      return new AppBarMainCollapsedBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar,
          coordinator, fabAddFolderSubCategory, fabAddRecipeListRecipe, fabAddRecipeSubCategory,
          fabAddTopCategory, fabMenuSubCategory, image1ImageView, toolbar);
    }
    // Reached from any of the nine breaks. id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
