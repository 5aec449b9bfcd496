/*
 * Gives typed access to the frag_text_recipe_new layout: two EditTexts, an ImageView, a ScrollView
 * and two TextViews under a LinearLayout root. Both inflate overloads create the view tree and
 * pass its root to bind. bind finds each of the six children by ID in a fixed order. It builds an
 * immutable holder only if every view is present. Otherwise it throws a NullPointerException
 * naming the first ID whose lookup failed, and no partially filled holder is ever returned.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;

public final class FragTextRecipeNewBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so this field has that type and getRoot can
   * return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextRecipe;

  @NonNull
  public final EditText editTitleRecipe;

  @NonNull
  public final ImageView imageRecipe;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textTextRecipe;

  @NonNull
  public final TextView textTitleRecipe;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private FragTextRecipeNewBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextRecipe,
      @NonNull EditText editTitleRecipe, @NonNull ImageView imageRecipe,
      @NonNull ScrollView scrollView, @NonNull TextView textTextRecipe,
      @NonNull TextView textTitleRecipe) {
    this.rootView = rootView;
    this.editTextRecipe = editTextRecipe;
    this.editTitleRecipe = editTitleRecipe;
    this.imageRecipe = imageRecipe;
    this.scrollView = scrollView;
    this.textTextRecipe = textTextRecipe;
    this.textTitleRecipe = textTitleRecipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextRecipeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextRecipeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because attaching inside inflate would return parent, not
    // the new root that bind needs. A true attachToParent then adds the root by hand, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.frag_text_recipe_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextRecipeNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The checks run from editTextRecipe to textTitleRecipe and the first null ends them; for
      // example, with imageRecipe and textTitleRecipe both absent, the error names imageRecipe.
      id = R.id.editTextRecipe;
      EditText editTextRecipe = ViewBindings.findChildViewById(rootView, id);
      if (editTextRecipe == null) {
        break missingId;
      }

      id = R.id.editTitleRecipe;
      EditText editTitleRecipe = ViewBindings.findChildViewById(rootView, id);
      if (editTitleRecipe == null) {
        break missingId;
      }

      id = R.id.imageRecipe;
      ImageView imageRecipe = ViewBindings.findChildViewById(rootView, id);
      if (imageRecipe == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textTextRecipe;
      TextView textTextRecipe = ViewBindings.findChildViewById(rootView, id);
      if (textTextRecipe == null) {
        break missingId;
      }

      // The last lookup; only once it passes is every constructor argument known to be non-null.
      id = R.id.textTitleRecipe;
      TextView textTitleRecipe = ViewBindings.findChildViewById(rootView, id);
      if (textTitleRecipe == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so a root that is not a LinearLayout throws a
      // ClassCastException here rather than a NullPointerException.
      return new FragTextRecipeNewBinding((LinearLayout) rootView, editTextRecipe, editTitleRecipe,
          imageRecipe, scrollView, textTextRecipe, textTitleRecipe);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
