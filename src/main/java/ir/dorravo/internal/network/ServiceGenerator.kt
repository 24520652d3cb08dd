/*
 * Builds Retrofit service implementations that share one OkHttp client running on the SDK's I/O
 * executor. Each createService call makes a new Retrofit with a Moshi converter, but every request
 * passes through the same User-Agent interceptor.
 */
package ir.dorravo.internal.network

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.ioExecutor
import ir.dorravo.internal.utils.ignoreNonAsciiChars
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal val httpClient: OkHttpClient = OkHttpClient.Builder()
    .dispatcher(Dispatcher(ioExecutor()))
    .addInterceptor { chain ->
        // Every request carries a sanitized User-Agent header
        val requestBuilder = chain.request().newBuilder()
        val userAgent = getUserAgent()
        // header replaces any User-Agent the request already set rather than adding a second one.
        requestBuilder.header("User-Agent", userAgent)
        chain.proceed(requestBuilder.build())
    }
    .build()

private fun getUserAgent(): String {
    // The system agent passes through ignoreNonAsciiChars first; if the property is absent or the
    // result is empty, the fixed Android-Agent value is used.
    val property = System.getProperty("http.agent")?.ignoreNonAsciiChars()
    return if (property.isNullOrEmpty()) "Android-Agent" else property
}

internal object ServiceGenerator {
    fun <S> createService(baseUrl: String, serviceClass: Class<S>, moshi: MetrixMoshi): S {
        val builder = MoshiConverterFactory.create(moshi.get())
        val retrofit = retrofitBuilder(baseUrl, builder)
        return retrofit.create(serviceClass)
    }

    private fun retrofitBuilder(baseUrl: String, converter: Converter.Factory): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converter)
            .client(httpClient)
            .build()
    }
}
