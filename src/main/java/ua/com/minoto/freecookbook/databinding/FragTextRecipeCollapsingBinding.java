/*
 * Declares the typed view fields for the frag_text_recipe_collapsing layout as a data-binding
 * class: an app bar, a collapsing toolbar layout, a toolbar, an image, two EditTexts and two
 * TextViews. The class is abstract, so instances come from ViewDataBinding.inflateInternal or
 * ViewDataBinding's static bind, each keyed by this layout's ID, and the result is cast to this
 * type. The inflate and bind overloads without a component parameter supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * Every entry point therefore ends in one of those two library calls.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ua.com.minoto.freecookbook.R;

public abstract class FragTextRecipeCollapsingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EditText editTextRecipe;

  @NonNull
  public final EditText editTitleRecipe;

  @NonNull
  public final ImageView imageRecipe;

  @NonNull
  public final TextView textTextRecipe;

  @NonNull
  public final TextView textTitleRecipe;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass each view already resolved; _localFieldCount is forwarded to ViewDataBinding
   * unchanged, and the subclass in this package passes 0.
   */
  protected FragTextRecipeCollapsingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar,
      EditText editTextRecipe, EditText editTitleRecipe, ImageView imageRecipe,
      TextView textTextRecipe, TextView textTitleRecipe, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.editTextRecipe = editTextRecipe;
    this.editTitleRecipe = editTitleRecipe;
    this.imageRecipe = imageRecipe;
    this.textTextRecipe = textTextRecipe;
    this.textTitleRecipe = textTitleRecipe;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragTextRecipeCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes, attachToRoot is handed straight to the library call instead
    // of being handled here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragTextRecipeCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragTextRecipeCollapsingBinding>inflateInternal(inflater, R.layout.frag_text_recipe_collapsing, root, attachToRoot, component);
  }

  @NonNull
  public static FragTextRecipeCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and the caller must place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragTextRecipeCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout ID as the other overloads but passes a null parent and false for
    // attaching.
    return ViewDataBinding.<FragTextRecipeCollapsingBinding>inflateInternal(inflater, R.layout.frag_text_recipe_collapsing, null, false, component);
  }

  public static FragTextRecipeCollapsingBinding bind(@NonNull View view) {
    // Fills in the default component, as the parameterless inflate does, so both kinds of entry
    // point use the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragTextRecipeCollapsingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This resolves to ViewDataBinding's inherited static bind(Object, View, int) by its argument
    // order; the cast assumes that the binding built for frag_text_recipe_collapsing is of this
    // type.
    return (FragTextRecipeCollapsingBinding)bind(component, view, R.layout.frag_text_recipe_collapsing);
  }
}
