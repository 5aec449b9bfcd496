/*
 * Gives typed access to the frag_text_recipe layout: two EditTexts, an ImageView, a ScrollView and
 * a TextView under a LinearLayout root. inflate builds the view tree and passes its root to bind.
 * bind looks up the five children by ID one after another and constructs the holder only when
 * every lookup succeeds. The first missing child stops the sequence with a NullPointerException
 * carrying its resource name. All fields are final, so a holder always refers to the tree it was
 * bound to.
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

public final class FragTextRecipeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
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

  private FragTextRecipeBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextRecipe,
      @NonNull EditText editTitleRecipe, @NonNull ImageView imageRecipe,
      @NonNull ScrollView scrollView, @NonNull TextView textTextRecipe) {
    this.rootView = rootView;
    this.editTextRecipe = editTextRecipe;
    this.editTitleRecipe = editTitleRecipe;
    this.imageRecipe = imageRecipe;
    this.scrollView = scrollView;
    this.textTextRecipe = textTextRecipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that inflate returns the new root instead of parent,
    // which is what bind needs; attaching, if requested, is done by addView, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.frag_text_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextRecipeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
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

      // Like the other lookups, this one starts from rootView itself; findChildViewById searches
      // rootView's children and their descendants, so a view nested inside another child is still
      // found.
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

      // The cast runs only after all five lookups have passed, so a view with a non-LinearLayout
      // root gets past every check and then fails here with a ClassCastException.
      return new FragTextRecipeBinding((LinearLayout) rootView, editTextRecipe, editTitleRecipe,
          imageRecipe, scrollView, textTextRecipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
