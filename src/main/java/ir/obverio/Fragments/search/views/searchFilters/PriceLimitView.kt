/*
 * Provides a two-field price range input and the index scale behind it. Prices map to indices 0 to
 * 470 in six bands, and each band's step is ten times the one below. priceToIndex and indexToPrice
 * convert between the two, the minPrice and maxPrice getters format the current indices, and
 * minPriceInt and maxPriceInt read the typed text through parsePrice. Construction inflates
 * view_price_limit and binds both EditTexts. It then sets the indices to 0 and 471, so both
 * getters start out returning empty strings, before attaching a PriceTextWatcher to each field.
 */
package ir.obverio.Fragments.search.views.searchFilters

import H3.ViewFinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import i6.PriceLimitBinding
import io.sentry.android.core.q0_2
import ir.obverio.R
import t6.PriceFormatter
import java.util.regex.Pattern

class PriceLimitView : FrameLayout {
    interface PriceLimitListener

    private val binding: PriceLimitBinding
    // Set by the price fields' watchers
    var minPriceIndex: Int
    var maxPriceIndex: Int

    /**
     * A null context fails at once with a NullPointerException from the non-null assertion.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    fun setListener(listener: PriceLimitListener?) {
    }

    /**
     * Index 471, one past the top of the scale, is the unbounded top, so it yields an empty string
     * rather than a formatted price.
     */
    val maxPrice: String
        get() = if (maxPriceIndex == 471) {
            ""
        } else PriceFormatter.formatPrice(indexToPrice(maxPriceIndex).toLong())!!
    val maxPriceInt: Int
        get() = parsePrice(binding.priceTo).toInt()
    /**
     * Index 0 counts as no lower bound and gives an empty string instead of a formatted zero.
     */
    val minPrice: String
        get() = if (minPriceIndex == 0) {
            ""
        } else PriceFormatter.formatPrice(indexToPrice(minPriceIndex).toLong())!!
    /**
     * Returns -1 when the from-field's text cannot be parsed, for example when it is empty.
     */
    val minPriceInt: Int
        get() = parsePrice(binding.priceFrom).toInt()

    companion object {
        // Each band shifts the price so its indices follow on from the band below, then divides by
        // the band's step. For example, 250000 gives (250000 + 900000) / 10000 = 115, and 5000000
        // gives (5000000 + 18000000) / 100000 = 230. Division truncates, so 1500 maps to index 1.
        // Prices outside the bands give -1.
        fun priceToIndex(price: Long): Int {
            return if (0 <= price && price < 99001) {
                (price / 1000).toInt()
            } else if (100000 <= price && price < 990001) {
                ((price + 900000) / 10000).toInt()
            } else if (1000000 <= price && price < 9900001) {
                ((price + 18000000) / 100000).toInt()
            } else if (10000000 <= price && price < 99000001) {
                ((price + 270000000) / 1000000).toInt()
            } else if (100000000 <= price && price < 990000001) {
                ((price + 3600000000L) / 10000000).toInt()
            } else if (1000000000 <= price && price < 2000000001) {
                ((price + 45000000000L) / 100000000).toInt()
            } else {
                -1
            }
        }

        // Inverse of priceToIndex: index 115 gives (115 - 100) * 10000 + 100000 = 250000. The top
        // band reaches (470 - 460) * 100000000 + 1000000000 = 2000000000, which still fits in an
        // Int.
        fun indexToPrice(priceIndex: Int): Int {
            q0_2.c("PriceLimitView", "interpolate() called with: input = [$priceIndex]")
            return if (0 <= priceIndex && priceIndex < 100) {
                (priceIndex * 1000)
            } else if (100 <= priceIndex && priceIndex < 190) {
                ((priceIndex - 100) * 10000 + 100000)
            } else if (190 <= priceIndex && priceIndex < 280) {
                ((priceIndex - 190) * 100000 + 1000000)
            } else if (280 <= priceIndex && priceIndex < 370) {
                ((priceIndex - 280) * 1000000 + 10000000)
            } else if (370 <= priceIndex && priceIndex < 460) {
                ((priceIndex - 370) * 10000000 + 100000000)
            } else if (460 <= priceIndex && priceIndex < 471) {
                ((priceIndex - 460) * 100000000 + 1000000000)
            } else {
                // Negative indices and indices of 471 or above, including the unbounded top, fall
                // here and give 0.
                0
            }
        }

        // Deletes every occurrence of the single character in the pattern, then parses the rest as
        // a Long. Any failure, such as empty or non-numeric text, is printed and turned into -1.
        fun parsePrice(text: EditText): Long {
            try {
                val s = text.getText().toString()
                val fps1 = Pattern.compile("\u066b")
                val fps1arg = fps1.matcher(s)
                val cleaned: String = fps1arg.replaceAll("")
                return cleaned.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                return -1L
            }
        }
    }

    init {
        // Inflated without attaching and then added, so root is the layout's own root, which must
        // be a RelativeLayout for the binding cast.
        val root: View = LayoutInflater.from(context).inflate(R.layout.view_price_limit, this, false)
        addView(root)
        // Fails the same way view binding does when a required child view is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val price_from = ViewFinder.findChildViewById(root, R.id.price_from) as EditText? ?: missingView(R.id.price_from)
        val price_limit_texts = ViewFinder.findChildViewById(root, R.id.price_limit_texts) as LinearLayout?
                ?: missingView(R.id.price_limit_texts)
        val price_to = ViewFinder.findChildViewById(root, R.id.price_to) as EditText? ?: missingView(R.id.price_to)
        val tv_price_from_indicator = ViewFinder.findChildViewById(root, R.id.tv_price_from_indicator) as TextView?
                ?: missingView(R.id.tv_price_from_indicator)
        val tv_price_to_indicator = ViewFinder.findChildViewById(root, R.id.tv_price_to_indicator) as TextView?
                ?: missingView(R.id.tv_price_to_indicator)
        val unit = ViewFinder.findChildViewById(root, R.id.unit) as TextView? ?: missingView(R.id.unit)
        val unit2 = ViewFinder.findChildViewById(root, R.id.unit2) as TextView? ?: missingView(R.id.unit2)
        binding = PriceLimitBinding(root as RelativeLayout, price_from, price_to)
        minPriceIndex = 0
        maxPriceIndex = 471

        binding.priceTo.addTextChangedListener(PriceTextWatcher(binding.priceTo, this))
        binding.priceFrom.addTextChangedListener(PriceTextWatcher(binding.priceFrom, this))
    }
}
