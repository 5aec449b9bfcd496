/*
 * Binds the backup screen layout. inflate builds frag_backup, and bind resolves the export and
 * import buttons and the scroll view beneath the LinearLayout root. Each lookup must succeed in
 * turn, or bind throws with the name of the first missing view. Callers use the returned object's
 * fields to reach the buttons.
 */
package ua.com.minoto.freecookbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ua.com.minoto.freecookbook.R;

public final class FragBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonExport;

  @NonNull
  public final MaterialButton buttonImport;

  @NonNull
  public final ScrollView scrollView2;

  private FragBackupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonExport,
      @NonNull MaterialButton buttonImport, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.buttonExport = buttonExport;
    this.buttonImport = buttonImport;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and attaches by hand below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBackupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The block is left at the first null, and id keeps that view's ID. Order matters: with
    // button_export missing, the error names it even if button_import is also absent.
    missingId: {
      id = R.id.button_export;
      MaterialButton buttonExport = ViewBindings.findChildViewById(rootView, id);
      if (buttonExport == null) {
        break missingId;
      }

      id = R.id.button_import;
      MaterialButton buttonImport = ViewBindings.findChildViewById(rootView, id);
      if (buttonImport == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById covers only
      // descendants. A root of another type throws ClassCastException.
      return new FragBackupBinding((LinearLayout) rootView, buttonExport, buttonImport, scrollView2);
    }
    // getResourceName gives the failed ID's qualified name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
