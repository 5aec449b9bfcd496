/*
 * Groups three ActivityResultContract implementations that turn a picker request into an Intent
 * and the returned result into a Uri. Each parseResult returns null when the result is not
 * RESULT_OK or no result Intent comes back, so callers must handle a null Uri.
 */
package ua.com.minoto.freecookbook.contractresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

public class ContractsForResults {

    /**
     * Opens the system document picker limited to openable images; the request is built from
     * scratch and the input Intent is not read.
     */
    public static class PickImageUriLocalPictures extends ActivityResultContract<Intent, Uri> {

        @Override
        public Intent createIntent(@NonNull Context context, Intent filterIntent) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // setFlags replaces any flags already on the Intent rather than adding to them. The
            // persistable flag lets the caller keep access to the chosen document later, if it
            // takes that permission.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            );
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK && null != intent)
                return intent.getData();
            return null;
        }
    }

        public static class PickImageUri extends ActivityResultContract<Intent, Uri> {

        @Override
        public Intent createIntent(@NonNull Context context, Intent filterIntent) {

            // Created as ACTION_VIEW, but the setAction below replaces that with
            // ACTION_GET_CONTENT, so the request is a content picker for openable images.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            );
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK && null != intent)
                return intent.getData();
            return null;
        }
    }

    public static class PickRingtone extends ActivityResultContract<Integer, Uri> {

        @Override
        public Intent createIntent(@NonNull Context context, Integer ringtoneType) {
            // The Integer is unboxed, so a null input throws NullPointerException. The value
            // selects which ringtones are listed, for example RingtoneManager.TYPE_NOTIFICATION.
            return new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType.intValue());
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            // Even on RESULT_OK, the returned Uri can be null when the picker reports no ringtone.
            if (resultCode == Activity.RESULT_OK && intent != null)
                return intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            return null;
        }
    }

}
