/*
 * Activity base that holds a toolbar bound from R.id.toolbar. Its createContentView returns null,
 * so subclasses supply their own content, and its onCreate only defers to BaseActivity.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.views.Toolbar;

public class AbstractBaseProductActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public AbstractBaseProductActivity() {
    }


    @Override
    public View createContentView() {
        //Always override this function!
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
