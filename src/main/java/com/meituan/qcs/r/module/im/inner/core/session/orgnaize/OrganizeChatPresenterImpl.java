package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import android.text.TextUtils;

import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log.OrganizeLogger;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceInfo;
import com.meituan.qcs.r.module.im.inner.model.OrganizeInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the fleet chat screen. The screen calls it under other names than the contract's,
 * so each method says what it does for the screen: the title, the group announcement, the driver
 * service banner, the detail pages of the group and of users, and the virtual number. Fetches run
 * off the main thread and answer on it; a failed fetch shows its error.
 */
public class OrganizeChatPresenterImpl implements OrganizeContract.OrganizePresenter {

    private static final String TAG = "OrganizeChatPresenter";
    private static final String TEL_SCHEME = "tel:";

    private final OrganizeContract.OrganizeDataSource dataSource;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private OrganizeContract.OrganizeView view;

    public OrganizeChatPresenterImpl(OrganizeContract.OrganizeView view, OrganizeContract.OrganizeDataSource dataSource) {
        this.dataSource = dataSource;
        onAttachView(view);
    }

    @Override
    public void onAttachView(OrganizeContract.OrganizeView organizeView) {
        view = organizeView;
    }

    @Override
    public void onDetachView(OrganizeContract.OrganizeView organizeView) {
        subscriptions.clear();
        view = null;
    }

    private <T> void fetch(Observable<T> observable, final Action1<T> onResult, final Action1<String> onFailure) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onNext(T result) {
                        if (view != null) {
                            onResult.call(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        OrganizeLogger.error(TAG, "fetch failed: " + e.getMessage());
                        if (view != null) {
                            onFailure.call(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    private final Action1<String> showError = new Action1<String>() {
        @Override
        public void call(String message) {
            view.onError(message);
        }
    };

    private final Action1<String> showJumpError = new Action1<String>() {
        @Override
        public void call(String message) {
            view.onOrganizeLoaded(message);
        }
    };

    /**
     * The title bar is built: shows the chat's name as its title.
     */
    @Override
    public void updateLocation(short channel, long chatId, int category) {
        fetch(dataSource.fetchOrganizeInfo(String.valueOf(chatId), String.valueOf(category)), new Action1<OrganizeInfo>() {
            @Override
            public void call(OrganizeInfo info) {
                view.showToast(info.name);
            }
        }, showError);
    }

    /**
     * The banner of a group chat is built: shows the group's announcement.
     */
    @Override
    public void onRequestFailed(int category, String chatId) {
        fetch(dataSource.fetchOrganizeInfo(chatId, String.valueOf(category)), new Action1<OrganizeInfo>() {
            @Override
            public void call(OrganizeInfo info) {
                view.showErrorMessage(info.announcement);
            }
        }, showError);
    }

    /**
     * The banner of a driver-service chat is built: shows the driver service info.
     */
    @Override
    public void addMember(String chatId) {
        fetch(dataSource.fetchOrganizeDetail(chatId), new Action1<DriverServiceInfo>() {
            @Override
            public void call(DriverServiceInfo info) {
                view.showOrganize(info);
            }
        }, showError);
    }

    /**
     * The group's icon is tapped: opens the group's detail page.
     */
    @Override
    public void removeMember(String chatId) {
        fetch(dataSource.fetchOrganizeCode(chatId), new Action1<String>() {
            @Override
            public void call(String url) {
                if (TextUtils.isEmpty(url)) {
                    view.onOrganizeLoaded(null);
                } else {
                    view.onMemberRemoved(url);
                }
            }
        }, showJumpError);
    }

    /**
     * A user's icon is tapped: opens the user's detail page.
     */
    @Override
    public void loadOrganize(String userId) {
        fetch(dataSource.fetchOrganizeCode(userId), new Action1<String>() {
            @Override
            public void call(String url) {
                if (TextUtils.isEmpty(url)) {
                    view.onOrganizeLoaded(null);
                } else {
                    view.onMemberAdded(url);
                }
            }
        }, showJumpError);
    }

    /**
     * The virtual-number call is confirmed: fetches the user's virtual number and dials it.
     */
    @Override
    public void bindOrganize(String number, String userId) {
        fetch(dataSource.fetchOrganizeToken(userId), new Action1<String>() {
            @Override
            public void call(String virtualNumber) {
                view.onTokenLoaded(TextUtils.isEmpty(virtualNumber) ? number : virtualNumber);
            }
        }, showError);
    }

    /**
     * Whether the link is a phone link, which is called through a virtual number.
     */
    @Override
    public boolean isMember(String url) {
        return url != null && url.startsWith(TEL_SCHEME);
    }
}
