/*
 * The backup path is built from SaveDatabaseRecipes' BACKUP_FOLDER and DATABASE_NAME, and the copy
 * uses its copyFile, so both directions agree on the file's location. Nothing changes until OK is
 * pressed; Cancel only closes the dialog.
 */
package ua.com.minoto.freecookbook.tools;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import ua.com.minoto.freecookbook.R;

/**
 * Older restore path: after a confirm, copies the database saved by SaveDatabaseRecipes back over
 * db_cook.db.
 */
public class RestoreDatabaseRecipes {

    public static void dialogRestoreDatabase(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.dlg_restore_database)
                .setPositiveButton(R.string.common_dialog_ok, (dialog, which) -> {
                    File saved = new File(new File(Environment.getExternalStorageDirectory(), SaveDatabaseRecipes.BACKUP_FOLDER),
                            SaveDatabaseRecipes.DATABASE_NAME);
                    // A missing backup stops the check before copyFile runs, so the app's database
                    // is left as it was and the error toast shows.
                    boolean restored = saved.exists()
                            && SaveDatabaseRecipes.copyFile(saved, context.getDatabasePath(SaveDatabaseRecipes.DATABASE_NAME));
                    Toast.makeText(context, restored ? R.string.restoresuccess : R.string.restoreerror, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(R.string.dlg_btn_cancel, null)
                .show();
    }
}
