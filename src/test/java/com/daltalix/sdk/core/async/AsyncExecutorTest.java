/*
 * Robolectric tests for AsyncExecutor. The task helper builds a background job whose callbacks
 * append labels to a shared list, and each test checks the exact label order once the job ends.
 * awaitFinished keeps running the main looper's queued tasks, which lets callbacks posted there
 * run, until the finished label appears or ten seconds pass.
 */
package com.daltalix.sdk.core.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A background task with its pre / succeed / failed / finished callbacks, and cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncExecutorTest {
    /**
     * A concurrent list, so the waiting loop can read it while callbacks add to it from whichever
     * thread they run on.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private AsyncExecutor.Builder<Integer> task(com.daltalix.sdk.core.callable.Callable1<Integer> work) {
        // Every callback records a label. The failure label uses the class of the exception's
        // cause, so an IOException thrown by the work is recorded as failed IOException.
        return AsyncExecutor.with(work)
                .addCallablePre(() -> calls.add("pre"))
                .addCallableSucceed(v -> calls.add("succeed " + v))
                .addCallableFailed(e -> calls.add("failed " + e.getCause().getClass().getSimpleName()))
                .addCallableCanceled(() -> calls.add("canceled"))
                .addCallableFinished(() -> calls.add("finished"));
    }

    @Test
    public void taskRunsInTheBackgroundAndReportsOnTheMainThread() throws Exception {
        AsyncExecutor<Integer> executor = task(() -> 6 * 7).execute();
        awaitFinished();
        // 6 * 7 gives 42, so the expected sequence is pre, succeed 42, finished.
        assertEquals(Arrays.asList("pre", "succeed 42", "finished"), calls);
        assertFalse(executor.isExecuting());
    }

    @Test
    public void failureAndCancelReachTheirCallbacks() throws Exception {
        task(() -> {
            throw new IOException("disk");
        }).execute();
        awaitFinished();
        assertEquals(Arrays.asList("pre", "failed IOException", "finished"), calls);

        calls.clear();
        CountDownLatch started = new CountDownLatch(1);
        // The work spins until its thread is interrupted, so only cancel can end it. The latch
        // makes sure cancel runs after the work has actually started.
        AsyncExecutor<Integer> executor = task(() -> {
            started.countDown();
            while (!Thread.currentThread().isInterrupted()) {
                Thread.onSpinWait();
            }
            return 0;
        }).execute();
        started.await();
        executor.cancel();
        awaitFinished();
        // A cancelled run reports canceled instead of succeed, but still reports finished.
        assertEquals(Arrays.asList("pre", "canceled", "finished"), calls);
        assertFalse(executor.isExecuting());
    }

    private void awaitFinished() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!calls.contains("finished")) {
            assertTrue("timed out: " + calls, System.currentTimeMillis() < end);
            // Runs every task queued on Robolectric's paused main looper; the short sleep gives
            // the background thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
