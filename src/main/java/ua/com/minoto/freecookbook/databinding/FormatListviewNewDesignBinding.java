/*
 * Binds one list row layout, format_listview_new_design, under a RelativeLayout root. inflate
 * builds the row, and bind resolves its two images and four texts. Three of the texts are typed as
 * MerriweatherTextView and textNumber as a plain TextView. bind stops at the first missing view
 * and throws with that view's resource name; otherwise it returns a holder with public final
 * fields for the row's views.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.fonts.MerriweatherTextView;

public final class FormatListviewNewDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageLike;

  /**
   * This is typed as MerriweatherTextView, so the view with this ID must be that class or a
   * subclass. Otherwise the lookup fails with ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final MerriweatherTextView textDate;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final MerriweatherTextView textSubTitle;

  @NonNull
  public final MerriweatherTextView textTitle;

  private FormatListviewNewDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageLike,
      @NonNull MerriweatherTextView textDate, @NonNull TextView textNumber,
      @NonNull MerriweatherTextView textSubTitle, @NonNull MerriweatherTextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageLike = imageLike;
    this.textDate = textDate;
    this.textNumber = textNumber;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatListviewNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a row with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatListviewNewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is inflated unattached and added by hand below. The parent only shapes layout params,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.format_listview_new_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatListviewNewDesignBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field order and break out at the first null, so id names the view that
    // failed. findChildViewById returns whatever type the variable asks for. A view with the right
    // ID but the wrong class therefore throws ClassCastException at the assignment, not through
    // this path.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.imageLike;
      ImageView imageLike = ViewBindings.findChildViewById(rootView, id);
      if (imageLike == null) {
        break missingId;
      }

      id = R.id.textDate;
      MerriweatherTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      MerriweatherTextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      MerriweatherTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById matches only
      // descendants. A non-RelativeLayout root throws ClassCastException.
      return new FormatListviewNewDesignBinding((RelativeLayout) rootView, imageIcon, imageLike,
          textDate, textNumber, textSubTitle, textTitle);
    }
    // This turns the failed ID into its qualified resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
