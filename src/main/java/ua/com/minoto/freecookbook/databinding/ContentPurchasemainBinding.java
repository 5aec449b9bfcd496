/*
 * Binds the purchase screen content under a RelativeLayout root. inflate builds the
 * content_purchasemain tree and hands it to bind. bind resolves every named descendant, from the
 * ad container through the purchase buttons to the rating bar, into public final fields. Each
 * lookup must succeed in turn, or bind throws with the resource name of the first view it could
 * not find. Callers read the views from the returned object, whose fields are never reassigned.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ua.com.minoto.freecookbook.R;

/**
 * Only the static factories create instances, because the constructor is private.
 */
public final class ContentPurchasemainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This uses the same ad_view_container ID as FragListRecipeBinding. Each binding searches only
   * inside its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infotext;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton monthlysubscription;

  @NonNull
  public final MaterialButton ontimepurchase;

  @NonNull
  public final TextView priceinfo;

  @NonNull
  public final LinearLayout print;

  @NonNull
  public final RatingBar ratingBar;

  private ContentPurchasemainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView info, @NonNull LinearLayout infotext, @NonNull ImageView logo,
      @NonNull MaterialButton monthlysubscription, @NonNull MaterialButton ontimepurchase,
      @NonNull TextView priceinfo, @NonNull LinearLayout print, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.buttonsLayout = buttonsLayout;
    this.info = info;
    this.infotext = infotext;
    this.logo = logo;
    this.monthlysubscription = monthlysubscription;
    this.ontimepurchase = ontimepurchase;
    this.priceinfo = priceinfo;
    this.print = print;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPurchasemainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPurchasemainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and attaches by hand below. The parent only shapes layout
    // params, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_purchasemain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPurchasemainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The block ends at the first null lookup, leaving its ID in id. Views are checked in field
    // order, from ad_view_container to rating_bar.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infotext;
      LinearLayout infotext = ViewBindings.findChildViewById(rootView, id);
      if (infotext == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.monthlysubscription;
      MaterialButton monthlysubscription = ViewBindings.findChildViewById(rootView, id);
      if (monthlysubscription == null) {
        break missingId;
      }

      id = R.id.ontimepurchase;
      MaterialButton ontimepurchase = ViewBindings.findChildViewById(rootView, id);
      if (ontimepurchase == null) {
        break missingId;
      }

      id = R.id.priceinfo;
      TextView priceinfo = ViewBindings.findChildViewById(rootView, id);
      if (priceinfo == null) {
        break missingId;
      }

      id = R.id.print;
      LinearLayout print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      // rating_bar is checked last, so it is reported only when every earlier view was found.
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not match the root
      // itself. A root that is not a RelativeLayout throws ClassCastException.
      return new ContentPurchasemainBinding((RelativeLayout) rootView, adViewContainer,
          buttonsLayout, info, infotext, logo, monthlysubscription, ontimepurchase, priceinfo,
          print, ratingBar);
    }
    // getResourceName turns the failed ID into its qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
