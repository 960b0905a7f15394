/*
 * Runs one work callable on a shared thread pool through an AsyncTask and fires the hook lists
 * gathered by the Builder around it. Pre hooks run on the thread that calls execute, and the work
 * runs on a pool thread. Completion then fires the succeed or canceled hooks, then the failed
 * hooks, and last the finished hooks. with() seeds a Builder, whose execute() or build() creates
 * the executor, and every executor made from one Builder shares its lists. A volatile flag refuses
 * a second execute while a run is in flight.
 */
package com.daltalix.sdk.core.async;

import android.os.AsyncTask;

import com.daltalix.sdk.core.callable.Callable;
import com.daltalix.sdk.core.callable.Callable1;
import com.daltalix.sdk.core.callable.Callable2;
import com.daltalix.sdk.core.exception.AppException;
import com.daltalix.sdk.core.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步执行器，封装了AsyncTask
 */
public class AsyncExecutor<T> {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and is shared by every pool thread, so threads are named "AsyncTask #1",
        // "AsyncTask #2" and so on in creation order.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadCounter.getAndIncrement());
        }
    };

    /**
     * You should use this executor to execute AsyncTask
     */
    private static final Executor executor = Executors.newFixedThreadPool(40, threadFactory);

    /**
     * Volatile so isExecuting reads fresh values from any thread; it is set in synchronized
     * execute and cleared from the completion callback.
     */
    private volatile boolean executing = false;

    private AsyncTask task;

    private Builder<T> builder;

    protected AsyncExecutor(Builder<T> builder) {
        this.builder = builder;
    }

    public static <T> Builder<T> with(Callable1<T> workCallable) {
        Builder<T> builder = new Builder<T>();
        builder.workCallable = workCallable;
        return builder;
    }

    /**
     * Synchronized so two threads cannot both pass the flag check on one instance; once completion
     * clears the flag, the same instance may execute again.
     */
    public synchronized AsyncExecutor<T> execute() {

        if (this.executing) {
            throw new RuntimeException(
                    "a async task is already running, please make a new instance to execute this one");
        }
        if (builder.workCallable == null) {
            throw new IllegalArgumentException("a work callable must be specified");
        }

        this.executing = true;

        // executeOnExecutor runs onPreExecute on the calling thread before queuing the work, so
        // pre hooks have run when this returns.
        task = new ExecuteTask();
        task.executeOnExecutor(executor);

        return this;
    }

    /**
     * Calls the work on the current thread, skipping every hook and the executing flag; its
     * exception reaches the caller unchanged.
     */
    public T executeSync() throws Exception {
        return builder.workCallable.call();
    }

    public boolean isExecuting() {
        return this.executing;
    }

    public void cancel() {
        // Read into a local so the check and the cancel act on the same task; before any execute
        // this does nothing.
        AsyncTask task = this.task;
        if (task != null) {
            task.cancel(true);
        }
    }

    private void clearExecuting() {
        this.executing = false;
    }

    private class ExecuteTask extends AsyncTask<Object, Void, T> {

        private Exception error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every pre hook runs even after an earlier one throws; only the last exception is
            // kept, and any exception stops the work from running.
            if (builder.preCallables != null) {
                for (Callable callable : builder.preCallables) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        error = e;
                    }
                }
            }
        }

        @Override
        protected T doInBackground(Object... params) {
            try {

                // A task canceled before it starts, or whose pre hook failed, returns null without
                // calling the work.
                if (isCancelled() || error != null) {
                    return null;
                }

                return builder.workCallable.call();

            } catch (Exception e) {
                this.error = e;
            }
            return null;
        }

        /**
         * Routing cancellation here is what runs the canceled and finished hooks and clears the
         * executing flag for a canceled task.
         */
        @Override
        protected void onCancelled(T result) {
            // AsyncTask calls onCancelled instead of onPostExecute after cancel.
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(T result) {
            super.onPostExecute(result);

            try {

                // The canceled and success branches exclude each other, but the failure block is
                // checked separately, so a canceled task whose work threw gets both canceled and
                // failed hooks.
                if (isCancelled()) {
                    if (!builder.canceledCallables.isEmpty()) {
                        for (Callable canceledCallable : builder.canceledCallables) {
                            canceledCallable.call();
                        }
                    }
                } else {
                    if (this.error == null && !builder.succeedCallables.isEmpty()) {
                        for (Callable2<T> succeedCallable : builder.succeedCallables) {
                            succeedCallable.call(result);
                        }
                    }
                }

                if (error != null) {
                    Logger.d(this.error);
                    if (!builder.failedCallables.isEmpty()) {
                        for (Callable2<AppException> failedCallable : builder.failedCallables) {
                            // A non-AppException error gets a new wrapper for each failed hook.
                            failedCallable.call(this.error instanceof AppException
                                    ? ((AppException) this.error) : new AppException(this.error));
                        }
                    }
                }

            } catch (Throwable e) {

                Logger.d("async result callable fail", e);

                // A throwing hook stops the rest of its list and later branches; it is logged and
                // rethrown after the finally block.
                throw e;

            } finally {
                // Cleared before finished hooks run, so a finished hook may call execute on this
                // instance again.
                AsyncExecutor.this.clearExecuting();
                if (!builder.finishedCallables.isEmpty()) {
                    // A throwing finished hook skips those after it and is only logged.
                    try {
                        for (Callable finishedCallable : builder.finishedCallables) {
                            finishedCallable.call();
                        }
                    } catch (Throwable e) {
                        Logger.d("async finish callable fail", e);
                    }
                }
            }
        }

    }

    /**
     * Hooks run in the order added, and one added twice runs twice; the package-private
     * constructor leaves with() as the outside entry point.
     */
    public static class Builder<T> {
        List<Callable> preCallables = new ArrayList<Callable>();
        List<Callable2<T>> succeedCallables = new ArrayList<Callable2<T>>();
        List<Callable2<AppException>> failedCallables = new ArrayList<Callable2<AppException>>();
        List<Callable> canceledCallables = new ArrayList<Callable>();
        List<Callable> finishedCallables = new ArrayList<Callable>();
        Callable1<T> workCallable;

        Builder() {}

        public Builder<T> addCallablePre(Callable callable) {
            preCallables.add(callable);
            return this;
        }

        public Builder<T> addCallableSucceed(Callable2<T> callable) {
            succeedCallables.add(callable);
            return this;
        }

        public Builder<T> addCallableFailed(Callable2<AppException> callable) {
            failedCallables.add(callable);
            return this;
        }

        public Builder<T> addCallableCanceled(Callable callable) {
            canceledCallables.add(callable);
            return this;
        }

        public Builder<T> addCallableFinished(Callable callable) {
            this.finishedCallables.add(callable);
            return this;
        }

        public AsyncExecutor<T> execute() {
            return new AsyncExecutor<T>(this).execute();
        }

        public AsyncExecutor<T> build() {
            return new AsyncExecutor<T>(this);
        }
    }

}
