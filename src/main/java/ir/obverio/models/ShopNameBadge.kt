package ir.obverio.models

import com.google.gson.annotations.SerializedName

/**
 * Data model for the badge or "نشان"
 */
class ShopNameBadge {
    /**
     * The setter is private, so only deserialization fills this value.
     */
    @SerializedName("icon_url")
    var iconUrl: String? = null
        private set
}
