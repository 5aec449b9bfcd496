/*
 * Runs the app's backup and restore routes end to end under Robolectric against one fixed set of
 * data: a photo in MyRecipes, a Milk row in the database and a font_size preference of 22. Most
 * tests back that data up, change it with changeTheData, restore it and check with
 * assertDataIsBack that all three came back. Routes covered are the picker on the backup screen,
 * the password zip helper and its WorkManager workers, the older dialogs gated by permissions,
 * plain and sync AsyncTask copies, and the preferences file. Work runs on a synchronous executor,
 * yet results reach the main looper, so waits poll with idleUntil until a toast or a report
 * appears.
 */
package ua.com.minoto.freecookbook.backups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.velbevex.notesapp.coolnote.backups.SyncCheck;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ua.com.minoto.freecookbook.MainActivity;
import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.Splash;
import ua.com.minoto.freecookbook.backuprestoreprefs.PrefsBackup;
import ua.com.minoto.freecookbook.backupszip.BackupRestoreHelperZipwithPassword;
import ua.com.minoto.freecookbook.backupszip.BackupWorkZipDatabasewithpassword;
import ua.com.minoto.freecookbook.backupszip.RestoreWorkUnzipDatabasewithpassword;
import ua.com.minoto.freecookbook.fragments.FragBackup;
import ua.com.minoto.freecookbook.helpers.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The photo made before each test; changeTheData deletes it and a restore must bring it back.
     */
    private File photo;

    /** Collects what the backup helpers report. */
    static class Reports implements SyncCheck {
        /**
         * Each callback appends its value in arrival order, so the tests compare whole sequences
         * such as true then false.
         */
        final List<Boolean> done = new ArrayList<>();
        final List<Boolean> backupRestoreDone = new ArrayList<>();

        @Override public void onSynckDone(Boolean value) { done.add(value); }

        @Override public void onSynckBackupRestoreDone(Boolean value) { backupRestoreDone.add(value); }
    }

    @Before
    public void someRecipesData() throws Exception {
        // Clears DbHelper's static mInstance so this test opens its database on its own
        // application, not through a helper left from an earlier test.
        Field f = DbHelper.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        // The synchronous executor runs work on the calling thread; this must happen before
        // anything asks WorkManager for its instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The photo goes in MyRecipes under the app's external files folder, where the zip backups
        // are expected to find it.
        photo = new File(app.getExternalFilesDir("MyRecipes/"), "soup.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Milk and font size 22 are the values assertDataIsBack expects after any restore.
        new DbHelper(app).add("Milk");
        prefs().edit().putString("font_size", "22").commit();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Moves all three parts away from the backed-up state, so a passing assertDataIsBack proves
     * the restore wrote them back.
     */
    private void changeTheData() {
        photo.delete();
        new DbHelper(app).remove("Milk");
        prefs().edit().putString("font_size", "14").commit();
    }

    private void assertDataIsBack() {
        assertTrue(photo.exists());
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
        assertEquals("22", prefs().getString("font_size", null));
    }

    /** Lets the workers and the main looper run, for at most the given rounds of 20 ms, until done. */
    private void idleUntil(int rounds, BooleanSupplier done) throws Exception {
        // Stops as soon as done is true, so at most rounds times 20 ms pass; 200 rounds is about
        // four seconds. The sleep lets any background thread post its result, and idle then runs
        // it on the main looper.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Asserting after the wait makes a timeout fail with the last toast seen as the actual value.
     */
    private void idleUntilToast(String text) throws Exception {
        idleUntil(200, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the backup screen as the drawer item would, idles so the fragment transaction commits,
     * and returns the fragment in the content frame; the cast fails if another fragment is there.
     */
    private FragBackup openBackupScreen(MainActivity main) {
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_backup, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (FragBackup) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Returns null if no dialog has been shown, and throws ClassCastException if the latest is not
     * an AppCompat AlertDialog.
     */
    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void exportThenImportThroughTheBackupScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openBackupScreen(main);
        File zip = new File(app.getCacheDir(), "backup.zip");
        // an earlier, larger file at the chosen place
        Files.write(zip.toPath(), new byte[300000]);

        // Export must ask the system to create a document titled with the zip file name, and the
        // test answers with a file URI as the chosen place.
        main.findViewById(R.id.button_export).performClick();
        Intent save = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals(app.getString(R.string.databasezipfile), save.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        idleUntilToast(" Database backup was sucessful");
        // The archive must open and hold the photo, the database and the preference file at its
        // top level; since the earlier file was larger, this also checks its old bytes did not
        // stay after the new archive.
        try (ZipFile entries = new ZipFile(zip)) {
            assertTrue(entries.getEntry("soup.jpg") != null);
            assertTrue(entries.getEntry("db_cook.db") != null);
            assertTrue(entries.getEntry("preferenceBackup.xml") != null);
        }

        changeTheData();
        // Import must ask to open a document and is answered with the same zip.
        main.findViewById(R.id.button_import).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        idleUntilToast(" Restoring database was sucessful");
        assertDataIsBack();
        // The latest dialog must no longer be showing once the restore has reported success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A document provider over the cache folder: documents open by name, and deleteDocument deletes one. */
    public static class Documents extends ContentProvider {
        private File file(Uri uri) { return new File(getContext().getCacheDir(), uri.getLastPathSegment()); }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * DocumentsContract.deleteDocument reaches a provider through call with
         * METHOD_DELETE_DOCUMENT and the document URI in EXTRA_URI; that file is removed, and
         * other methods do nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) file(extras.getParcelable(DocumentsContract.EXTRA_URI)).delete();
            return null;
        }

        /**
         * The other operations are stubs: query and getType give null, delete and update change
         * nothing, and insert returns the URI it got.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cancelledSaveStartsNoBackupAndKeepsTheEarlierOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openBackupScreen(main);
        main.findViewById(R.id.button_export).performClick();
        Intent save = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled picker must enqueue no work under the unique name BackupworkerzipPassword.
        shadowOf(main).receiveResult(save, Activity.RESULT_CANCELED, null);
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("BackupworkerzipPassword").get().isEmpty());

        Robolectric.setupContentProvider(Documents.class, "docs");
        main.findViewById(R.id.button_export).performClick();
        save = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/monday.zip")));
        idleUntilToast(" Database backup was sucessful");
        // After a real backup to monday.zip, cancelling a second save must leave that document in
        // place and not delete it through the provider.
        main.findViewById(R.id.button_export).performClick();
        save = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(save, Activity.RESULT_CANCELED, null);
        assertTrue(new File(app.getCacheDir(), "monday.zip").exists());
    }

    @Test
    public void passwordZipIsEncryptedAndRestoresWithItsPassword() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Reports reports = new Reports();
        BackupRestoreHelperZipwithPassword helper = new BackupRestoreHelperZipwithPassword(main, reports);
        File zip = new File(app.getCacheDir(), "secret.zip");
        // With these arguments the backup must write a zip that zip4j reads as encrypted.
        helper.DoBackupWork(Uri.fromFile(zip), true, "pw");
        idleUntilToast(" Database backup was sucessful");
        assertTrue(new net.lingala.zip4j.ZipFile(zip).isEncrypted());

        changeTheData();
        // Restoring with the same password must bring all the data back and report true once
        // through onSynckBackupRestoreDone.
        helper.DoRestoreWork(Uri.fromFile(zip), true, "pw");
        idleUntilToast(" Restoring database was sucessful");
        assertDataIsBack();
        assertEquals(Arrays.asList(true), reports.backupRestoreDone);

        // A wrong password must report false as the second result and leave the restored database
        // as it was.
        helper.DoRestoreWork(Uri.fromFile(zip), true, "wrong");
        idleUntil(200, () -> reports.backupRestoreDone.size() == 2);
        assertEquals(Arrays.asList(true, false), reports.backupRestoreDone);
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    @Test
    public void restoreReportsOnlyWhenItsWorkHasFinished() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Reports reports = new Reports();
        // The test WorkManager treats constraints as unmet until told otherwise, so this
        // charging-bound restore stays enqueued and never runs.
        OneTimeWorkRequest waiting = new OneTimeWorkRequest.Builder(RestoreWorkUnzipDatabasewithpassword.class)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).build()).build();
        WorkManager.getInstance(app).enqueue(waiting).getResult().get();
        // While the watched request sits enqueued, half a second of idling, 25 rounds of 20 ms,
        // must bring no report.
        new BackupRestoreHelperZipwithPassword(main, reports).observerRestore(waiting.getId());
        idleUntil(25, () -> false);
        assertTrue(reports.backupRestoreDone.isEmpty());

        // Cancelling ends the work without success, and the observer must then report false
        // exactly once.
        WorkManager.getInstance(app).cancelWorkById(waiting.getId()).getResult().get();
        idleUntil(200, () -> !reports.backupRestoreDone.isEmpty());
        assertEquals(Arrays.asList(false), reports.backupRestoreDone);
    }

    @Test
    public void olderPathOpensItsDialogsOrTellsThatPermissionsAreMissing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragBackup backup = openBackupScreen(main);
        // the CookBookBackup folder stays reachable on Android 10 and later
        assertTrue(app.getApplicationInfo().hasRequestedLegacyExternalStorage());
        // Target level 29 is the last at which requestLegacyExternalStorage is honoured.
        assertEquals(29, app.getApplicationInfo().targetSdkVersion);

        backup.checkPermissions(0);
        // One denied answer among three, with request code 2, must bring up the permissions error
        // dialog; the permission names are left null.
        backup.onRequestPermissionsResult(2, new String[3], new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.permissions_error), message.getText().toString());

        // With read, write and camera granted, checkPermissions(0) must open the save dialog
        // directly, and confirming it must toast backupsuccess once the looper runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        backup.checkPermissions(0);
        assertEquals(app.getString(R.string.dlg_save_database),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.backupsuccess), ShadowToast.getTextOfLatestToast());

        changeTheData();
        // checkPermissions(1) opens the restore dialog, and confirming it must toast
        // restoresuccess and bring the Milk row back.
        backup.checkPermissions(1);
        assertEquals(app.getString(R.string.dlg_restore_database),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.restoresuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    @Test
    public void workersPlainZipPairSavesAndRestoresFolderAndDatabase() throws Exception {
        File zip = new File(app.getCacheDir(), "plain.zip");
        // Calls the backup worker's method directly, outside WorkManager, on an instance from
        // TestListenableWorkerBuilder; this zip keeps the leading /MyRecipes/ path in its entry
        // names, unlike the picker export.
        TestListenableWorkerBuilder.from(app, BackupWorkZipDatabasewithpassword.class).build()
                .doBackupFolderandDatabase(app, Uri.fromFile(zip));
        try (ZipFile entries = new ZipFile(zip)) {
            assertTrue(entries.getEntry("/MyRecipes/soup.jpg") != null);
            assertTrue(entries.getEntry("/MyRecipes/db_cook.db") != null);
        }
        changeTheData();
        // The paired restore worker must put the photo and the database back from that zip.
        TestListenableWorkerBuilder.from(app, RestoreWorkUnzipDatabasewithpassword.class).build()
                .doRestoreandcopyDatabase(app, Uri.fromFile(zip));
        assertTrue(photo.exists());
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    /**
     * Blocks on get until doInBackground has finished, then idles the main looper so
     * onPostExecute, which AsyncTask posts there, has run and shown its toast.
     */
    private void runTask(android.os.AsyncTask<String, ?, ?> task) throws Exception {
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plainCopiesOfTheDatabaseToAndFromADocument() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File copyFile = new File(app.getCacheDir(), "copy.db");
        // copy.db starts at 300000 bytes, so an equal length afterwards shows the backup replaced
        // the old contents instead of writing over their start.
        Files.write(copyFile.toPath(), new byte[300000]);
        Uri copy = Uri.fromFile(copyFile);
        // No provider is registered for authority nowhere, so opening this URI fails and drives
        // the error branches.
        Uri nowhere = Uri.parse("content://nowhere/copy.db");

        runTask(new DatabaseBackup(activity, copy));
        assertEquals(app.getString(R.string.backupsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getDatabasePath("db_cook.db").length(), copyFile.length());
        runTask(new DatabaseBackup(activity, nowhere));
        assertEquals(app.getString(R.string.backuperror), ShadowToast.getTextOfLatestToast());

        changeTheData();
        runTask(new DatabaseRestore(activity, copy));
        assertEquals(app.getString(R.string.restoresuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
        // A failing restore must toast restoreerror and leave the database as it was.
        runTask(new DatabaseRestore(activity, nowhere));
        assertEquals(app.getString(R.string.restoreerror), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    @Test
    public void syncCopiesReportThroughSyncCheck() throws Exception {
        Reports reports = new Reports();
        Uri copy = Uri.fromFile(new File(app.getCacheDir(), "sync.db"));
        Uri nowhere = Uri.parse("content://nowhere/sync.db");
        // The sync backup reports through onSynckDone: true for the file, then false for the URI
        // that cannot be opened.
        runTask(new DatabaseBackupSync(app, copy, reports));
        runTask(new DatabaseBackupSync(app, nowhere, reports));
        assertEquals(Arrays.asList(true, false), reports.done);

        changeTheData();
        // The sync restore reports through onSynckBackupRestoreDone instead, and the failed one
        // must leave the database unchanged.
        runTask(new DatabaseRestoreSync(app, copy, reports));
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
        runTask(new DatabaseRestoreSync(app, nowhere, reports));
        assertEquals(Arrays.asList(true, false), reports.backupRestoreDone);
        assertEquals(Arrays.asList("Milk"), new DbHelper(app).getAll());
    }

    @Test
    public void preferencesAreBackedUpRestoredAndTheAppRestarts() {
        PrefsBackup prefsBackup = new PrefsBackup(app);
        // No preference backup file has been written yet in this test, so restoring must return
        // false and toast the failure.
        assertFalse(prefsBackup.restoreUserPrefs());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to restore user prefs"));

        // The backup holds font_size 22 and alarm_24hour false; after both are changed, restore
        // must return true and put both back, the false boolean included.
        prefs().edit().putBoolean("alarm_24hour", false).commit();
        prefsBackup.backupUserPrefs();
        assertTrue(new File(app.getExternalFilesDir("MyRecipes/"), "preferenceBackup.xml").exists());
        prefs().edit().putString("font_size", "14").putBoolean("alarm_24hour", true).commit();
        assertTrue(prefsBackup.restoreUserPrefs());
        assertEquals("22", prefs().getString("font_size", null));
        assertFalse(prefs().getBoolean("alarm_24hour", true));

        // restartApp must schedule an alarm whose PendingIntent starts Splash.
        prefsBackup.restartApp();
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
    }
}
