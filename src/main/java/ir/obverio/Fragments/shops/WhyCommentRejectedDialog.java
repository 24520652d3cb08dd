/*
 * Dialog explaining why the user's comment was rejected, with actions to edit it, delete it,
 * contact support or close. The caller sets the public comment and listener fields before the
 * dialog reaches onActivityCreated. That method binds the views and adjusts texts and visibility
 * by the comment's confirmation status. The edit and delete actions pass listener on to the
 * screens they open. This class also acts as a CommentActionListener, so the delete dialog can
 * call back into it.
 */
package ir.obverio.Fragments.shops;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;

import ir.obverio.ModelConstants;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.dialogs.CommentWillBeDeleted;
import ir.obverio.models.Comment;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppHelper;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.Toolbar;

public class WhyCommentRejectedDialog extends DialogFragment implements CommentActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editComment)
    TextView editComment;
    @BindView(R.id.deleteComment)
    TextView deleteComment;
    @BindView(R.id.thinkNotFake)
    TextView thinkNotFake;
    @BindView(R.id.titleOfRejection)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.returnButton)
    Button returnButton;
    /**
     * Must be set before the dialog is shown; if it is still null in onActivityCreated, the dialog
     * dismisses itself at once.
     */
    public Comment comment;
    /**
     * Not called here; only handed on to the edit fragment and the delete dialog.
     */
    public CommentActionListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.why_comment_rejected_fragment, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the platform title bar; the bound toolbar supplies the title instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        // Returning here keeps the status checks and click handlers below from reading a null
        // comment.
        if (comment == null) {
            dismiss();
            return;
        }

        // INAPPROPRIATE hides only thinkNotFake. FAKE replaces the title and description and hides
        // edit and delete, leaving thinkNotFake visible. Any other status leaves the inflated
        // layout unchanged.
        if (comment.getConfirmationStatus() == ModelConstants.ConfirmationStatus.INAPPROPRIATE) {
            thinkNotFake.setVisibility(View.GONE);
        } else if (comment.getConfirmationStatus() == ModelConstants.ConfirmationStatus.FAKE) {
            title.setText("نظر شما به دلیل «نقض قوانین انتشار محتوا» تقلبی تشخیص داده شده است و قابل انتشار نیست.");
            description.setText("نظر شما به دلیل نقض قوانین در شمارش آرا و محاسبه امتیاز این فروشگاه لحاظ نمی\u200cشود.");
            editComment.setVisibility(View.GONE);
            deleteComment.setVisibility(View.GONE);
        }
        toolbar.setTitle("نظر من");
        toolbar.setMenuState(MaterialMenuDrawable.IconState.X);
        toolbar.setIconsColor(Color.BLACK);
        toolbar.setSearchVisibility(View.GONE);
        toolbar.setMenuListener(() -> dismissDialog());
    }

    private void dismissDialog() {
        dismiss();
    }

    @OnClick(R.id.editComment)
    public void editTheComment() {
        // getContext() must be a BaseActivity. The is_up string becomes true only if it equals
        // "true" ignoring case, and anything else, including null, gives false. The dialog closes
        // after handing off to the edit screen.
        Shop shop = comment.getShop();
        ((BaseActivity) getContext()).showFragment(submitCommentFragment.newInstance(shop.getId(),
                shop.getShop_name(), shop.getShop_logo(),
                Boolean.parseBoolean(comment.getIs_up()), comment.getText(), false, comment, listener));
        dismiss();

    }

    @OnClick(R.id.deleteComment)
    public void deleteTheComment() {
        CommentWillBeDeleted deletedDiloge = CommentWillBeDeleted.newInstance();
        // This dialog is registered alongside listener, and its onFeedbackSent closes it.
        deletedDiloge.setCallbacks(listener, this, comment.getId());
        deletedDiloge.show(((BaseActivity) getContext()).getSupportFragmentManager(),
                "commentWillBeDeleted");
    }

    @OnClick(R.id.returnButton)
    public void returnBack() {
        dismiss();
    }

    @Override
    public void onCommentChanged(Comment newCommert) {
    }

    @Override
    public void onFeedbackSent(String feedback) {
        // Any feedback reported through this callback closes the dialog.
        dismiss();
    }

    @OnClick(R.id.callSupport)
    public void callSupport() {
        AppHelper appHelper = AppHelper.getInstance(getContext().getApplicationContext());
        // Refreshes the device info stored on the shared AppHelper right before the feedback page
        // is opened. getContext() must be an Activity for the cast below.
        appHelper.userInfo = AppUtils.getDeviceInfo(getContext().getApplicationContext());
        appHelper.openUrl("https://shop.example/feedback/", (Activity) getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // The root view has to be focusable and focused for key events to reach the
            // OnKeyListener set below.
            getView().setFocusableInTouchMode(true);
        }//View.requestFocus() method is used to give focus to a particular view
        getView().requestFocus();
        //On back button press
        getView().setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));

    }

    /**
     * Consumes the back key only on ACTION_DOWN. One back press sends DOWN, which dismisses and
     * returns true, then UP, which returns false and is passed on like every other key.
     */
    private boolean handleBackKey(View v, int keyCode, @NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
