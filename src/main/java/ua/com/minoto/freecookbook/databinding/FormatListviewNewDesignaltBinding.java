/*
 * Binds the alternative list row layout, format_listview_new_designalt, under a RelativeLayout
 * root. It has the same images, number, title and subtitle as FormatListviewNewDesignBinding but
 * no textDate. inflate builds the row and bind resolves its five descendants in a fixed order. The
 * first one missing stops bind with an exception naming its resource.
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

public final class FormatListviewNewDesignaltBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageLike;

  /**
   * This is a plain TextView, while the title and subtitle are MerriweatherTextView. A title view
   * of another class throws ClassCastException during bind.
   */
  @NonNull
  public final TextView textNumber;

  @NonNull
  public final MerriweatherTextView textSubTitle;

  @NonNull
  public final MerriweatherTextView textTitle;

  private FormatListviewNewDesignaltBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageLike, @NonNull TextView textNumber,
      @NonNull MerriweatherTextView textSubTitle, @NonNull MerriweatherTextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageLike = imageLike;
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
  public static FormatListviewNewDesignaltBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatListviewNewDesignaltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only shapes layout params, and addView
    // attaches it below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.format_listview_new_designalt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatListviewNewDesignaltBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The first null lookup breaks out with its ID still in id. For example, a layout lacking
    // textNumber is reported as textNumber, and textSubTitle and textTitle are not checked.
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

      // The root is cast, not looked up, since findChildViewById searches only descendants. Any
      // root other than a RelativeLayout fails with ClassCastException.
      return new FormatListviewNewDesignaltBinding((RelativeLayout) rootView, imageIcon, imageLike,
          textNumber, textSubTitle, textTitle);
    }
    // This is reached only after a break, and it reports the failed view's qualified resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
