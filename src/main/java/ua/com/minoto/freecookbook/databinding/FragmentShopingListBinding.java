/*
 * Binds the shopping-list screen: the banner container, the add button, the list and the text
 * field with suggestions, under one LinearLayout root. inflate builds the view tree and hands it
 * to bind. bind finds each child by id in field order and builds the binding only when all four
 * are there. A missing child stops the lookup and throws with its resource name, so code using the
 * binding can rely on every field.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ua.com.minoto.freecookbook.R;

/**
 * Holds the input field, the add button, the list and the banner container of the shopping list.
 */
public final class FragmentShopingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoCompleteTextView textinput;

  private FragmentShopingListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adViewContainer, @NonNull MaterialButton btnAdd, @NonNull RecyclerView recyclerView, @NonNull AutoCompleteTextView textinput) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
    this.textinput = textinput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent still supplies layout params; added to the parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shoping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in this order, so the message names the first missing one: if both btnAdd
      // and textinput were absent, it names btnAdd.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textinput;
      AutoCompleteTextView textinput = ViewBindings.findChildViewById(rootView, id);
      if (textinput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentShopingListBinding((LinearLayout) rootView, adViewContainer, btnAdd, recyclerView, textinput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
