/*
 * Watches successful HTTP responses for delivery-city cookies and, while no city is selected,
 * adopts the server's city as the selection. The request always proceeds first, and the original
 * response is returned unchanged. The cookie city is copied into the API client's cookies and into
 * Hawk storage under two keys. Each write is guarded so that one failing does not block the other.
 */
package app.net

import app.city.CityStore
import app.cookie.CookieUtils
import app.network.ApiClientHolder
import com.orhanobut.hawk.Hawk
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter
import ir.obverio.models.City
import java.net.URLDecoder
import okhttp3.Interceptor
import okhttp3.Response

class DeliverCityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.isSuccessful) {
            try {
                val setCookie = response.headers("Set-Cookie")
                val deliveryCity = CookieUtils.cookieValue("deliver_city", setCookie)
                val deliveryCityNameEncoded = CookieUtils.cookieValue("deliver_city_name", setCookie)

                // Both cookies must be present and non-empty. The name arrives URL-encoded and is
                // decoded as UTF-8 before it is stored.
                if (!deliveryCity.isNullOrEmpty() && !deliveryCityNameEncoded.isNullOrEmpty()) {
                    val deliveryCityName = URLDecoder.decode(deliveryCityNameEncoded, "UTF-8")
                    // An existing selection always wins, so server cookies never overwrite a city
                    // the app already holds.
                    if (CityStore.selectedCity() == null) {
                        ApiClientHolder.setCookie("deliver_city", deliveryCity)
                        val cities = listOf(City(deliveryCity, deliveryCityName))
                        try {
                            Hawk.put("selected_cities", cities)
                        } catch (e: Exception) {
                            Sentry.captureException(e)
                        }
                        try {
                            Hawk.put("delivery_location", deliveryCity)
                        } catch (e: Exception) {
                            Sentry.captureException(e)
                        }
                    }
                }
            } catch (e: Exception) {
                // Decoding or storage errors are logged and reported but never fail the call, and
                // the response is still returned below.
                SentryLogcatAdapter.e("DeliverCityInterceptor", "intercept: $e")
                Sentry.captureException(e)
            }
        }

        return response
    }
}
