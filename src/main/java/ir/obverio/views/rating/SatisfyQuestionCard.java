/*
 * Shows a question about a shop, with satisfied and unsatisfied buttons that open the comment
 * form. setState copies the shop's id, name and logo into fields and builds the question around
 * the name. The click handlers read those fields later, so if setState has not run the form gets
 * id 0 and a null name and logo. Both handlers cast the context to BaseActivity and check Hawk for
 * a stored "obverio_user" entry before opening the form.
 */
package ir.obverio.views.rating;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;

import ir.obverio.Fragments.shops.submitCommentFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.listeners.AuthListener;
import ir.obverio.listeners.CommentActionListener;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppUtils;

public class SatisfyQuestionCard extends CardView {


    private int shopId;
    private String shopName;
    private String shopLogo;

    @BindView(R.id.satisfied)
    TextView satisfied;
    @BindView(R.id.unsatisfied)
    TextView unsatisfied;
    @BindView(R.id.question)
    TextView question;
    private AuthListener messageDialogHandler;

    CommentActionListener commentActionListener;


    /**
     * The listener is handed on to the comment form, and the auth handler to the login-required
     * dialog.
     */
    public SatisfyQuestionCard(Context context, CommentActionListener listener, AuthListener messageDialogHandler) {
        super(context);
        this.commentActionListener = listener;
        this.messageDialogHandler = messageDialogHandler;
        View view = inflate(getContext(), R.layout.satisfy_question, null);

        ButterKnife.bind(this, view);
        setCardElevation(0);

        // A logged-out user gets a message dialog rather than the form.
        unsatisfied.setOnClickListener(view1 -> {
            if (Hawk.contains("obverio_user")) {
                ((BaseActivity) getContext()).addFragment(submitCommentFragment.newInstance(shopId, shopName, shopLogo,
                        false, "", true, null, commentActionListener));
            } else {
                AppUtils.showMessageDialog(((BaseActivity) getContext()).getSupportFragmentManager(),
                        "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
                        this.messageDialogHandler);
            }


        });

        // Same as the unsatisfied handler, except that the form's fourth argument is true rather
        // than false.
        satisfied.setOnClickListener(view1 -> {
            if (Hawk.contains("obverio_user")) {
                ((BaseActivity) getContext()).addFragment(submitCommentFragment.newInstance(shopId, shopName, shopLogo,
                        true, "", true, null, commentActionListener));
            } else {
                AppUtils.showMessageDialog(((BaseActivity) getContext()).getSupportFragmentManager(),
                        "\u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
                        this.messageDialogHandler);
            }
        });
        AppUtils.styleButton(satisfied);
        AppUtils.styleButton(unsatisfied);
        addView(view);
    }

    public void setState(Shop shop) {
        shopId = shop.getId();
        shopName = shop.getShop_name();
        shopLogo = shop.getShop_logo();
        // The shop name sits between a fixed prefix and suffix; a null name is shown as the text
        // "null" by string concatenation.
        question.setText("\u0622\u06cc\u0627 \u0627\u0632 " + shopName
                + " \u0631\u0627\u0636\u06cc \u0647\u0633\u062a\u06cc\u062f\u061f");
    }
}
