/*
 * A confirm dialog whose OK handler copies the app's database file into a folder on external
 * storage and reports the outcome in a long toast. copyFile does the byte copy.
 * RestoreDatabaseRecipes reuses it for the reverse direction, which is why copyFile and the two
 * constants are package-visible.
 */
package ua.com.minoto.freecookbook.tools;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ua.com.minoto.freecookbook.R;

/**
 * Older backup path: after a confirm, copies the database db_cook.db into the CookBookBackup folder
 * of the device storage.
 */
public class SaveDatabaseRecipes {
    static final String BACKUP_FOLDER = "CookBookBackup";
    static final String DATABASE_NAME = "db_cook.db";

    public static void dialogSaveDatabase(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.dlg_save_database)
                .setPositiveButton(R.string.common_dialog_ok, (dialog, which) -> {
                    File folder = new File(Environment.getExternalStorageDirectory(), BACKUP_FOLDER);
                    // The result of mkdirs is ignored: it is also false when the folder already
                    // exists, and a real failure shows up when copyFile can't open the target.
                    folder.mkdirs();
                    boolean saved = copyFile(context.getDatabasePath(DATABASE_NAME), new File(folder, DATABASE_NAME));
                    Toast.makeText(context, saved ? R.string.backupsuccess : R.string.backuperror, Toast.LENGTH_LONG).show();
                })
                .setNegativeButton(R.string.dlg_btn_cancel, null)
                .show();
    }

    /**
     * Returns false when the source can't be read or the target can't be written.
     */
    static boolean copyFile(File source, File target) {
        // try-with-resources closes both streams, even when a read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop. Each chunk is written with
            // its actual length, so a 20000-byte file goes out as 8192, 8192 and 3616 bytes.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
