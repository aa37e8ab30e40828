/*
 * Wraps the app's Preferences DataStore with typed reads and writes by key. Reads take one
 * snapshot of the data flow, and writes change one key inside an edit transaction.
 */
package ir.dalnofen.hesabketab.util

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import ir.dalnofen.hesabketab.data.local.ds.getDataStore

import kotlinx.coroutines.flow.first

import org.koin.core.component.KoinComponent

class DsController( context: Context) : KoinComponent {
    private val ds: DataStore<Preferences> = context.getDataStore()

    /**
     * Suspends until the store emits, then returns null if the key has never been set.
     */
    suspend fun <T> getData(key: Preferences.Key<T>): T? =
        ds.data.first()[key]

    suspend fun <T> setData(key: Preferences.Key<T>, newValue: T) {
        ds.edit {
            it[key] = newValue
        }
    }
}
