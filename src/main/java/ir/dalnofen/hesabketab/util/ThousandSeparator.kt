/*
 * A Compose VisualTransformation that shows a digit-only field with thousands grouping while the
 * stored text stays ungrouped. Cursor offsets are translated by counting digits on both sides, so
 * the separators never count as editable positions.
 */
package ir.dalnofen.hesabketab.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ThousandSeparator : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        if (originalText.isEmpty()) return TransformedText(text, OffsetMapping.Identity)

        // Group the digits if the text is a number; otherwise keep it as is
        val parsed = originalText.toLongOrNull()
        // "%,d" groups by the default locale, for example 1234567 becomes "1,234,567". Text that
        // is not a Long, or that has too many digits to fit one, is shown unchanged.
        val formatted = if (parsed != null) String.format("%,d", parsed) else originalText

        val offsetMapping = object : OffsetMapping {
            // Offset 4 over "1,234,567" reaches its fourth digit at index 4 and returns 5. Offset
            // 0 never matches, so it stays 0.
            override fun originalToTransformed(offset: Int): Int {
                var currentProcessed = offset

                // Find the position in the formatted text right after the offset-th digit
                var digitsCount = 0
                for (i in formatted.indices) {
                    if (formatted[i].isDigit()) {
                        digitsCount++
                    }
                    if (digitsCount == currentProcessed) {
                        currentProcessed = i + 1
                        break
                    }
                }
                return currentProcessed.coerceIn(0, formatted.length)
            }

            // Counts the digits before the cursor, so offset 5 in "1,234,567" maps back to 4.
            override fun transformedToOriginal(offset: Int): Int {
                val processed = offset.coerceAtMost(formatted.length)
                var digitsCount = 0
                for (i in 0 until processed) {
                    if (formatted[i].isDigit()) {
                        digitsCount++
                    }
                }
                return digitsCount.coerceIn(0, formatted.length)
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
