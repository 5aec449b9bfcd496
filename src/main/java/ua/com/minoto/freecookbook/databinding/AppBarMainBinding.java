/*
 * Binds the main app bar layout, a CoordinatorLayout root holding a toolbar, a floating action
 * menu and four floating action buttons from the clans fab library. Both inflate variants delegate
 * to bind. bind reuses the root as the coordinator field and looks up the remaining six children
 * in a fixed order. The binding is built only when all six resolve. Otherwise the first unresolved
 * id is turned into its resource name and thrown in a NullPointerException.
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import ua.com.minoto.freecookbook.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, also reachable through getRoot.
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

  /**
   * The lookups are deep searches under the root, so the four buttons are found whether or not
   * they sit inside this menu in the layout.
   */
  @NonNull
  public final FloatingActionMenu fabMenuSubCategory;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator,
      @NonNull FloatingActionButton fabAddFolderSubCategory,
      @NonNull FloatingActionButton fabAddRecipeListRecipe,
      @NonNull FloatingActionButton fabAddRecipeSubCategory,
      @NonNull FloatingActionButton fabAddTopCategory,
      @NonNull FloatingActionMenu fabMenuSubCategory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.fabAddFolderSubCategory = fabAddFolderSubCategory;
    this.fabAddRecipeListRecipe = fabAddRecipeListRecipe;
    this.fabAddRecipeSubCategory = fabAddRecipeSubCategory;
    this.fabAddTopCategory = fabAddTopCategory;
    this.fabMenuSubCategory = fabMenuSubCategory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is neither added to a container nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the manual addView below ensures bind
    // receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first because findChildViewById does not test the root itself. A root of another type
      // throws ClassCastException before any child lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fabAddFolderSubCategory;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // lets each check redirect to the shared error path.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and coordinator are passed as the same object, so the instance holds two
      // references to one view.
      return new AppBarMainBinding((CoordinatorLayout) rootView, coordinator, fabAddFolderSubCategory,
          fabAddRecipeListRecipe, fabAddRecipeSubCategory, fabAddTopCategory, fabMenuSubCategory,
          toolbar);
    }
    // Example: if the layout lacked fabMenuSubCategory but had all four buttons, the four lookups
    // before it pass. id is left holding fabMenuSubCategory, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
