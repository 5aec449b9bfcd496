/*
 * Gives typed access to the frag_text_recipe_stylish layout: two EditTexts, an ImageView, a
 * NestedScrollView and two MerriweatherTextViews under a RelativeLayout root. Both inflate
 * overloads create the view tree and pass its root to bind. bind looks up the six children by ID
 * in a fixed order and constructs the holder only when all are present. A missing child raises a
 * NullPointerException naming its resource. Because the two text fields are declared as
 * MerriweatherTextView, the views found under those IDs must be of that class.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.fonts.MerriweatherTextView;

public final class FragTextRecipeStylishBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextRecipe;

  @NonNull
  public final EditText editTitleRecipe;

  @NonNull
  public final ImageView imageRecipe;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as MerriweatherTextView; findChildViewById's generic result is cast to this type when
   * assigned, so a view of another class under this ID throws a ClassCastException instead of
   * taking the missing-view path.
   */
  @NonNull
  public final MerriweatherTextView textTextRecipe;

  @NonNull
  public final MerriweatherTextView textTitleRecipe;

  private FragTextRecipeStylishBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextRecipe, @NonNull EditText editTitleRecipe,
      @NonNull ImageView imageRecipe, @NonNull NestedScrollView nestedScrollView,
      @NonNull MerriweatherTextView textTextRecipe,
      @NonNull MerriweatherTextView textTitleRecipe) {
    this.rootView = rootView;
    this.editTextRecipe = editTextRecipe;
    this.editTitleRecipe = editTitleRecipe;
    this.imageRecipe = imageRecipe;
    this.nestedScrollView = nestedScrollView;
    this.textTextRecipe = textTextRecipe;
    this.textTitleRecipe = textTitleRecipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTextRecipeStylishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragTextRecipeStylishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root, not parent, which is
    // what bind needs. Attaching is then done separately, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_text_recipe_stylish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTextRecipeStylishBinding bind(@NonNull View rootView) {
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

      // The resource ID here is nested_scroll_view while the field is nestedScrollView, so
      // renaming the ID in the layout means changing this reference, not the field.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textTextRecipe;
      // Reached only if the four earlier lookups succeeded; the same cast rule as for the field
      // applies to this local.
      MerriweatherTextView textTextRecipe = ViewBindings.findChildViewById(rootView, id);
      if (textTextRecipe == null) {
        break missingId;
      }

      id = R.id.textTitleRecipe;
      MerriweatherTextView textTitleRecipe = ViewBindings.findChildViewById(rootView, id);
      if (textTitleRecipe == null) {
        break missingId;
      }

      // Casting rootView happens only after every child lookup has passed, so a wrong root type
      // surfaces here as a ClassCastException.
      return new FragTextRecipeStylishBinding((RelativeLayout) rootView, editTextRecipe,
          editTitleRecipe, imageRecipe, nestedScrollView, textTextRecipe, textTitleRecipe);
    }
    // Reached only via break; id names the first lookup that returned null, and getResourceName
    // expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
