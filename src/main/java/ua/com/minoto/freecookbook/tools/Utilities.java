package ua.com.minoto.freecookbook.tools;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import ua.com.minoto.freecookbook.R;

public class Utilities {

    /**
     * showOkDialog has no cancel button. A back press or outside tap still closes it without
     * calling onYes.
     */
    public interface IYesNoCallback {
        void onYes();
    }

    /**
     * Shows the message with a single OK button, which calls back onYes.
     */
    public static void showOkDialog(Activity activity, String message, IYesNoCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.common_dialog_ok, (dialog, which) -> callback.onYes())
                .show();
    }
}
