/*
 * Language options, each with a stored key and English and Persian labels; setLocale maps each
 * option.
 */
package ir.dalnofen.hesabketab.model

enum class AppLanguage(
    val key: String,
    val en: String,
    val fa: String
) {
    SYSTEM("system", "System", "سیستم"),
    FA("fa", "Persian", "فارسی"),
    EN("en", "English", "انگلیسی")
}
