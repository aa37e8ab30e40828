/*
 * Theme choices that carry English and Persian labels but no stored key.
 */
package ir.dalnofen.hesabketab.model

enum class AppTheme(
    val en: String,
    val fa: String
) {
    SYSTEM("System", "سیستم"),
    DARK("Dark", "تاریک"),
    LIGHT("Light", "روشن")
}
