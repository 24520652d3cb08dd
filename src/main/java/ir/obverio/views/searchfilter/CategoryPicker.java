/*
 * Dialog that lets the user choose categories from a tree and reports the result to a
 * CategorySelectListener. The private constructor inflates the layout, binds the views and puts a
 * CategoryTreeView into tree_parent, and the public one then stores the listener. OK reports the
 * tree's selection, reset clears it and reports null, and cancel only closes the dialog, so a
 * reused picker keeps its last selection.
 */
package ir.obverio.views.searchfilter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unnamed.b.atv.model.TreeNode;

import ir.obverio.R;
import ir.obverio.models.Category;
import ir.obverio.views.UpdatableView;
import ir.obverio.views.category.CategoryTreeView;
import ir.obverio.views.category.DialogCategoryTreeNodeVH;

import java.util.List;

class CategoryPicker extends AppCompatDialog {

    /**
     * The listener must not be null, because the OK and reset handlers call it without checking.
     */
    public CategoryPicker(Context context, CategorySelectListener listener) {
        this(context);
        this.listener = listener;
    }

    private CategoryPicker(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.obverio_category_picker);
        ButterKnife.bind(this);

        // The tree overrides getViewHolder so that its nodes use the DialogCategoryTreeNodeVH
        // holder.
        treeView = new CategoryTreeView(getContext(), (short) 0) {
            @Override
            public final TreeNode.BaseNodeViewHolder getViewHolder() {
                return new DialogCategoryTreeNodeVH(getContext());
            }
        };
        tree_parent.addView(treeView);

    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.ok)
    void click_ok() {
        // A NullPointerException while the selection is read is reported as null, the same answer
        // reset gives.
        try {
            listener.onCategoriesChosen(treeView.getSelectedValues());
        } catch (NullPointerException e) {
            listener.onCategoriesChosen(null);
        }
        dismiss();
    }

    @OnClick(R.id.reset)
    void click_reset() {
        treeView.clearSelection();
        listener.onCategoriesChosen(null);
        dismiss();
    }

    @OnClick(R.id.cancel)
    void click_cancel() {
        dismiss();
    }

    private CategorySelectListener listener;

    private CategoryTreeView treeView;

    @BindView(R.id.tree_parent)
    FrameLayout tree_parent;

    @BindView(R.id.updatable_view)
    UpdatableView updatable_view;

    @BindView(R.id.root_view)
    ViewGroup root_view;

    @BindView(R.id.header)
    TextView header;

    public interface CategorySelectListener {
        void onCategoriesChosen(List<Category> selectedValues);
    }
}
