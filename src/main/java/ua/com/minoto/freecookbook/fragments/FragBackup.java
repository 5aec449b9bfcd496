/*
 * Lets the user export the recipe data to a zip document and import it back through the system
 * document picker. Each button launches a picker, and its request code decides how
 * onActivityResult handles the chosen URI: a newly created document goes to the helper's backup
 * work, and an opened one goes to its restore work while a progress dialog shows. The helper
 * reports back through the SyncCheck callback, and onSynckBackupRestoreDone hides that dialog. A
 * separate path, checkPermissions, asks for storage and camera permissions before opening the
 * older save or restore dialogs, keeping the requested action in a static field across the
 * permission prompt.
 */
package ua.com.minoto.freecookbook.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velbevex.notesapp.coolnote.backups.SyncCheck;
import com.google.android.material.button.MaterialButton;

import ua.com.minoto.freecookbook.MainActivity;
import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.backupszip.BackupRestoreHelperZipwithPassword;
import ua.com.minoto.freecookbook.configs.Constants;
import ua.com.minoto.freecookbook.databinding.FragBackupBinding;
import ua.com.minoto.freecookbook.progressbar.Progressbar;
import ua.com.minoto.freecookbook.tools.RestoreDatabaseRecipes;
import ua.com.minoto.freecookbook.tools.SaveDatabaseRecipes;
import ua.com.minoto.freecookbook.tools.Utilities;
import ua.com.minoto.freecookbook.util.Prefs;

/**
 * This ia a Simple Fragment class which calls the Export and Import preferences
 */

public class FragBackup extends Fragment implements Constants, ActivityCompat.OnRequestPermissionsResultCallback,  com.velbevex.notesapp.coolnote.backups.SyncCheck {
    /**
     * The two picker request codes must differ so onActivityResult can tell a finished export from
     * a finished import.
     */
    private final static int BACKUP_WRITE_REQUEST_CODE = 9505;
    private final static int RESTORE_IMPORT_REQUEST_CODE = 9506;



    //vars and objects
    private Context mContext;
    /**
     * Static, so it is shared by every instance; it holds the action chosen in checkPermissions
     * until the permission callback can replay it.
     */
    private static int mAction;
    private FragBackupBinding fragBackupBinding;
    private Progressbar progressbar;


    private Prefs prefs;
    private BackupRestoreHelperZipwithPassword backupRestoreHelperZipwithPassword;
    private com.velbevex.notesapp.coolnote.backups.SyncCheck syncCheck;
    /**
     * Both URIs keep only the most recent document picked for each direction; each is reset to
     * null before a new result is read.
     */
    private Uri writebackupffile;
    private Uri importbackupfile;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try
        {
            // Retaining the instance keeps the helper and progress dialog across configuration
            // changes; the call can throw IllegalStateException, which is only printed so
            // attaching still completes.
            setRetainInstance(true);
        } catch (IllegalStateException ise)
        {
            ise.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = null;
        // Inflated with a null parent, so the container passed in is not used for layout
        // parameters.
        fragBackupBinding = FragBackupBinding.inflate(getLayoutInflater(), null, false);

        //Inflating the Layout
        view = fragBackupBinding.getRoot();

        //initalise the vars and the onclicks
        initButtons(view);

        prefs = new Prefs(mContext);
        // The fragment passes itself as the SyncCheck listener, so the helper's completion calls
        // land in onSynckBackupRestoreDone below.
        syncCheck = this;
        progressbar = new Progressbar(getActivity());
        backupRestoreHelperZipwithPassword = new BackupRestoreHelperZipwithPassword(getActivity(), syncCheck);

        //returning the view
        return view;

    }

    private void initButtons(View view) {

        MaterialButton button_export = view.findViewById(R.id.button_export);
        MaterialButton button_import = view.findViewById(R.id.button_import);

        button_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource string is only the suggested title; the user may rename the
                // document in the picker.
                String filename = getResources().getString(R.string.databasezipfile);
                CreateBackupfile(filename);

            }
        });

        button_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                openIntent.addCategory(Intent.CATEGORY_OPENABLE);
                openIntent.setType("application/zip");
                // The read and write grant flags ask for access to whichever zip the user picks;
                // the result arrives under RESTORE_IMPORT_REQUEST_CODE.
                openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(openIntent,RESTORE_IMPORT_REQUEST_CODE);

            }
        });
    }

    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Below Android M, permissions are granted at install, so the dialog opens at once; otherwise
     * all three must already be granted. For example, a call with 1 while the camera permission is
     * missing stores 1, prompts, and the restore dialog opens only if all three are then granted.
     */
    public void checkPermissions(int callResult) {
        mAction = callResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Check in this order:
            // - read external storage
            // - write external storage
            // - camera
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            {
                callSaveRestoreDialog(callResult);
            }
            else requestMultiplePermissions();
        } else callSaveRestoreDialog(callResult);
    }

  /*Launch the Save or Restore Dialog: 0 saves, 1 restores */
    private void callSaveRestoreDialog(int callResult){
        // Any value other than 0 or 1 matches no case, and no dialog opens.
        switch (callResult) {
            case 0: {
                SaveDatabaseRecipes.dialogSaveDatabase(mContext);
                break;
            }
            case 1: {
                RestoreDatabaseRecipes.dialogRestoreDatabase(mContext);
                break;
            }
        }
    }

    private void requestMultiplePermissions() {
        // The order here fixes the indexes checked in onRequestPermissionsResult: 0 read, 1 write,
        // 2 camera.
        requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 3) {
                    // Only a full three-entry result is acted on; an empty one from a cancelled
                    // prompt skips both branches silently, and any denial shows the error dialog,
                    // whose OK does nothing more.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted. Call the dialog
                        callSaveRestoreDialog(mAction);
                    } else {
                        Utilities.showOkDialog(getActivity(),
                                getResources().getString(R.string.permissions_error),
                                new Utilities.IYesNoCallback() {
                                    @Override
                                    public void onYes() {
                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Together with setHasOptionsMenu in onCreate, clearing the menu removes the activity's
        // menu items while this screen is shown.
        menu.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title comes from the settings string, and the activity's floating buttons are hidden
        // each time this screen returns.
        MainActivity.overrideActionBar(mContext.getString(R.string.action_settings), null);
        MainActivity.hideAllFloatButtons();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }




    private void CreateBackupfile(String filename) {

            // ACTION_CREATE_DOCUMENT makes the picker create an empty zip document, which
            // onActivityResult fills once its URI comes back.
            Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
            saveIntent.setType("application/zip");
            saveIntent.putExtra(Intent.EXTRA_TITLE, filename);
            saveIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(saveIntent, BACKUP_WRITE_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The chosen URI is saved in Prefs as the sync URI before backup work starts; the false
        // flag and the fixed password string are passed as given, and any exception from the
        // helper is only printed.
        if (requestCode == BACKUP_WRITE_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK){
                writebackupffile = null;
                Log.e("Backup", " Activity result request");

                Uri uri = resultData.getData();
                writebackupffile = uri;
                if (writebackupffile != null) {
                    prefs.setSyncUri(writebackupffile.toString());
                    Log.e("Backup", "write uri is" + writebackupffile.toString());

                    try {

                        backupRestoreHelperZipwithPassword.DoBackupWork(writebackupffile, false, "password");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }}

            // On cancel only a document that this result names is deleted, never an earlier
            // backup; without one the delete fails, and that is caught and logged.
            if(requestCode == BACKUP_WRITE_REQUEST_CODE && resultCode != Activity.RESULT_OK){
                //Backup canceled, delete the document
                try {

                    DocumentsContract.deleteDocument(mContext.getContentResolver(), resultData.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Document", " Backup canceled and delete not found");
                }
            }

            if(requestCode == RESTORE_IMPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

                importbackupfile = null;
                Log.e("Backup", " Activity result request");

                Uri backup_uri = resultData.getData();
                importbackupfile = backup_uri;
                if (importbackupfile != null) {
                    // The import URI also replaces the stored sync URI, so after a restore the
                    // saved URI points to the imported file rather than to the last export.
                    prefs.setSyncUri(importbackupfile.toString());
                    Log.e("Backup", "import uri is" + importbackupfile.toString());

                    try {

                        // The progress dialog is shown only after DoRestoreWork returns without
                        // throwing; if it throws, no dialog appears for the callback to hide.
                        backupRestoreHelperZipwithPassword.DoRestoreWork(importbackupfile, false, "password");

                        Log.e("MyRecipes/", " setting progressbar for import");

                        progressbar.showOnlyProgressDialog(getActivity().getResources().getString(R.string.common_progress_message), "alert_icon");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
            // A cancelled import leaves everything as it was, because the picker never created a
            // document.
            if(requestCode == RESTORE_IMPORT_REQUEST_CODE && resultCode != Activity.RESULT_OK){
                //Import canceled, only log it
                Log.e("Document", " Backup import canceled and delete not found");
                }
}

    @Override
    public void onSynckBackupRestoreDone(Boolean isdone) {
        Log.e("MyRecipes/", " Interface BackupRestoreDone called");
        progressbar.hideProgressdialog();
    }

    @Override
    public void onSynckDone(Boolean isdone) {

    }
}
