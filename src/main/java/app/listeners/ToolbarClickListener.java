/*
 * A single click listener whose behaviour is chosen by kind, with its target cast to match: a
 * TextInputLayout for kind 0, an ExternalLinkWebViewActivity for kind 1, and a Context otherwise.
 * Kind 1 inflates the bottom-sheet layout, looks up each required child in turn, builds a
 * BottomSheetDialog and wires every button to its listener. The fallback kind first targets the
 * store app by package and opens the store's web page if no activity handles that intent.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.externalweb.ForwardClickListener;
import app.externalweb.DismissClickListener;
import app.externalweb.ExitClickListener;
import app.externalweb.ReloadClickListener;
import app.externalweb.ShareClickListener;
import app.externalweb.DismissDialogClickListener;
import app.externalweb.GoBackClickListener;
import androidx.viewbinding.ViewBindings;
import app.databinding.ExternalLinkBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import ir.obverio.R;
import ir.obverio.activities.ExternalLinkWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The caller must pair it with a target of the matching type,
     * or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 toggles password visibility, kind 1 opens the web view menu sheet,
    // any other kind opens the store page of this app
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                TextInputLayout toggleDelegate = (TextInputLayout) target;
                EditText editText = toggleDelegate.getEditText();
                if (editText != null) {
                    // The selection end is saved before the swap and restored after it, so the
                    // caret ends at the same offset whichever way the toggle goes.
                    int selectionEnd = editText.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is hidden, so it is set to
                    // null to show the text; any other method, including null, is replaced by the
                    // mask.
                    if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    editText.setSelection(selectionEnd);
                    return;
                }
                // With no EditText there is nothing to toggle, so the click is ignored.
                return;
            case 1:
                ExternalLinkWebViewActivity externalLinkWebViewActivity = (ExternalLinkWebViewActivity) target;
                int i = ExternalLinkWebViewActivity.INITIAL_INDEX;
                // The layout is inflated with a null root and attachToRoot false, because the view
                // is attached later as the dialog's content.
                View sheetView = externalLinkWebViewActivity.getLayoutInflater().inflate(R.layout.webview_bottom_bar, null, false);
                // missingId always names the view about to be looked up, so if a lookup returns
                // null, the exception below reports that exact resource.
                int missingId = R.id.back;
                // The eight lookups run in a fixed order and stop at the first missing view, so
                // the dialog is built only when all of them are found.
                ImageView backView = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.back);
                if (backView != null) {
                    missingId = R.id.bottom_bar;
                    LinearLayout bottomBarView = (LinearLayout) ViewBindings.findChildViewById(sheetView, R.id.bottom_bar);
                    if (bottomBarView != null) {
                        missingId = R.id.close_webview;
                        LinearLayout closeView = (LinearLayout) ViewBindings.findChildViewById(sheetView, R.id.close_webview);
                        if (closeView != null) {
                            missingId = R.id.forward;
                            ImageView forwardView = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.forward);
                            if (forwardView != null) {
                                missingId = R.id.hide_webview;
                                LinearLayout hideView = (LinearLayout) ViewBindings.findChildViewById(sheetView, R.id.hide_webview);
                                if (hideView != null) {
                                    missingId = R.id.ic_back;
                                    ImageView goBackView = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.ic_back);
                                    if (goBackView != null) {
                                        missingId = R.id.refresh;
                                        ImageView refreshView = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.refresh);
                                        if (refreshView != null) {
                                            missingId = R.id.share;
                                            ImageView shareView = (ImageView) ViewBindings.findChildViewById(sheetView, R.id.share);
                                            if (shareView != null) {
                                                // Because it is created only here, a layout with a
                                                // missing child never produces a partly wired sheet.
                                                BottomSheetDialog dialog = new BottomSheetDialog(externalLinkWebViewActivity, R.style.Theme_App_Dropdown_BottomSheetDialog);
                                                dialog.setContentView((LinearLayout) sheetView);
                                                backView.setOnClickListener(new DismissDialogClickListener(dialog));
                                                // The activity's viewBinding must already be set. A
                                                // null binding ends the click with the Kotlin
                                                // runtime's UninitializedPropertyAccessException
                                                // before the dialog is shown.
                                                ExternalLinkBinding backBinding = externalLinkWebViewActivity.viewBinding;
                                                if (backBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // The back and forward buttons are enabled from the
                                                // web view's history as it stands when the sheet
                                                // opens.
                                                ExternalLinkWebViewActivity.setButtonEnabled(goBackView, backBinding.webView.canGoBack());
                                                ExternalLinkBinding forwardBinding = externalLinkWebViewActivity.viewBinding;
                                                if (forwardBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ExternalLinkWebViewActivity.setButtonEnabled(forwardView, forwardBinding.webView.canGoForward());
                                                // Each of these listeners receives both the dialog
                                                // and the activity, while back uses
                                                // DismissDialogClickListener with the dialog alone.
                                                // close_webview and the bottom_bar container both
                                                // get an ExitClickListener.
                                                goBackView.setOnClickListener(new GoBackClickListener(dialog, externalLinkWebViewActivity));
                                                forwardView.setOnClickListener(new ForwardClickListener(dialog, externalLinkWebViewActivity));
                                                refreshView.setOnClickListener(new ReloadClickListener(dialog, externalLinkWebViewActivity));
                                                closeView.setOnClickListener(new ExitClickListener(dialog, externalLinkWebViewActivity));
                                                hideView.setOnClickListener(new DismissClickListener(dialog, externalLinkWebViewActivity));
                                                shareView.setOnClickListener(new ShareClickListener(dialog, externalLinkWebViewActivity));
                                                bottomBarView.setOnClickListener(new ExitClickListener(dialog, externalLinkWebViewActivity));
                                                // The dialog is shown only after every listener has
                                                // been attached.
                                                dialog.show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returned null. getResourceName turns missingId into its
                // full resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(missingId)));
            default:
                // Every kind other than 0 and 1 lands here.
                // The Cafe Bazaar button of the rate dialog (app.market.RateAppDialog)
                // passes its context.
                Context context = (Context) target;
                try {
                    // The deep link carries this app's own package name as its id query value.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("bazaar://details/modal?id=" + context.getPackageName()));
                    // Setting the package limits resolution to that one app, so startActivity
                    // throws ActivityNotFoundException when it is not installed instead of
                    // offering other handlers.
                    intent.setPackage("com.farsitel.bazaar");
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // the store app is not installed, fall back to its web page
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://cafebazaar.ir/app/" + context.getPackageName())));
                    return;
                }
        }
    }
}
