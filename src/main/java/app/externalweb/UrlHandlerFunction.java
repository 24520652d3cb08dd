/*
 * Kotlin function that answers whether a URL is trusted by delegating to the fragment's
 * isTrustedUrl; a null URL throws.
 */
package app.externalweb;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UrlHandlerFunction implements Function1<String, Boolean> {
    public final TrustedWebFragment owner;

    public UrlHandlerFunction(TrustedWebFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Boolean invoke(String value) {
        String url = (String) value;
        Intrinsics.checkNotNullParameter(url, "it");
        return owner.isTrustedUrl(url);
    }
}
