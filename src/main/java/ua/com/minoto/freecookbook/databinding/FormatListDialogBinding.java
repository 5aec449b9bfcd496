/*
 * Binds the list dialog header layout to typed fields. inflate builds the format_list_dialog tree,
 * and bind resolves the category image and the two texts beneath the LinearLayout root. The
 * lookups run in a fixed order and stop at the first missing view, whose resource name goes into
 * the exception. The returned object keeps each view in a public final field for callers.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;

public final class FormatListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTopCategory;

  @NonNull
  public final TextView textListDialogSubTitle;

  @NonNull
  public final TextView textListDialogTitle;

  private FormatListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTopCategory,
      @NonNull TextView textListDialogSubTitle, @NonNull TextView textListDialogTitle) {
    this.rootView = rootView;
    this.imgTopCategory = imgTopCategory;
    this.textListDialogSubTitle = textListDialogSubTitle;
    this.textListDialogTitle = textListDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached. The parent only supplies layout params, and addView
    // attaches afterwards, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.format_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatListDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A null lookup breaks out of the block with its ID still in id. For example, if
    // imgTopCategory is found and textListDialogSubTitle is not, the error names
    // textListDialogSubTitle, and textListDialogTitle is never checked.
    missingId: {
      id = R.id.imgTopCategory;
      ImageView imgTopCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgTopCategory == null) {
        break missingId;
      }

      id = R.id.textListDialogSubTitle;
      TextView textListDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textListDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.textListDialogTitle;
      TextView textListDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textListDialogTitle == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only descendants. It is cast
      // to LinearLayout and fails with ClassCastException if it has another type.
      return new FormatListDialogBinding((LinearLayout) rootView, imgTopCategory,
          textListDialogSubTitle, textListDialogTitle);
    }
    // This is reached only after a break, and it reports the qualified name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
