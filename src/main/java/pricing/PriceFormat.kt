package pricing

import java.text.NumberFormat

/**
 * [amountMicros] as a price in the layout of the store's own price text: two decimals, with
 * [symbol] before the amount when it stood first there ([symbolPosition] 0, or -1 when it was not
 * found) and after it otherwise, separated by a non-breaking space when the store's text had one.
 */
fun formatPrice(symbolPosition: Int, amountMicros: Long, symbol: String, hasNonBreakingSpace: Boolean): String {
    val amount = NumberFormat.getInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(amountMicros / 1_000_000.0)
    val separator = if (hasNonBreakingSpace) "\u00A0" else ""
    return if (symbolPosition <= 0) symbol + separator + amount else amount + separator + symbol
}
