/*
 * Gives typed access to the views of the frag_settings layout: a checkbox, a spinner, a label
 * TextView and an included divider that gets its own DividerGrayBinding. Both inflate overloads
 * end in bind, which finds each required child by ID in a fixed order. bind builds the holder only
 * once all four are found; otherwise it throws a NullPointerException naming the first ID it could
 * not find. All fields are final, so a holder stays tied to the view tree it was bound from, and
 * getRoot returns that tree's LinearLayout.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;

public final class FragSettingsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a root of any other type fails with a
   * ClassCastException even after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkWhiteBackground;

  @NonNull
  public final Spinner spinnerThemes;

  @NonNull
  public final TextView textViewColorTheme;

  /**
   * Holds a binding for the included divider layout rather than a plain View, so the divider's own
   * children are reached through it.
   */
  @NonNull
  public final DividerGrayBinding thedivider;

  private FragSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkWhiteBackground, @NonNull Spinner spinnerThemes,
      @NonNull TextView textViewColorTheme, @NonNull DividerGrayBinding thedivider) {
    this.rootView = rootView;
    this.checkWhiteBackground = checkWhiteBackground;
    this.spinnerThemes = spinnerThemes;
    this.textViewColorTheme = textViewColorTheme;
    this.thedivider = thedivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout params are built for the root and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, because attaching here would
    // make inflate return parent instead of the new root; parent only supplies layout params, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frag_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.check_white_background;
      CheckBox checkWhiteBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkWhiteBackground == null) {
        break missingId;
      }

      id = R.id.spinner_themes;
      Spinner spinnerThemes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThemes == null) {
        break missingId;
      }

      id = R.id.textViewColorTheme;
      TextView textViewColorTheme = ViewBindings.findChildViewById(rootView, id);
      if (textViewColorTheme == null) {
        break missingId;
      }

      id = R.id.thedivider;
      View thedivider = ViewBindings.findChildViewById(rootView, id);
      if (thedivider == null) {
        break missingId;
      }
      // The divider's binding is built only after its view has been found, and before the outer
      // holder is created, so the constructor always gets a complete DividerGrayBinding.
      DividerGrayBinding binding_thedivider = DividerGrayBinding.bind(thedivider);

      return new FragSettingsBinding((LinearLayout) rootView, checkWhiteBackground, spinnerThemes,
          textViewColorTheme, binding_thedivider);
    }
    // Reached only through a break, with id still set to the lookup that returned null; for
    // example, if spinner_themes is absent, the checkbox lookup has already passed and the message
    // names the spinner's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
