/*
 * Runnable posted by the countdown task on each tick; once 1000 ms or less remain, it shows the
 * resend view and reports the end of the countdown.
 */
package ir.obverio._sandbox.telegram;

import android.view.View;

final class PhoneNumberActivity$CountdownTimer$Task$1 implements Runnable {
	final PhoneNumberActivity$CountdownTimer$Task task;

	PhoneNumberActivity$CountdownTimer$Task$1(PhoneNumberActivity$CountdownTimer$Task o) {
		task = o;
	}

	@Override
	public final void run() {
		if (task.countdown.remainingMillis <= 1000) {
			task.countdown.resendView.setVisibility(View.VISIBLE);
			task.countdown.onCountdownFinished();
		}
	}
}
