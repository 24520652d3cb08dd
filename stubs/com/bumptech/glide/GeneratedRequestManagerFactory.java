/*
 * Stands in for the factory that Glide's annotation processor generates beside
 * GeneratedAppGlideModuleImpl: Glide.with(...) then hands out the app's GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import ir.obverio.utils.GlideRequests;

final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
