/*
 * Comparator for sorting Compose LayoutNode objects; both arguments must be LayoutNode, or the
 * casts throw.
 */
package app.nodeorder;

import androidx.compose.ui.node.LayoutNode;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class NodeZComparator implements Comparator {
    // Orders nodes by z-index first, then by placement order.
    @Override
    public final int compare(Object first, Object second) {
        LayoutNode firstNode = (LayoutNode) first;
        LayoutNode secondNode = (LayoutNode) second;
        // Example: z-indices 1.0 and 0.5 put the 0.5 node first; with equal z-indices, place order
        // 2 sorts before 5.
        return firstNode.getZIndex$ui_release() == secondNode.getZIndex$ui_release() ? Intrinsics.compare(firstNode.getPlaceOrder$ui_release(), secondNode.getPlaceOrder$ui_release()) : Float.compare(firstNode.getZIndex$ui_release(), secondNode.getZIndex$ui_release());
    }
}
