package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AndroidTreeView's tree view (com.github.bmelnychuk:atv, not served by the
 * registry): lays out every node of the tree, depth first, in a scrolling column, each drawn by
 * its node's view holder, and keeps the nodes' selection. Only the members the app calls.
 */
public class AndroidTreeView {

    protected final Context mContext;
    protected TreeNode mRoot;
    private boolean selectionModeEnabled;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setRoot(TreeNode root) {
        mRoot = root;
    }

    /** A holder for a node that has none; subclasses give their own. */
    protected TreeNode.BaseNodeViewHolder createViewHolder(TreeNode node) {
        // Throws here. The library instead builds its default holder, which shows the value as
        // text.
        throw new IllegalStateException("No view holder for node " + node.getValue());
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every node is added whether it is open or not. The library shows a node's children only
        // when that node is expanded, inside its wrapper view.
        for (TreeNode child : mRoot.getChildren()) addNode(column, child);
        return scrollView;
    }

    private void addNode(LinearLayout column, TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            holder = createViewHolder(node);
            node.setViewHolder(holder);
        }
        holder.setTreeViev(this);
        View view = holder.getView();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        column.addView(view);
        holder.toggleSelectionMode(selectionModeEnabled);
        for (TreeNode child : node.getChildren()) addNode(column, child);
    }

    public void setSelectionModeEnabled(boolean selectionModeEnabled) {
        this.selectionModeEnabled = selectionModeEnabled;
        for (TreeNode node : allNodes(mRoot, new ArrayList<>())) {
            if (!selectionModeEnabled) node.setSelected(false);
            if (node.getViewHolder() != null) node.getViewHolder().toggleSelectionMode(selectionModeEnabled);
        }
    }

    public boolean isSelectionModeEnabled() {
        return selectionModeEnabled;
    }

    public List<TreeNode> getSelected() {
        List<TreeNode> selected = new ArrayList<>();
        for (TreeNode node : allNodes(mRoot, new ArrayList<>()))
            if (node.isSelected()) selected.add(node);
        return selected;
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> getSelectedValues(Class<E> clazz) {
        List<E> values = new ArrayList<>();
        for (TreeNode node : getSelected()) {
            Object value = node.getValue();
            if (clazz.isInstance(value)) values.add((E) value);
        }
        return values;
    }

    public void deselectAll() {
        for (TreeNode node : allNodes(mRoot, new ArrayList<>())) {
            node.setSelected(false);
            if (node.getViewHolder() != null) node.getViewHolder().toggleSelectionMode(selectionModeEnabled);
        }
    }

    private static List<TreeNode> allNodes(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            allNodes(child, out);
        }
        return out;
    }
}
