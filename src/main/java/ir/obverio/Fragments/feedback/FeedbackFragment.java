/*
 * Shows a feedback form and posts it to the server. newInstance stores optional strings in the
 * arguments, and onActivityCreated binds views, reads those arguments, fills the notice text,
 * toolbar and type spinner, and prefills the email. clickSend validates the body, builds the
 * request map plus an extra_info JSON string, puts the screen into a sending state and enqueues
 * the call. sendCallback then closes the screen on success or restores the button on error. The
 * sending flag is the state the click handler and callback share to block duplicate requests.
 */
package ir.obverio.Fragments.feedback;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.hawk.Hawk;
import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.Fragments.BaseFragment;
import ir.obverio.data.managers.UserSession;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.Toolbar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FeedbackFragment extends BaseFragment
{

	@BindView(R.id.spinner) AppCompatSpinner spinner;
	@BindView(R.id.email) EditText email;
	@BindView(R.id.body) EditText body;
	@BindView(R.id.send) RelativeLayout send;
	@BindView(R.id.send_text) TextView sendText;
	@BindView(R.id.progress) ProgressView progress;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.email_inputLayout) TextInputLayout emailInputLayout;
	@BindView(R.id.description_inputLayout) TextInputLayout descriptionInputLayout;
	@BindView(R.id.description) TextView description;
	@BindView(R.id.notice) TextView notice;
	@BindView(R.id.feedbackLayout) View feedbackLayout;

	/**
	 * Set true just before the request is enqueued and reset only in onError; on success it stays
	 * true because the screen is closed.
	 */
	private boolean sending = false;
	/**
	 * When non-null it replaces the spinner's selected text as the feedback_type value.
	 */
	String selectedType;
	/**
	 * The selected entry's displayed text itself is sent as feedback_type; index 1 is preselected
	 * for one specific feedbackType argument.
	 */
	private String[] spinnerItems = {"پیشنهاد و ایده برای بهبود کالایاب", "موارد دیگر"};
	ArrayAdapter<String> spinnerAdapter;

	@OnClick(R.id.send)
	void clickSend()
	{
		// Taps while a request is in flight are ignored.
		if (sending)
			return;

		AppUtils.logEvent("Click.Send");

		// Only a truly empty body is rejected; whitespace-only text passes. The error is shown on
		// the description layout and nothing is sent.
		if (body.getText().toString().equals("")) {

			descriptionInputLayout.setError(getString(R.string.neccesary_description));

			return;
		}

		Map<String, String> params = new HashMap<>();

		Log.e("FeedbackActivity", "clickSend() called with: ((String) spinner.getSelectedItem())" + spinner.getSelectedItem());

		params.put("device_id", AppUtils.getDeviceId());
		params.put("feedback_type", selectedType != null ? selectedType : (String) spinner.getSelectedItem());
		params.put("email", email.getText().toString());
		// Double quotes are stripped, so the text say "hi" is sent as say hi.
		params.put("detail", body.getText().toString().replaceAll("\"", ""));
		JSONObject extraInfo = new JSONObject();
		try {
			// This email comes from the signed-in user, or else from Hawk's signed_up_email with
			// "" as default; it does not depend on the email field.
			extraInfo.put("email", UserSession.getUser() == null ? (String) Hawk.get("signed_up_email", "") : UserSession.getUser().getEmail());
			extraInfo.put("amplitude_id", Amplitude.getInstance().getDeviceId());
			// extraData is stored as a JSON string value, not a nested object; when it is null,
			// org.json's put removes the key instead of adding it.
			extraInfo.put("extra_data", extraData);
			extraInfo.put("version", AppUtils.getAppVersion(getContext()));
		} catch (JSONException e) {
			// If a put fails, the exception is only printed and the request is still sent with
			// whatever extra_info holds.
			e.printStackTrace();
		}
		params.put("extra_info", extraInfo.toString());

		// The UI changes before enqueueing, so the button is already disabled when the callback
		// fires.
		sending = true;
		sendText.setText("در حال ارسال...");
		progress.setVisibility(View.VISIBLE);
		send.setEnabled(false);

		ApiClient.service.sendFeedback(params).enqueue(sendCallback);
	}

	/**
	 * The raw ApiCallback's body parameter shadows the EditText field, which is why the success
	 * path uses FeedbackFragment.this.body.
	 */
	ApiCallback<ResponseBody> sendCallback = new ApiCallback() {
		@Override
		public void onSuccess(Object body, Response response) {

			// If the fragment is detached, nothing else happens and sending stays true.
			if (getActivity() == null) {
				return;
			}
			Toast.makeText(getActivity(), R.string.successfull_feedback, Toast.LENGTH_SHORT).show();
			FeedbackFragment.this.body.setText("");
			AppUtils.hideKeyboard(getActivity());
			// Leaving through the activity's back handling closes the form after a successful
			// send.
			getBaseActivity().onBackPressed();
		}

		@Override
		public void onError(RetrofitError error) {

			// Restores the send button and clears the flag so the user can retry.
			progress.setVisibility(View.GONE);
			sendText.setText("ارسال");
			send.setEnabled(true);
			sending = false;

			// Cancelling the previous toast keeps repeated errors from queuing messages.
			if (toast != null)
				toast.cancel();

			if (getActivity() == null) {
				return;
			}
			// With a network available, the failure is reported with internet_error; without one,
			// no_internet is shown.
			if (AppUtils.isNetworkAvailable(getActivity()))
				toast = Toast.makeText(getActivity(), getString(R.string.internet_error), Toast.LENGTH_LONG);
			else
				toast = Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG);

			toast.show();
		}
	};

	private Toast toast;

	String feedbackType;
	String extraData;
	String feedbackDescription;

	public static FeedbackFragment newInstance(String feedbackType) {

		// Delegates with null description, internal type and extra data.
		return newInstance(feedbackType, null, null, null);
	}

	public static FeedbackFragment newInstance(String feedbackType, String feedbackDescription, String feedbackInternalType, String extraDataJson) {

		final Bundle args = new Bundle();
		// All four keys are written only when feedbackType is non-null, so a null feedbackType
		// yields an empty bundle and the other three values are dropped.
		if (feedbackType != null) {
			args.putString("feedbackType", feedbackType);
		}
		if (feedbackType != null) {
			args.putString("feedbackDescription", feedbackDescription);
		}
		if (feedbackType != null) {
			args.putString("feedbackInternalType", feedbackInternalType);
		}
		if (feedbackType != null) {
			args.putString("extraDataJson", extraDataJson);
		}
		FeedbackFragment fragment = new FeedbackFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Only inflation happens here; views are bound later in onActivityCreated.
		return inflater.inflate(R.layout.obverio_feedback_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Binding must run before any annotated field is touched below.
		ButterKnife.bind(this, getView());


		// Html.fromHtml treats newline characters as whitespace, so visible breaks come from the
		// <br> tags.
		notice.setText(Html.fromHtml("اگر شما یک <font color=\"red\">فروشگاه اینترنتی </font> هستید، برای دریافت شرایط همکاری لطفا اطلاعات زیر را " +
			" به <font color=\"red\"> shops@kalayab.example </font> ارسال کنید.\n" +
			"\n" +
			"<ol style=\"list-style: arabic-indic;\"><br>" +
			"\t<li>• آدرس وب سایت</li><br>" +
			"\t<li>• تعداد محصولات</li><br>" +
			"\t<li>• شماره تماس و نام یک رابط </li><br>" +
			"</ol>\n" +
			"در غیر این\u200cصورت توضیحات خود را در کادر زیر وارد کنید<br>با سپاس\n"));
		// 0xffffff has an alpha byte of 0x00, so this sets a fully transparent background.
		notice.setBackgroundColor(0xffffff);

		// getArguments() is assumed non-null, so the fragment has to be created through
		// newInstance.
		feedbackType = getArguments().getString("feedbackType", null);
		feedbackDescription = getArguments().getString("feedbackDescription", null);
		extraData = getArguments().getString("extraDataJson", null);

		// The email field is prefilled only when a obverio_user is stored and that user has an
		// email.
		if(Hawk.contains("obverio_user") && UserSession.getUser().getEmail() != null) {
			email.setText(UserSession.getUser().getEmail());
		}
		toolbar.setSearchVisibility(View.GONE);
		toolbar.setMenuState(null);

		toolbar.setTitle("ارتباط با کالایاب");
		spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);

		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		// An exact match selects index 1; otherwise the spinner keeps its default index 0.
		if (feedbackType != null && feedbackType.equals("معرفی فروشگاه اینترنتی")) {
			spinner.setSelection(1);
		}
		// The description view is shown only when a description argument was supplied.
		if (feedbackDescription != null) {
			description.setText(feedbackDescription);
			description.setVisibility(View.VISIBLE);
		} else description.setVisibility(View.GONE);
	}
}
