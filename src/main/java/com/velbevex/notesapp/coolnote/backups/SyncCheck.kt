/*
 * Declares two callbacks, each taking a nullable Boolean result.
 */
package com.velbevex.notesapp.coolnote.backups

interface SyncCheck {
    fun onSynckDone(syncvalue: Boolean?)
    fun onSynckBackupRestoreDone(syncvalue: Boolean?)
}
