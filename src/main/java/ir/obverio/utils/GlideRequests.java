/*
 * Passes Glide, the lifecycle, the request tree node and the context straight to RequestManager
 * and adds nothing, so it acts exactly as the stock manager does.
 */
package ir.obverio.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager, what {@code Glide.with(...)} returns once the app's Glide module is
 * applied (the class Glide's annotation processor would generate for ObverioAppGlideModule).
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
