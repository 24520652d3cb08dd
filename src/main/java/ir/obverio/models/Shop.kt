/*
 * Shop is a shop model filled from JSON by Gson, where @SerializedName maps differing keys, and
 * stored in the ORMLite "shops" table. Only fields marked @DatabaseField are persisted there.
 * Every setter is private, so values arrive only through reflection, the two constructors or
 * CREATOR. Two shops are equal when their ids match, and a parcel carries only id, name and logo.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.obverio.network.GsonProvider
import java.lang.reflect.Type

@DatabaseTable(tableName = "shops")
class Shop : Parcelable {

    /**
     * ORMLite primary key (id = true) and the only value used by equals and hashCode; stays 0
     * until JSON, a row or a constructor sets it.
     */
    @DatabaseField(id = true)
    var id: Int = 0
        private set
    @SerializedName("name")
    @DatabaseField
    var shop_name: String? = null
        private set
    @DatabaseField
    var shop_logo: String? = null
        private set
    var upvotes: String? = null
        private set
    var downvotes: String? = null
        private set
    @SerializedName("block_description")
    var blockDescription: String? = null
        private set
    @DatabaseField
    var score_percentile: String? = null
        private set
    var accentColor: String? = null
        private set
    var primaryColor: String? = null
        private set
    @DatabaseField
    var domain: String? = null
        private set
    @SerializedName("drugstore_license_img")
    var drugs_permission: String? = null
        private set
    @SerializedName("shop_type")
    var shopType: String? = null
        private set
    @SerializedName("active_time")
    var activetime: String? = null
        private set
    /**
     * Keeps false when the JSON lacks this key, since the no-arg constructor runs its initializer.
     */
    var isMarketplace: Boolean = false
        private set
    var additional_infos: ArrayList<ShopInfo>? = null
        private set

    @SerializedName("score_info")
    var scoreInfo: List<String>? = null
        private set

    @SerializedName("second_phone")
    var secondPhone: String? = null
        private set

    var province: String? = null
        private set
    var city: String? = null
        private set
    var address: String? = null
        private set
    var phone: String? = null
        private set
    var description: String? = null
        private set
    var last_updated: String? = null
        private set
    var enamad_level: String? = null
        private set
    var enamad_expire_date: String? = null
        private set
    var licenses: ArrayList<License>? = null
        private set

    @SerializedName("date_added")
    var dateAdded: String? = null
        private set

    @SerializedName("delivery_info")
    var deliveryInfo: ShopProcedureData? = null
        private set

    @SerializedName("customer_support_info")
    var shopCustomerSupportInfos: ShopCustomerSupportInfo? = null
        private set

    @SerializedName("payment_info")
    var paymentInfo: ShopProcedureData? = null
        private set


    // Reads the list from the "results" field of the response object.
    class ListDeserializer : JsonDeserializer<List<Category>> {
        /**
         * Ignores the passed context and parses only the "results" member with GsonProvider.gson
         * into the requested type; for {"results":[...]} the array becomes the returned list.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): List<Category> {
            val element = json.asJsonObject.get("results")
            return GsonProvider.gson.fromJson(element, typeOfT)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison makes a subclass instance never equal to a plain Shop, even
        // with the same id.
        if (other == null || javaClass != other.javaClass) return false
        val shop = other as Shop?
        return id == shop!!.id
    }

    /**
     * Returns id so that equal shops, which share an id, hash alike.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Shop{" +
                "id=" + id +
                ", shop_name='" + shop_name + '\'' +
                ", domain='" + domain + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id, name and logo (what a shop page needs to load the rest); createFromParcel
     * reads them back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order int, string, string must match the reads in createFromParcel, or values
        // shift into the wrong fields.
        dest.writeInt(id)
        dest.writeString(shop_name)
        dest.writeString(shop_logo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Shop> = object : Parcelable.Creator<Shop> {
            override fun createFromParcel(source: Parcel): Shop {
                // Arguments are evaluated left to right, so the id is read before the name, then
                // the logo; every other field stays at its default.
                val shop = Shop(source.readInt(), source.readString())
                shop.shop_logo = source.readString()
                return shop
            }

            override fun newArray(size: Int): Array<Shop?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Leaves all fields at their defaults; ORMLite needs a no-arg constructor to build objects
     * from rows.
     */
    constructor()

    /** A shop known by its id and name only (a shop page opened from a seller row). */
    constructor(id: Int, shop_name: String?) {
        this.id = id
        this.shop_name = shop_name
    }
}
