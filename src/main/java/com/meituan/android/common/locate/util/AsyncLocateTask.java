package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One background step of the locate SDK: {@link #doInBackground} runs on the SDK's worker
 * ({@link TaskExecutor}), and its result goes to {@link #onPostExecute} on the main thread. A
 * task that sets {@link #cancelled} gets no onPostExecute; an exception in the background goes to
 * {@link #onError} on the main thread.
 */
public abstract class AsyncLocateTask {
    public volatile boolean cancelled;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Object doInBackground(Void[] params);

    public void onPostExecute(Object result) {
    }

    public void onError(Throwable throwable) {
    }

    public final void execute() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = doInBackground(new Void[0]);
                    if (cancelled) {
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled) {
                                onPostExecute(result);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    LogUtils.log(t);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(t);
                        }
                    });
                }
            }
        });
    }
}
