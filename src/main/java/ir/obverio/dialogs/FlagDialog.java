/*
 * Dialog that lets the user report a product. Showing it fetches the available flag options and
 * builds one view per option into the content list. Tapping an option view sends the chosen reason
 * with the product's random key. Both requests go through InstoreService with callbacks built in
 * the constructor, while UpdatableView switches between loading, content and error states, and its
 * retry action reruns the options request. A successful report shows a toast and closes the
 * dialog.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;
import ir.obverio.listeners.RetryListener;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.FlagOption;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.RetrofitError;
import ir.obverio.views.UpdatableView;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

import static ir.obverio.network.ApiClient.InstoreService;

public class FlagDialog extends Dialog implements View.OnClickListener, RetryListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.updatable_view)
    UpdatableView updatableView;

    BaseProduct product;

    ApiCallback<List<FlagOption>> flagOptionsCallback;
    ApiCallback<ResponseBody> flagCallback;

    @Override
    public void show() {
        // The request is started before the dialog appears, so the loading state is already in
        // place when it is displayed.
        loadFlagOptions();
        super.show();
    }

    @Override
    public void loadFlagOptions() {
        updatableView.showLoading();
        InstoreService.getFlagOptions().enqueue(flagOptionsCallback);
    }

    @Override
    public void onClick(View view) {
        // Option views carry their reason code as an Integer tag; a click on any other view, or on
        // one with no tag, is ignored.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        Integer flagReason = (Integer) view.getTag();
        if (flagReason != null) {
            updatableView.showLoading();
            InstoreService.flagBaseproduct(product.getRandom_key(), flagReason).enqueue(flagCallback);
        }
    }

    public FlagDialog(Context context, BaseProduct product) {
        super(context);
        this.product = product;
        setContentView(R.layout.dialog_flag);
        // Binding must follow setContentView, because title, content and updatableView are looked
        // up in that layout and used right after.
        ButterKnife.bind(this);
        title.setText(product.getName1());
        updatableView.setRetryListener(this::loadFlagOptions);
        flagOptionsCallback = new ApiCallback<List<FlagOption>>() {
            @Override
            public void onSuccess(List<FlagOption> options, Response<List<FlagOption>> response) {
                // Old option views are cleared first so that a retry after an error does not list
                // the options twice.
                content.removeAllViews();
                for (FlagOption option : options)
                    content.addView(option.getView(getContext(), FlagDialog.this));
                updatableView.showContent();
            }

            @Override
            public void onFailure(RetrofitError error) {
                updatableView.showError();
            }
        };
        flagCallback = new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body, Response<ResponseBody> response) {
                Toast.makeText(getContext(), R.string.flag_sent, Toast.LENGTH_LONG).show();
                dismiss();
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A failed report shows the error state, whose retry reloads the option list
                // rather than resending the report.
                updatableView.showError();
            }
        };
    }
}
