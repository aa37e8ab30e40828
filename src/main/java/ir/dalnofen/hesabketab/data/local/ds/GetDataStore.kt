package ir.dalnofen.hesabketab.data.local.ds

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one instance on the application context, so every caller shares the one
 * DataStore of the process.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

fun Context.getDataStore(): DataStore<Preferences> = settingsDataStore
