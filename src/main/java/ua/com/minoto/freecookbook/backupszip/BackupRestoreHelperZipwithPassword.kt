/*
 * Runs database backup and restore as one-time WorkManager jobs and watches their progress from a
 * lifecycle-bound observer. Each Do…Work method packs the Uri, the encrypting flag and the
 * password into the worker's input Data, enqueues the job under a fixed unique name and then
 * observes it by its request id. The observers cast the stored context to LifecycleOwner, so the
 * context passed in must be one (for example an Activity), otherwise the cast throws
 * ClassCastException. A successful backup only shows a toast, while a finished restore also
 * reports success or failure to the SyncCheck listener.
 */
package ua.com.minoto.freecookbook.backupszip

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velbevex.notesapp.coolnote.backups.SyncCheck
import es.dmoral.toasty.Toasty
import java.util.UUID
import java.util.concurrent.TimeUnit
import ua.com.minoto.freecookbook.backuprestoreprefs.PrefsBackup

class BackupRestoreHelperZipwithPassword(private val _context: Context,listener: SyncCheck) {

    private var mContext: Context
    var mAlarmManager: AlarmManager? = null
    var mPendingIntent: PendingIntent? = null
    var mReceivedID = 0
    var wakeLock: PowerManager.WakeLock? = null
    private var thepassword: String? = null
    private var encrypting = false

    private var prefsBackup: PrefsBackup? = null

    private lateinit var syncCheck: SyncCheck

    init {
        mContext = _context
        syncCheck = listener
    }


    /**
     * The job is enqueued with ExistingWorkPolicy.REPLACE, so calling this again while an earlier
     * backup is pending or running cancels that one. Backup and restore use different unique
     * names, so one does not replace the other.
     */
    fun DoBackupWork(backupuri: Uri, encrypting: Boolean,thepassword: String) {
        val data: Data = Data.Builder()
            .putString("bakup_uri", backupuri.toString())
            .putBoolean("encrypting",encrypting)
            .putString("thepassword", thepassword)
            .build()

        // These constraints place no limit on when the job runs: it does not wait for idle,
        // charging or a network.
        val myConstraints: Constraints = Constraints.Builder().setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // create and initialize single work request

        val myWorkRequest = OneTimeWorkRequest.Builder(BackupWorkZipDatabasewithpassword::class.java)
            .setInputData(data)
            .setConstraints(myConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000, TimeUnit.MILLISECONDS)
            .build()
        // get reference to WorkManager and enqueue

        WorkManager.getInstance(_context).enqueueUniqueWork(
            "BackupworkerzipPassword",
            ExistingWorkPolicy.REPLACE, myWorkRequest
        )
        Log.e("Reminder", "Setting up workmanager ")
        // The request id is known as soon as the request is built, before the job runs, so the
        // observer can be attached right away.
        val pushWorkid = myWorkRequest.id
        //create listener for work
        observerBackup(pushWorkid)
    }

    fun observerBackup(pushWorkid: UUID) {
        // The observer is removed automatically when the owner's lifecycle is destroyed, so no
        // feedback arrives after that.
        WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(pushWorkid)
            .observe(mContext as LifecycleOwner, Observer { workInfo: WorkInfo? ->
                if (workInfo == null) return@Observer
                // Only SUCCEEDED gives feedback. Failed, cancelled and in-progress states show
                // nothing here and are not passed to syncCheck.
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {

                    Toasty.success(
                        mContext, " Database backup was sucessful",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * The name must match one used at enqueue, either "BackupworkerzipPassword" or
     * "BackupworkerunzipPassword".
     */
    fun cancel(context: Context, workeruniquetag: String) {
        WorkManager.getInstance(context).cancelUniqueWork(workeruniquetag)
    }

    /**
     * Mirrors DoBackupWork with the same data keys, constraints and 30-second exponential backoff,
     * but runs the unzip worker under its own unique name.
     */
    fun DoRestoreWork(restoreuri: Uri, encrypting: Boolean,thepassword: String) {
        val data: Data = Data.Builder()
            .putString("bakup_uri", restoreuri.toString())
            .putBoolean("encrypting", encrypting)
            .putString("thepassword", thepassword)
            .build()
        val myConstraints: Constraints = Constraints.Builder().setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()
        // create and initialize single work request
        val myWorkRequest = OneTimeWorkRequest.Builder(RestoreWorkUnzipDatabasewithpassword::class.java)
            .setInputData(data)
            .setConstraints(myConstraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000, TimeUnit.MILLISECONDS)
            .build()
        // get reference to WorkManager and
        // enqueue
        WorkManager.getInstance(_context).enqueueUniqueWork(
            "BackupworkerunzipPassword",
            ExistingWorkPolicy.REPLACE, myWorkRequest
        )
        Log.e("Reminder", "Setting up workmanager ")
        val pushWorkid = myWorkRequest.id
        //create listener for work
        observerRestore(pushWorkid)
    }

    fun observerRestore(pushWorkid: UUID) {
        // The observer sees each state change (ENQUEUED, RUNNING and so on). Only finished states
        // reach the listener: SUCCEEDED sends true, while FAILED or CANCELLED send false.
        WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(pushWorkid)
            .observe(mContext as LifecycleOwner, Observer { workInfo: WorkInfo? ->
                if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {
                    Toasty.success(
                        mContext, " Restoring database was sucessful",
                        Toast.LENGTH_SHORT
                    ).show()
                    syncCheck.onSynckBackupRestoreDone(true)
                }else if (workInfo != null && workInfo.state.isFinished) {syncCheck.onSynckBackupRestoreDone(false)}
            })
    }


    fun notiperiodic() {

    }

}
