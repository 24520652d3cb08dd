package ir.obverio._sandbox.telegram;

import java.util.TimerTask;

import org.b.a.a_2;

/**
 * Timer tick that subtracts the real elapsed time from the countdown rather than a fixed step.
 */
final class PhoneNumberActivity$CountdownTimer$Task extends TimerTask {
	final PhoneNumberActivity.CountdownTimer countdown;

	PhoneNumberActivity$CountdownTimer$Task(PhoneNumberActivity.CountdownTimer countdownTimer) {
		super();
		countdown = countdownTimer;
	}

	@Override
	public final void run() {

		// decrement countdown by the time elapsed since the last tick
		{
			final double now = System.currentTimeMillis();
			// Measuring wall-clock elapsed time keeps the countdown accurate even when ticks
			// arrive late.
			final double elapsed = now - countdown.lastTickMillis;
			countdown.remainingMillis -= elapsed;
			countdown.lastTickMillis = now;
		}

		// post the check for the end of the countdown
		{
			// The end check touches a view, so it is passed to a_2.a instead of running on the
			// timer thread.
			a_2.a(new PhoneNumberActivity$CountdownTimer$Task$1(this));
		}
	}
}
