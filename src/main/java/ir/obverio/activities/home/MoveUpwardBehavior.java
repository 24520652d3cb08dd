/*
 * Moves the child view up by as much of the Snackbar's height as is showing inside a
 * CoordinatorLayout, and back to zero when the Snackbar is hidden.
 */
package ir.obverio.activities.home;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

	private static int referenceWidth;

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		return dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		float translationYP = 0;
		referenceWidth = dependency.getWidth();

		// When the Snackbar's left edge is shifted, the offset scales with that shift: with height
		// 48, width 400 and left 200, the child moves by 48 × (0.5 − 1) = −24.
		if (dependency.getLeft() != 0) {
			float angle = dependency.getLeft();
			translationYP = (dependency.getHeight() * ((angle / referenceWidth) - 1));
		} else {
			translationYP = Math.min(
					0,
					dependency.getTranslationY() - dependency.getHeight());
		}

		if (dependency.getVisibility() != View.VISIBLE) {
			translationYP = (float) 0;
			child.setTranslationY(translationYP);
		} else {
			child.setTranslationY(translationYP);
		}

		return true;
	}
}
