/*
 * Receives the outcome of a runtime permission request and settles the WebView permission request
 * that the fragment left pending. It first takes the pending request out of the fragment, so each
 * request is answered once. It grants all requested resources only when PermissionUtils accepts
 * the origin's scheme, resources and host and no needed Android permission is still missing; in
 * every other case it denies.
 */
package app.externalweb;

import android.content.Context;
import android.net.Uri;
import android.webkit.PermissionRequest;

import app.activityresult.ResultCallback;
import app.permission.PermissionUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequestCallback implements ResultCallback {
    public final TrustedWebFragment owner;

    public PermissionRequestCallback(TrustedWebFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object results) {
        // The map of results is not read; the grant decision instead rechecks the held permissions
        // through missingPermissions.
        Map permissions = (Map) results;
        TrustedWebFragment owner = this.owner;
        PermissionRequest request = owner.pendingPermissionRequest;
        String fallbackHost = null;
        // Cleared before deciding, so a later result finds null and does nothing.
        owner.pendingPermissionRequest = null;
        if (request != null) {
            Uri origin = request.getOrigin();
            String scheme = origin != null ? origin.getScheme() : null;
            Uri originForHost = request.getOrigin();
            String host = originForHost != null ? originForHost.getHost() : fallbackHost;
            // Grant only for an allowed origin once every needed permission is held.
            if (PermissionUtils.isAllowedRequest(scheme, request.getResources(), host)) {
                Context context = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                String[] resources = request.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                if (PermissionUtils.missingPermissions(context, resources).length == 0) {
                    request.grant(request.getResources());
                    return;
                }
            }
        }
        // Reached on every path that did not grant, including a rejected origin and a permission
        // that is still missing.
        if (request != null) {
            request.deny();
        }
    }
}
