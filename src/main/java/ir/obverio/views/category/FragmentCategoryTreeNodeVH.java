/*
 * An abstract holder base that only declares four bound views for category rows; its constructor
 * passes null to the superclass.
 */
package ir.obverio.views.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ir.obverio.R;
import ir.obverio.models.Category;

public abstract class FragmentCategoryTreeNodeVH extends com.unnamed.b.atv.b.a_2.a_3<Category> {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.toggleImage)
    ImageView toggleImage;

    @BindView(R.id.root_view)
    View root_view;

    @BindView(R.id.button)
    Button mButton;

    protected FragmentCategoryTreeNodeVH() {
        super(null);

    }

}
