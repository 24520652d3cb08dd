/*
 * Shows a shop's comment form and posts it. newInstance packs the shop, the starting satisfaction
 * and text, the mode and the comment's id into the arguments. onCreateView fills the toolbar,
 * radio buttons and text field from those arguments, and wires the send button to send. send picks
 * a new review for the shop id or an edit of the comment id by the isNew flag, and disables the
 * button while the call runs. On success it tells the listener and pops the back stack; on failure
 * it enables the button again and shows a toast.
 */
package ir.obverio.Fragments.shops;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.models.Comment;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.views.Toolbar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The comment form for a shop: satisfied or not, and the text. A new comment is sent for the shop,
 * an edit replaces the given comment; once the server has it the listener is told and the form
 * closes.
 */
public class submitCommentFragment extends BaseFragment {

    /**
     * Set only by newInstance and kept outside the arguments, so an instance the system recreates
     * through the no-argument constructor has it null; the success path checks for that.
     */
    private CommentActionListener listener;
    private RadioButton satisfied;
    private EditText text;
    private Button send;

    /**
     * isUp picks which radio button starts checked, text prefills the field, and isNew chooses
     * both the toolbar title and which request send makes.
     */
    public static submitCommentFragment newInstance(int shopId, String shopName, String shopLogo, boolean isUp,
                                                    String text, boolean isNew, Comment comment,
                                                    CommentActionListener listener) {
        Bundle args = new Bundle();
        args.putInt("shopId", shopId);
        args.putString("shopName", shopName);
        args.putString("shopLogo", shopLogo);
        args.putBoolean("isUp", isUp);
        args.putString("text", text);
        args.putBoolean("isNew", isNew);
        // An edit needs the comment's id after the fragment is recreated, too.
        args.putString("commentId", comment == null ? null : comment.getId());
        submitCommentFragment fragment = new submitCommentFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.submit_comment_fragment, container, false);
        Bundle args = requireArguments();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(args.getBoolean("isNew") ? "ثبت نظر" : "ویرایش نظر");
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setMenuState(MaterialMenuDrawable.IconState.ARROW);
        ((TextView) view.findViewById(R.id.shopName)).setText(args.getString("shopName"));
        satisfied = view.findViewById(R.id.satisfied);
        RadioButton unsatisfied = view.findViewById(R.id.unsatisfied);
        satisfied.setChecked(args.getBoolean("isUp"));
        unsatisfied.setChecked(!args.getBoolean("isUp"));
        text = view.findViewById(R.id.commentText);
        text.setText(args.getString("text"));
        send = view.findViewById(R.id.sendComment);
        send.setOnClickListener(v -> send());
        return view;
    }

    /**
     * Reads the radio button and the text at click time, so whatever the user changed after the
     * form opened is what gets sent.
     */
    private void send() {
        Bundle args = requireArguments();
        Call<Comment> call = args.getBoolean("isNew")
                ? ApiClient.service.submitReview(args.getInt("shopId"), satisfied.isChecked(), text.getText().toString())
                : ApiClient.service.editReview(args.getString("commentId"), satisfied.isChecked(), text.getText().toString());
        // Disabled before the call is queued so a second click cannot post the same comment while
        // the first is pending; only the failure path enables it again, because success closes the
        // form.
        send.setEnabled(false);
        call.enqueue(new ApiCallback<Comment>() {
            @Override
            public void onSuccess(Comment result, Response<Comment> response) {
                // onCommentChanged receives the server's copy of the comment, and onFeedbackSent
                // receives that copy's text.
                if (listener != null) {
                    listener.onCommentChanged(result);
                    listener.onFeedbackSent(result.getText());
                }
                // The reply can arrive after the user has left the form; getParentFragmentManager
                // throws for a fragment that is not attached, so the pop is skipped then.
                if (isAdded())
                    getParentFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(RetrofitError error) {
                // A missing context means the fragment is detached; the button and toast are left
                // alone in that case.
                if (getContext() == null)
                    return;
                send.setEnabled(true);
                Toast.makeText(getContext(), "ارسال نظر انجام نشد.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
