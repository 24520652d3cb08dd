package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;

import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AndroidTreeView's TreeNode (com.github.bmelnychuk:atv, not served by the
 * registry): a node of a tree with a value, children, a selection flag and the view holder that
 * draws it. Only the members the app calls.
 */
public class TreeNode {

    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private boolean selected;
    private boolean selectable = true;
    private BaseNodeViewHolder viewHolder;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSelected() {
        return selectable && selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public int getLevel() {
        int level = 0;
        for (TreeNode node = parent; node != null; node = node.parent) level++;
        return level;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) viewHolder.mNode = this;
        return this;
    }

    /** Draws one node; the tree view asks it for the node's view and tells it of selection mode. */
    public abstract static class BaseNodeViewHolder<E> {
        protected AndroidTreeView tView;
        protected TreeNode mNode;
        protected Context context;
        private View mView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        @SuppressWarnings("unchecked")
        public View getView() {
            // Returns the node's own view. The library wraps it in a container that also holds the
            // views of the node's children.
            if (mView == null) mView = createNodeView(mNode, (E) mNode.getValue());
            return mView;
        }

        public void setTreeViev(AndroidTreeView treeView) {
            tView = treeView;
        }

        public AndroidTreeView getTreeView() {
            return tView;
        }

        /** The node was opened (true) or closed. */
        public void toggle(boolean active) {
        }

        /** Selection mode was turned on or off. */
        public void toggleSelectionMode(boolean editModeEnabled) {
        }
    }
}
