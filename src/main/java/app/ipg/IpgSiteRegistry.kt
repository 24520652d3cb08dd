/*
 * Reads per-host price and name selectors for payment pages from the Hawk setting Ipg_Sites, and
 * offers two text helpers. One quotes text for use inside JavaScript. The other turns a displayed
 * amount into plain ASCII digits. byHost parses the setting again on every call, so a changed
 * setting shows up on the next lookup. PaymentInfo carries an amount and a recipient name
 * together.
 */
package app.ipg

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import org.json.JSONObject

/**
 * The payment gateway (IPG) pages whose amount and recipient the in-app browser reads: per host,
 * the CSS selectors of the price and of the recipient name. The list comes from the setting
 * "Ipg_Sites" (a JSON object host -> {price_selector, name_selector}), like the other remote
 * settings the browser reads from Hawk.
 */
object IpgSiteRegistry {

    /**
     * The field names match the JSON keys because Gson maps by field name; a selector whose key is
     * missing stays null.
     */
    class Selectors(val price_selector: String?, val name_selector: String?)

    class PaymentInfo(@JvmField val amount: String, @JvmField val recipientName: String)

    /**
     * An unset setting falls back to "{}", which gives an empty map. Unparsable JSON or a JSON
     * null also gives an empty map, never an exception.
     */
    @JvmStatic
    fun byHost(): Map<String, Selectors> {
        val json = Hawk.get("Ipg_Sites", "{}")
        val type = object : TypeToken<Map<String, Selectors>>() {}.type
        return runCatching { Gson().fromJson<Map<String, Selectors>>(json, type) }.getOrNull() ?: emptyMap()
    }

    /** The text as a quoted JavaScript string literal. */
    @JvmStatic
    fun toJsString(value: String): String = JSONObject.quote(value)

    /**
     * The amount in rials as plain ASCII digits (Persian and Arabic digits converted, grouping and
     * currency text dropped); null when the text holds no digit.
     */
    @JvmStatic
    fun normalizeAmount(value: String?): String? {
        if (value == null) return null
        val digits = StringBuilder()
        for (c in value) {
            // Subtracting the zero of each script gives the digit's value, which is added to '0';
            // for example U+06F5 becomes '5'. Any other character, such as a separator or a
            // letter, is skipped.
            when (c) {
                in '0'..'9' -> digits.append(c)
                in '\u06F0'..'\u06F9' -> digits.append('0' + (c - '\u06F0'))
                in '\u0660'..'\u0669' -> digits.append('0' + (c - '\u0660'))
            }
        }
        // Leading zeros are trimmed, so "0012" gives "12". "000" trims to empty and returns "0",
        // while text with no digits at all returns null.
        return digits.toString().trimStart('0').ifEmpty { if (digits.isEmpty()) null else "0" }
    }
}
