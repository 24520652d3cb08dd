/*
 * Lets the user report a problem with one product: it shows the product image, offers four report
 * reasons of which at most one stays checked, and sends the chosen reason, free text and product
 * key to the server. newInstance stores the image URL and key in the arguments, and
 * onActivityCreated reads them back after the views are bound. The report button sends the report
 * without blocking. A reply with status 200 shows a thanks message and clears the form, and a
 * failure shows an error message.
 */
package ir.obverio.Fragments.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.rey.material.widget.CheckBox;

import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;
import ir.obverio.views.Toolbar;

import retrofit2.Response;

public class ClusteringFeedbackFragment extends BaseFragment {

    @BindView(R.id.wrongCategoryCB)  CheckBox wrongCategoryCB;
    @BindView(R.id.wrongImageOrNameCB) CheckBox wrongImageOrNameCB;
    @BindView(R.id.wrongSellerCB) CheckBox wrongSellerCB;
    @BindView(R.id.duplicateProductCB) CheckBox duplicateProductCB;
    @BindView(R.id.productImage) ImageView productImage;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.editTextDescription) EditText description;
    @BindView(R.id.reportBtn) Button reportBtn;
    @BindView(R.id.cancelBtn) Button cancelBtn;
    /**
     * The product key read from the arguments in onActivityCreated and sent as the "prk" field of
     * every report.
     */
    String randomKey;

    /**
     * The fragment must be created here, because onActivityCreated reads both argument keys
     * without checking getArguments() for null.
     */
    public static ClusteringFeedbackFragment newInstance(String imageUrl, String prk) {
        Bundle args = new Bundle();

        ClusteringFeedbackFragment fragment = new ClusteringFeedbackFragment();
        args.putString("ImageUrl", imageUrl);
        args.putString("RandomKey", prk);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.clustering_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be bound before any of the fields below are used, since every view field
        // stays null until this call.
        ButterKnife.bind(this, getView());

        String imageUrl = getArguments().getString("ImageUrl");
        randomKey = getArguments().getString("RandomKey");
        // The cast assumes Glide.with returns a GlideRequests. Any exception while setting up the
        // load is caught and printed, so the rest of the setup still runs and the image is left
        // unset; a failed download shows the placeholder instead.
        try{  ((GlideRequests) Glide.with(getContext())).load( AppUtils.getImageUrl(imageUrl) )
                .apply( new RequestOptions().fitCenter().dontAnimate() )
                .placeholder(R.drawable.logo_placeholder)
                .error(R.drawable.logo_placeholder)
                .into(productImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar.setTitle("\u06af\u0632\u0627\u0631\u0634 \u062e\u0637\u0627");
        toolbar.setMenuState(MaterialMenuDrawable.IconState.X);
        // The X icon closes the screen through the activity's back handling, the same path the
        // cancel button takes.
        toolbar.setMenuListener(new Runnable() {
            @Override
            public final void run() {
                getActivity().onBackPressed();
            }
        });

        // The four options act as a single choice: checking one clears the others
        wrongSellerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other boxes fires their listeners with false, which this guard
                // ignores, so no chain of calls follows. Unchecking the checked box itself also
                // does nothing here, which leaves no reason selected.
                if(isChecked) {
                    wrongSellerCB.setChecked(isChecked);
                    duplicateProductCB.setChecked(false);
                    wrongCategoryCB.setChecked(false);
                    wrongImageOrNameCB.setChecked(false);
                }
            }
        });

        duplicateProductCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    wrongSellerCB.setChecked(false);
                    duplicateProductCB.setChecked(isChecked);
                    wrongCategoryCB.setChecked(false);
                    wrongImageOrNameCB.setChecked(false);
                }
            }
        });

        wrongCategoryCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    wrongSellerCB.setChecked(false);
                    duplicateProductCB.setChecked(false);
                    wrongCategoryCB.setChecked(isChecked);
                    wrongImageOrNameCB.setChecked(false);
                }
            }
        });

        wrongImageOrNameCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    wrongSellerCB.setChecked(false);
                    duplicateProductCB.setChecked(false);
                    wrongCategoryCB.setChecked(false);
                    wrongImageOrNameCB.setChecked(isChecked);
                }
            }
        });

    }

    @OnClick(R.id.reportBtn)
    public void sendFeedback() {

        // With the listeners above, at most one box is checked. If more than one somehow were,
        // this chain would pick the first in the order seller, duplicate, category, image or name.
        String selectedRb = null;

        if (wrongSellerCB.isChecked()) {
            selectedRb="\u0641\u0631\u0648\u0634\u0646\u062f\u0647 \u0627\u0634\u062a\u0628\u0627\u0647";

        } else if (duplicateProductCB.isChecked()){
            selectedRb="\u0645\u062d\u0635\u0648\u0644 \u062a\u06a9\u0631\u0627\u0631\u06cc";

        }  else if (wrongCategoryCB.isChecked()){
            selectedRb="\u062f\u0633\u062a\u0647 \u0628\u0646\u062f\u06cc \u0627\u0634\u062a\u0628\u0627\u0647";

        } else if (wrongImageOrNameCB.isChecked()){
            selectedRb="\u0627\u0633\u0645 \u06cc\u0627 \u0639\u06a9\u0633 \u0627\u0634\u062a\u0628\u0627\u0647";
        }

        String descText = description.getText().toString();

        // When no reason is checked, a message is shown and nothing is sent. The description text
        // alone is never enough to send a report.
        if (selectedRb==null){
            Toast.makeText(getContext(), "\u0644\u0637\u0641\u0627\u064b \u06cc\u06a9 \u062e\u0637\u0627 \u0631\u0627 \u0628\u0631\u0627\u06cc \u062b\u0628\u062a \u06af\u0632\u0627\u0631\u0634 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("feedback_type", selectedRb);
            jsonObject.addProperty("description", descText);
            jsonObject.addProperty("prk", randomKey);

            // The call runs without blocking, and its callbacks can arrive after the fragment has
            // left its activity. Both callbacks check getContext() before showing a message.
            ApiClient.service.sendClusteringFeedback(jsonObject).enqueue(new ApiCallback() {
                @Override
                public final void onFailure(RetrofitError error) {
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), "\u0627\u0634\u06a9\u0627\u0644\u06cc \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u06af\u0632\u0627\u0631\u0634 \u0634\u0645\u0627 \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u0645\u062c\u062f\u062f\u0627\u064b \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_LONG).show();
                }
                @Override
                public final void onSuccess(Object response, Response rawResponse) {

                    // Only status 200 counts as accepted. Any other code that reaches onSuccess
                    // shows nothing and leaves the form filled in. Clearing the boxes fires their
                    // listeners with false, which they ignore.
                    if(rawResponse.code()==200 && getContext() != null) {
                        Toast.makeText(getContext(), "\u0645\u0645\u0646\u0648\u0646 \u0628\u0627\u0628\u062a \u0647\u0645\u06a9\u0627\u0631\u06cc \u0627\u0631\u0632\u0634\u0645\u0646\u062f\u062a\u0627\u0646", Toast.LENGTH_LONG).show();
                        description.setText("");
                        wrongSellerCB.setChecked(false);
                        duplicateProductCB.setChecked(false);
                        wrongCategoryCB.setChecked(false);
                        wrongImageOrNameCB.setChecked(false);
            }
        }});
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.cancelBtn)
    public void cancelFeedback() {
        getActivity().onBackPressed();
    }
}
