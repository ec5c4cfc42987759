package com.meituan.qcs.r.navigation.core;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.android.navi.base.callback.INavigationListener;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The engine's guidance state as streams: whether guidance runs, and the road choices the engine
 * offers (elevated road and main/side road; 0 = no choice). A new subscriber gets the current
 * value first.
 */
public class NaviCore implements INavigationListener {
    private final NaviBase navigator;
    private final BehaviorSubject<Boolean> running = BehaviorSubject.create(false);
    private final BehaviorSubject<Integer> elevated = BehaviorSubject.create(0);
    private final BehaviorSubject<Integer> parallel = BehaviorSubject.create(0);

    public NaviCore(@NonNull NaviBase navigator) {
        this.navigator = navigator;
        navigator.addNavigationListener(this);
    }

    public Observable<Boolean> observeNaviRunning() {
        return running.distinctUntilChanged();
    }

    public Observable<Integer> elevatedStatus() {
        return elevated;
    }

    public Observable<Integer> parallelStatus() {
        return parallel;
    }

    @Override
    public void onStartNavigation() {
        running.onNext(true);
    }

    @Override
    public void onArriveDestination() {
        running.onNext(false);
        elevated.onNext(0);
        parallel.onNext(0);
    }

    @Override
    public void onNotifyElevatedRoad(int elevatedRoadType) {
        elevated.onNext(elevatedRoadType);
    }

    @Override
    public void onNotifyParallelRoad(int roadType) {
        parallel.onNext(roadType);
    }

    /**
     * Stops guidance and leaves the engine.
     */
    public void release() {
        navigator.removeNavigationListener(this);
        if (navigator.isStarted()) {
            navigator.stopNavigation();
        }
        running.onNext(false);
    }
}
