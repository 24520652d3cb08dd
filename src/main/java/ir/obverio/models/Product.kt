/*
 * Describes a product that Gson fills from JSON using the SerializedName keys, part of which
 * ORMLite stores in a table named Product. Only the properties marked DatabaseField become
 * columns. Nested data classes hold grouped JSON objects such as image details, log URLs and
 * badges. A Product can be put in a Parcel, but only a one-int marker is written, so reading it
 * back gives a Product with default values. The badge class writes its four strings to the Parcel
 * and reads them back in the same fixed order.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "Product")
class Product() : Parcelable {

    @SerializedName("baseProductName")
    @DatabaseField
    var baseProductName: String? = null

    @SerializedName("cardType")
    @DatabaseField
    var cardType: CardType? = null

    @SerializedName("id")
    @DatabaseField(generatedId = true)
    var id: Long = 0
        private set

    @SerializedName("name1")
    @DatabaseField
    var name1: String? = null

    @SerializedName("name2")
    @DatabaseField
    var name2: String? = null

    @SerializedName("price")
    @DatabaseField
    var price: Int = 0

    /**
     * priceString has no DatabaseField, like isAdv, the filter flags and the other unmarked
     * properties. It has a value only when the object came from JSON and keeps its initializer
     * default when a row is loaded from the table.
     */
    @SerializedName("price_string")
    var priceString: String? = null

    @SerializedName("shop_name")
    @DatabaseField
    var shop_name: String? = null

    @SerializedName("shop_name2")
    var shop_name2: String? = null
        private set

    @SerializedName("image_url")
    @DatabaseField
    var image_url: String? = null

    @SerializedName("page_url")
    @DatabaseField
    var page_url: String? = null

    @SerializedName("prk")
    @DatabaseField(unique = true)
    var prk: String? = null
        private set

    @SerializedName("availability")
    @DatabaseField
    var availability: Boolean = false

    @SerializedName("random_key")
    @DatabaseField
    var random_key: String? = null
        private set

    @SerializedName("shop_id")
    @DatabaseField
    var shop_id: Int = 0

    @SerializedName("is_adv")
    var isAdv: Boolean = false

    @SerializedName("badges")
    var offlineBadges: List<OfflineProductCardBadge>? = null
        private set

    @SerializedName("is_filtered_by_bnpl")
    var isFilteredByBnpl: Boolean = false

    @SerializedName("is_filtered_by_city")
    var isFilteredByCity: Boolean = false

    @SerializedName("is_filtered_by_multiple_size")
    var isFilteredByMultipleSize: Boolean = false

    @SerializedName("is_filtered_by_cod")
    var isFilteredByCod: Boolean = false

    @SerializedName("is_filtered_by_return")
    var isFilteredByReturn: Boolean = false

    @SerializedName("is_filtered_by_warranty")
    var isFilteredByWarranty: Boolean = false

    @SerializedName("is_filtered_by_official_shop")
    var isFilteredByOfficialShop: Boolean = false

    @SerializedName("is_filtered_by_quick_shipping")
    var isFilteredByQuickShipping: Boolean = false

    @SerializedName("messenger_link")
    var messengerLink: String? = null
        private set

    @SerializedName("messenger_phone")
    var messengerPhone: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("second_phone")
    var secondPhone: String? = null
        private set

    @SerializedName("has_offer")
    @DatabaseField
    var has_offer: Boolean = false

    @SerializedName("price_before_offer")
    @DatabaseField
    var price_before_offer: Int = 0

    @SerializedName("button_text")
    var button_text: String? = null

    @SerializedName("price_text")
    var priceText: String? = null

    @SerializedName("price_text_mode")
    var priceTextMode: String? = null

    @SerializedName("price_text_striked")
    var priceTextStriked: String? = null

    @SerializedName("score_info")
    var scoreInfo: ScoreInfo? = null
        private set

    @SerializedName("problem_report_type")
    @DatabaseField
    var problem_report_type: String? = null

    @SerializedName("is_price_unreliable")
    var isPriceUnreliable: Boolean = false

    @SerializedName("show_purchase_warning")
    var showPurchaseWarning: Boolean = false

    @SerializedName("postage_fee")
    var postageFee: String? = null
        private set

    @SerializedName("guarantee_info")
    var guaranteeInfo: GuaranteeInfo? = null

    @SerializedName("last_price_change_date")
    var lastPriceChangeDate: String? = null

    @SerializedName("coordinates")
    var coordinates: Coordinates? = null
        private set

    @SerializedName("image_info")
    var imageInfo: ImageInfo? = null

    @SerializedName("more_info")
    var moreInfo: MoreInfo? = null
        private set

    @SerializedName("shop_more_info")
    var shopMoreInfo: ShopMoreInfo? = null
        private set

    @SerializedName("purchasing_terms")
    var purchasingTerms: PurchasingTerms? = null
        private set

    @SerializedName("installment")
    var installment: Installment? = null
        private set

    @SerializedName("log_urls")
    var logUrls: LogUrls? = null
        private set

    @SerializedName("shop_badge")
    var shopBadge: ShopNameBadge? = null

    @SerializedName("shop_score")
    var shopScore: Float = 0f
        private set

    @SerializedName("shop_score_percentile")
    @DatabaseField
    var shop_score_percentile: String? = null

    @SerializedName("shop_votes_count")
    @DatabaseField
    var shop_votes_count: String? = null

    // Only a marker is parcelled; the fields themselves are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    /**
     * Groups the image_info JSON object: a thumbnail image URL, an API URL for the shop's images
     * and a count.
     */
    data class ImageInfo(
            @SerializedName("thumbnail_image_url")
            var thumbnailImageUrl: String? = null,
            @SerializedName("shop_images_api_url")
            var shopImagesApiUrl: String,
            @SerializedName("count")
            var count: Int
    )

    /**
     * Holds one string per contact or location entry, under the same JSON keys that Product uses
     * for phone, second_phone, messenger_phone and coordinates.
     */
    data class LogUrls(
            @SerializedName("phone")
            val phone: String? = null,
            @SerializedName("second_phone")
            val secondPhone: String? = null,
            @SerializedName("messenger_phone")
            val messengerPhone: String? = null,
            @SerializedName("coordinates")
            val coordinates: String? = null
    )

    data class OfflineProductCardBadge(
            @SerializedName("text")
            val text: String?,
            @SerializedName("color")
            val color: String?,
            @SerializedName("background_color")
            val backgroundColor: String?,
            @SerializedName("icon_url")
            val iconUrl: String?
    ) : Parcelable {

        /**
         * Writes the four strings in constructor order; createFromParcel reads them back in that
         * same order, and changing either side alone would put values into the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(color)
            parcel.writeString(backgroundColor)
            parcel.writeString(iconUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OfflineProductCardBadge> {
            override fun createFromParcel(parcel: Parcel): OfflineProductCardBadge {
                // readString can return null, which matches the nullable parameters, so a badge
                // with a missing text, color or icon comes back with the same nulls.
                return OfflineProductCardBadge(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OfflineProductCardBadge?> {
                // arrayOfNulls returns an array of the requested size with every slot null, as the
                // Creator contract expects.
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Consumes the single int that writeToParcel wrote, keeping the parcel position
            // aligned, then returns a new Product whose fields all hold their declared defaults.
            parcel.readInt()
            return Product()
        }

        override fun newArray(size: Int): Array<Product?> {
            // Same as the badge Creator: an array of the given size whose slots are all null.
            return arrayOfNulls(size)
        }
    }
}
