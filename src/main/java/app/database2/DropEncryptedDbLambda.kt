/*
 * Deletes the app's database file, but only when the encryption check reports it as encrypted,
 * logging before and after.
 */
package app.database2

import encryption.DatabaseEncryptionUtils
import logging.EventUtils
import scope.CleanupScope

class DropEncryptedDbLambda(
    val cleaner: DatabaseCleaner
) {
    suspend operator fun invoke(scope: CleanupScope) {
        // Holding the shared lock keeps the check and the delete together against other code
        // synchronized on it.
        synchronized(DatabaseCleaner.lock) {
            // Read but not used
            val isEncryptedFlag = DatabaseEncryptionUtils.encryptionFlag
            // An unencrypted database is left in place and nothing is logged.
            if (!DatabaseEncryptionUtils.isDatabaseEncrypted(cleaner.context)) {
                return
            }

            EventUtils.logInfoFormatted(DatabaseCleaner.TAG, "dropDatabaseIfEncrypted(): ", "Database was encrypted. Dropping database...")
            cleaner.context.deleteDatabase("reteno.db")
            EventUtils.logInfoFormatted(DatabaseCleaner.TAG, "dropDatabaseIfEncrypted(): ", "Database deleted.")
        }
    }
}
