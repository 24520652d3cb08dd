/*
 * Thin static wrappers over platform calls (LocaleList size and parsing, SNIHostName ASCII name, a
 * JobInfo.Builder trigger-content delay) plus shutdownPool, which shuts down the executor held in
 * an ExecutorHolder and blocks until it terminates. On API 24 and above the common ForkJoinPool
 * returns at once; an already-terminated executor is skipped.
 */
package app.compat;

import android.app.job.JobInfo;
import android.os.Build;
import android.os.LocaleList;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SNIHostName;

public final class CompatHelpers {

    public static int localeCount(LocaleList localeList) {
        return localeList.size();
    }

    public static LocaleList localeListOf(String locales) {
        return LocaleList.forLanguageTags(locales);
    }

    public static String asciiHostName(SNIHostName sniHostName) {
        return sniHostName.getAsciiName();
    }

    public static void setMaxDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentMaxDelay(delayMillis);
    }

    public static void shutdownPool(executors.ExecutorHolder executorHolder) {
        // The common pool is left alone on API 24 and above.
        if (Build.VERSION.SDK_INT > 23 && executorHolder.executor == ForkJoinPool.commonPool()) {
            return;
        }
        if (!executorHolder.executor.isTerminated()) {
            executorHolder.shutdown();
            // Waits for the tasks to end; an interrupt stops them at once and is passed on after.
            boolean interrupted = false;
            // Each awaitTermination waits up to a day, and the loop repeats until the executor
            // reports terminated.
            while (!executorHolder.executor.isTerminated()) {
                try {
                    executorHolder.executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // shutdownNow runs only on the first interrupt; later interrupts are caught
                    // and the wait simply continues.
                    if (!interrupted) {
                        executorHolder.executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Catching InterruptedException cleared the thread's interrupt flag, so it is set
                // again here for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
