/*
 * Keeps one shared instance that stores message ids with their receive time and reads the ids
 * back. It also keeps a list of message type strings. handleMessage and queryEntries do their
 * repository work on the RxJava io scheduler and finish on the Android main thread. Query results
 * reach a MessageQueryListener as a list of id strings. Message types live in memory, starting
 * from the flavor defaults. They are also kept as JSON under the ConfigStore key
 * homepage_message_types, and getMessageTypes prefers the stored copy when it parses to a list.
 */
package com.meituan.qcs.r.module.homepage.agency;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.homepage.api.listener.MessageQueryListener;
import com.meituan.qcs.r.module.homepage.flavor.FlavorConfig;
import com.meituan.qcs.r.module.homepage.room.delegate.RoomMessageDelegate;
import com.meituan.qcs.r.module.homepage.room.entry.MessageEntry;
import com.meituan.qcs.r.module.homepage.room.repository.local.MessageRepository;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.converter.GsonProvider;
import com.meituan.qcs.r.module.toolkit.ConfigStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息通知代理
 */
public final class WorkBenchMsgAgency {

    private static final String TAG = "WorkBenchMsgAgency";

    public static WorkBenchMsgAgency getInstance() {
        return WorkBenchMsgAgency.SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        /**
         * The instance is created once, when getInstance first loads this holder class.
         */
        public static final WorkBenchMsgAgency INSTANCE = new WorkBenchMsgAgency();
    }

    /**
     * 信息落库的仓库
     */
    MessageRepository roomRepository;
    /**
     * 订阅列表
     */
    public CompositeSubscription subscriptions;

    public List<String> messageTypes;

    private WorkBenchMsgAgency() {

        roomRepository = new RoomMessageDelegate();

        subscriptions = new CompositeSubscription();
        messageTypes = FlavorConfig.getDefaultMessageTypes();
        // 同步IM类型不在此处进行
    }

    /**
     * 保存消息
     *
     * @param map 包含两个字段的的消息
     */
    public final void handleMessage(Map map) {
        String STR_MSGID = "msgId";
        String STRE_TIME = "time";

        // Input without both keys is dropped quietly, with nothing stored and nothing reported.
        if (map == null || !map.containsKey(STR_MSGID) || !map.containsKey(STRE_TIME)) {
            return;
        }

        // A msgId key that is present but maps to null is also dropped, before the String cast.
        if (map.get(STR_MSGID) == null) {
            return;
        }

        String msgId = (String) map.get(STR_MSGID);
        if (TextUtils.isEmpty(msgId)) {
            return;
        }

        // The time entry must hold a boxed Long, because the cast unboxes it directly; a missing
        // value or another number type throws here.
        long time = (long) map.get(STRE_TIME);
        // The TRUE value only starts the chain. The insert runs on io, and the result is passed to
        // ignoreResult on the main thread. This subscription is not added to subscriptions.
        Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io())
                .map(s -> saveMessage(msgId, time, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> ignoreResult(aBoolean));

    }

    /**
     * 保存消息，此处不需要订阅（上游已订阅）
     *
     * @param msgId 消息id
     * @param time  消息接收时间
     * @param s     这个参数没有使用
     * @return 始终返回true
     */
    private Boolean saveMessage(String msgId, long time, Boolean s) {
        // 存储
        roomRepository.insert(new MessageEntry[]{new MessageEntry(msgId, time)});
        return Boolean.TRUE;
    }

    /**
     * 异步查询消息
     *
     * @param queryHandler 结果反馈对象
     */
    public final void queryEntries(MessageQueryListener queryHandler) {

        // 以单个列表对象作为起点发射一次
        Observable.just((Object) new ArrayList<String>()).subscribeOn(Schedulers.io())

                .map(s -> collectEntryValues((List) s))

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(msgs -> notifyListener(queryHandler, msgs));

    }

    /**
     * 从数据库收集所有消息的id
     *
     * @param s 这个对象没作用
     * @return 消息id列表
     */
    private List collectEntryValues(List s) {

        // 查询所有消息
        List<MessageEntry> entries = roomRepository.queryAll();
        List<String> values = new ArrayList<>();
        // Never returns null: a null or empty query gives an empty list. For example, entries with
        // ids A and B give the list [A, B] in query order.
        if (entries == null || entries.size() == 0) {
            return values;
        } else {
            for (int i = 0; i < entries.size(); i++) {
                values.add(entries.get(i).msgId);
            }
        }
        return values;
    }

    /**
     * 结果反馈给订阅对象
     *
     * @param queryHandler 订阅对象
     * @param msgs         结果
     */
    private static void notifyListener(MessageQueryListener queryHandler, List msgs) {
        // With a null handler, the query still runs but its result is dropped.
        if (queryHandler != null) {
            queryHandler.onQueryResult(msgs);
        }
    }

    /**
     * 保存消息种类
     */
    public final void saveMessageTypes(List<String> types) {

        persistMessageTypes(types);
    }

    /**
     * 获取消息种类（优先SP，然后内存，内存初始为flavor默认）
     */
    public final List<String> getMessageTypes() {

        List<String> types = getHomepageMessageTypesFromSp();
        // Suppose the stored JSON is ["x","y"]. It parses to a new list, which replaces the
        // in-memory one and is returned. If nothing is stored, Gson parses the empty default to
        // null, and the in-memory list stays as it is.
        if (types != null && types != messageTypes) {
            messageTypes = types;
        }
        return messageTypes;
    }

    /**
     * 同步消息种类
     */
    public final void syncMessageTypes() {
        Observable<List<String>> observable = Observable
                .fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {
                        // Emits the in-memory list as it is, without reading ConfigStore first.
                        // The result goes to NetworkCallbacks.empty on the io scheduler.
                        return messageTypes;
                    }
                })
                .subscribeOn(Schedulers.io());
        observable.subscribe(NetworkCallbacks.empty());
    }

    private static List<String> getHomepageMessageTypesFromSp() {
        // The empty default applies when the key has never been written, and leads to a null
        // result from fromJson.
        String value = ConfigStore.getInstance().getString("homepage_message_types", "");
        List<String> result =
                GsonProvider.getGson().fromJson(value, new TypeToken<List<String>>() {
                }.getType());
        Logger.log(TAG, "getHomepageMessageTypesFromSp: " + value);
        return result;
    }

    /**
     * 通过IO线程持久化到SP中
     *
     * @param types 需要持久化的类型
     */
    private void persistMessageTypes(final List<String> types) {
        Subscription subscription = Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        String value = GsonProvider.getGson().toJson(types);
                        // Only the length of the JSON is logged, not its content.
                        int size = value == null ? 0 : value.length();
                        Logger.log(TAG, "saveHomepageMessageTypes: data=" + size);
                        ConfigStore.getInstance().putString("homepage_message_types", value);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
        // The write runs once on io and completes; subscriptions keeps a reference to it.
        subscriptions.add(subscription);
    }

    /**
     * Empty sink for the saveMessage result, so the handleMessage chain has a subscriber.
     */
    private static void ignoreResult(Boolean aBoolean) {
    }

}
