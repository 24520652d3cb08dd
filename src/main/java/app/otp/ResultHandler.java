/*
 * Answers three unrelated callbacks, and each one casts target to a different type. For window
 * insets, target is a BaseTransientBottomBar. The bar's bottom margin becomes its stored base
 * margin plus the current bottom inset. For b(), target is an r0_2. For a failure, target is a
 * PageModel and its failure handler is called.
 */
package app.otp;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import insets.InsetsCompat;
import insets.InsetsListener;

import io.sentry.q0_2;
import io.sentry.r0_2;

import java.io.IOException;

import web.PageModel;

public final class ResultHandler implements InsetsListener, q0_2.b_2, OnFailureListener {
    public final Object target;

    public ResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        BaseTransientBottomBar bar = (BaseTransientBottomBar) target;
        // The new inset is kept in bar.f so the margin is always e plus the latest inset. For
        // example, e = 16 and an inset of 48 give a bottom margin of 64.
        bar.f = insets.getBottomInset();
        View barView = bar.b;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) barView.getLayoutParams();
        layoutParams.bottomMargin = bar.e + bar.f;
        barView.setLayoutParams(layoutParams);
        // The insets are returned unchanged, so views further down still receive them.
        return insets;
    }

    @Override
    public Object b() throws IOException {
        return ((r0_2) target).a.F();
    }

    @Override
    public void onFailure(Exception e) {
        PageModel model = (PageModel) target;
        // The exception is not passed on. The model only learns that the call failed.
        model.handleFailure();
    }
}
