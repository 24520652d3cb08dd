/*
 * Turns a special-offers JSON object into a SpecialOffersResult and chooses each section's item
 * class by its numeric type. For every element of results it reads type and data. Types 0 to 5 map
 * to SpecialOffersData; 6, 7 and 8 map to the three nested ISpecialOffersData models; any other
 * type gets an empty list. It then parses base_products, and all parsing uses the shared Gson
 * instance.
 */
package ir.obverio.models

import ir.obverio.network.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SpecialOffersResultDeserializer : JsonDeserializer<SpecialOffersResult> {
    /**
     * A null json or missing "results" gives an empty results list; next, logo and name become
     * null when absent or JSON null.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SpecialOffersResult {
        val results = json?.asJsonObject?.getAsJsonArray("results")
        val next = json?.asJsonObject?.get("next")?.takeUnless { it.isJsonNull }?.asString
        val logo = json?.asJsonObject?.get("logo")?.takeUnless { it.isJsonNull }?.asString
        val name = json?.asJsonObject?.get("name")?.takeUnless { it.isJsonNull }?.asString
        val iSpecialOffersData: List<SpecialOffersResult.SpecialOffers> = results?.map {

            // type is required: if an element has no type field or is not an object, this line
            // throws.
            val type: Int = it.asJsonObject.get("type").asInt
            val data = it.asJsonObject.get("data")
            // Example: type 3 parses data as SpecialOffersData, 7 as SpecialOfferHeaderApiModel,
            // and 9 yields an empty list whose data is never read.
            val specialOffersData: List<ISpecialOffersData> = when (type) {
                in 0..5 -> {
                    GsonProvider.gson.fromJson(data, Array<SpecialOffersResult.SpecialOffers.SpecialOffersData>::class.java)
                            .toList()
                }
                6 -> {
                    GsonProvider.gson.fromJson(data, Array<ISpecialOffersData.JTBDBannerApiModel>::class.java)
                            .toList()
                }
                7 -> {
                    GsonProvider.gson.fromJson(data, Array<ISpecialOffersData.SpecialOfferHeaderApiModel>::class.java)
                            .toList()
                }
                8 -> {
                    GsonProvider.gson.fromJson(data, Array<ISpecialOffersData.TopCategoriesApiModel>::class.java)
                            .toList()
                }
                else -> {
                    listOf()
                }
            }
            // A missing base_products key leaves baseProducts null instead of an empty list.
            val baseProducts = it.asJsonObject.get("base_products")?.let { _baseProducts ->
                ArrayList(GsonProvider.gson.fromJson(_baseProducts, Array<BaseProduct>::class.java).toList())
            }
            SpecialOffersResult.SpecialOffers(type, ArrayList(specialOffersData), baseProducts)
        } ?: listOf<SpecialOffersResult.SpecialOffers>()
        return SpecialOffersResult(ArrayList(iSpecialOffersData), next, logo, name)

    }
}
