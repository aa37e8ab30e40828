/*
 * Two-valued category enum; EXPENSE has ordinal 0, INCOME has ordinal 1.
 */
package ir.dalnofen.hesabketab.model

enum class TransectionType {
    EXPENSE,
    INCOME
}
