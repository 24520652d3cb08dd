/*
 * Passes a millisecond update delay to JobInfo.Builder.setTriggerContentUpdateDelay.
 */
package app.compat;

import android.app.job.JobInfo;

public final class JobBuilderHelper {

    public static void setUpdateDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentUpdateDelay(delayMillis);
    }
}
