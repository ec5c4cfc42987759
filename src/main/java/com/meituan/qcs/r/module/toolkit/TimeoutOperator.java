package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retries a failed request: after an error the source is subscribed again once the delay has
 * passed, up to retryCount times; the error after the last retry goes on to the subscriber.
 */
public final class TimeoutOperator<T> implements Observable.Transformer<T, T> {

    private final int retryCount;
    private final long delay;
    private final TimeUnit unit;

    public TimeoutOperator(int retryCount, long delay, TimeUnit unit) {
        this.retryCount = retryCount;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.retryWhen(errors -> errors.flatMap(new Func1<Throwable, Observable<?>>() {
            private int attempts;

            @Override
            public Observable<?> call(Throwable error) {
                attempts++;
                if (attempts > retryCount) {
                    return Observable.error(error);
                }
                return Observable.timer(delay, unit);
            }
        }));
    }
}
