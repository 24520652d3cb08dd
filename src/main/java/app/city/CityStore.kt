/*
 * Gives only the first stored city; a missing key, a stored null or an empty list all give null.
 */
package app.city

import com.orhanobut.hawk.Hawk
import ir.obverio.models.City

/** The delivery city the user (or the server's cookie) selected, kept in Hawk "selected_cities". */
object CityStore {
    @JvmStatic
    fun selectedCity(): City? = Hawk.get<List<City>?>("selected_cities", null)?.firstOrNull()
}
