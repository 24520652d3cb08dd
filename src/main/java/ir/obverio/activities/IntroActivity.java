/*
 * Attaches the base context after passing it through b_2.a, and each time a(int) gets a color it
 * also sets that color on the navigation bar, guarded because that window call exists only from
 * Lollipop on.
 */
package ir.obverio.activities;

import android.content.Context;
import android.os.Build;

import c.a.a.a.b_2;
import za.co.riggaroo.materialhelptutorial.b.a_2;

public class IntroActivity extends a_2 {
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(b_2.a(newBase));
	}

	@Override
	public void a(int color) {
		super.a(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setNavigationBarColor(color);
	}
}
