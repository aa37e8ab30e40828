/*
 * Holds the app-wide theme choice as a plain field, defaulting to system.
 */
package ir.dalnofen.hesabketab.ui.theme

import ir.dalnofen.hesabketab.model.AppTheme

object AppThemeManager {
    var currentTheme: AppTheme = AppTheme.SYSTEM
}
