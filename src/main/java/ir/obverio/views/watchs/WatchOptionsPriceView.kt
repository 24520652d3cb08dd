/*
 * A 48dp-tall, centred, bordered input row that reformats a price while it is typed and reads it
 * back as a Long. afterTextChanged detaches itself, writes the formatted text and then reattaches.
 * If formatting throws, it writes a formatted zero instead and logs the error. getPrice strips the
 * Arabic decimal and thousands separators, cleans the text and parses it, returning 0 when the
 * text is blank or parsing fails.
 */
package ir.obverio.views.watchs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import i6.WatchOptionsPriceBinding
import io.sentry.android.core.q0_2
import ir.obverio.R
import t6.PriceFormatter
import z6.WatchOptionsPriceFocusListener

class WatchOptionsPriceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0),
    TextWatcher {

    val binding: WatchOptionsPriceBinding =
        WatchOptionsPriceBinding.inflate(LayoutInflater.from(context), this)
    val dp1 = PriceFormatter.dp(1f).toInt()
    val dp5 = PriceFormatter.dp(5f).toInt()

    init {

        // -1 is MATCH_PARENT, so the row fills its parent's width.
        layoutParams = LayoutParams(-1, PriceFormatter.dp(48f).toInt())
        gravity = Gravity.CENTER

        setBackgroundResource(R.drawable.background_4_radius_ink20_hollow)
        // The 1dp inset keeps the field inside the hollow border drawn by the background.
        setPadding(dp1, dp1, dp1, dp1)

        binding.etPrice.onFocusChangeListener = WatchOptionsPriceFocusListener(this)
        binding.etPrice.addTextChangedListener(this)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val input = s.toString()
        if (input.isBlank())
            return

        // Remove this listener
        binding.etPrice.removeTextChangedListener(this)
        try {

            // format and update the price
            val formattedString = PriceFormatter.format(input)
            binding.etPrice.setText(formattedString)
            // setText moves the cursor, so it is put back at the end of the formatted text.
            binding.etPrice.setSelection(formattedString.length)

        } catch (e: Exception) {

            // default price to zero
            binding.etPrice.setText(PriceFormatter.format("0"))
            // Even after this fallback, execution continues below, so the listener is always
            // reattached.
            q0_2.c(TAG, "afterTextChanged: ${e.message}")

        }

        // Re-add this listener
        binding.etPrice.addTextChangedListener(this)
    }

    fun getPrice(): Long {
        return try {
            if (binding.etPrice.text != null && binding.etPrice.text.isNotBlank())
                PriceFormatter
                    .clean(
                        binding
                            .etPrice.text.toString()
                            .replace("\u066b", "")
                            .replace("\u066c", "")
                    )!!
                    .toLong()
            else 0
        } catch (e: Exception) {
            q0_2.c(TAG, "getPrice: ${e.message}")
            0
        }
    }

    fun setPrice(newPrice: String?) {
        // The watcher is attached here, so non-blank text set this way is formatted like typed
        // input.
        binding.etPrice.setText(newPrice)
    }

    companion object {
        val TAG: String? = WatchOptionsPriceView::class.simpleName
    }
}
