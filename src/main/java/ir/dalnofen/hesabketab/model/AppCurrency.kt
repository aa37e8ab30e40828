/*
 * Currency choices, each with a stored key and English and Persian labels.
 */
package ir.dalnofen.hesabketab.model

enum class AppCurrency(
    val key: String,
    val en: String,
    val fa: String
) {
    SYSTEM("system", "System lang", "زبان سیستم"),
    TOMAN("toman", "Toman", "تومان"),
    DOLLAR("dollar", "$", "دلار")
}
