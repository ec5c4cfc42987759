package com.meituan.qcs.android.voice.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseIntArray;

import com.meituan.qcs.android.voice.base.player.SoundPlayer;
import com.meituan.qcs.android.voice.base.player.SoundPlayerConfig;
import com.meituan.qcs.android.voice.base.player.SoundPlayerProvider;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Plays the app's voice prompts one at a time. Texts go to the TTS player, other content to the
 * primary media player. The priority of a sound comes from the strategies, walked in the order
 * they were added: the first table that holds the sound's business id gives it, else 0. A sound of
 * higher priority stops the one playing; others wait, the higher first, in arrival order among
 * equals. Everything runs on the main thread.
 */
public final class QcsSoundsPlayerHandler {

    private static final String TAG = "QcsSoundsPlayerHandler";
    private static final String TREE_TTS = "tts";
    private static final String TREE_PRIMARY = "primary";

    private static final QcsSoundsPlayerHandler INSTANCE = new QcsSoundsPlayerHandler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Strategy> strategies = new ArrayList<>();
    private final LinkedList<Pending> queue = new LinkedList<>();

    private SoundPlayer ttsPlayer;
    private SoundPlayer primaryPlayer;
    private SoundPlayCallback callback;
    private long beginTimeoutMs;
    private long playTimeoutMs;

    /**
     * The sound playing now, null when none plays.
     */
    private Pending current;

    private QcsSoundsPlayerHandler() {
    }

    public static QcsSoundsPlayerHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the player tree from the provider. A second call replaces the players and clears the
     * strategies, which the caller adds again.
     */
    public synchronized QcsSoundsPlayerHandler init(Context context, @NonNull SoundPlayerProvider provider) {
        stopCurrent();
        queue.clear();
        strategies.clear();
        ttsPlayer = createPlayer(context, provider.getTtsPlayerConfig());
        primaryPlayer = createPlayer(context, provider.getPrimaryPlayerConfig());
        return this;
    }

    /**
     * Adds a priority table (business id to priority) for the given kinds of strategy; tables are
     * asked in the order added.
     */
    public synchronized QcsSoundsPlayerHandler addPriorityStrategyByType(@NonNull SparseIntArray table, int... types) {
        strategies.add(new Strategy(table, types));
        return this;
    }

    /**
     * Sets the time-outs, in seconds, for a sound to start and to end, and the callback of every
     * sound played.
     */
    public synchronized QcsSoundsPlayerHandler initAbnormal(float beginTimeoutSecs, float playTimeoutSecs, SoundPlayCallback playCallback) {
        this.beginTimeoutMs = (long) (beginTimeoutSecs * 1000);
        this.playTimeoutMs = (long) (playTimeoutSecs * 1000);
        this.callback = playCallback;
        return this;
    }

    /**
     * Plays the sound now, or after the sounds of higher or equal priority before it.
     */
    public void play(final SoundInfo sound) {
        if (sound == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    play(sound);
                }
            });
            return;
        }
        Pending pending = new Pending(sound, priorityOf(sound.businessId));
        if (current == null) {
            start(pending);
        } else if (pending.priority > current.priority) {
            Log.i(TAG, "interrupt " + current.sound + " for " + sound);
            stopCurrent();
            start(pending);
        } else {
            enqueue(pending);
        }
    }

    /**
     * The priority of a business id: from the first table that holds it, else 0.
     */
    public synchronized int priorityOf(int businessId) {
        for (Strategy strategy : strategies) {
            int index = strategy.table.indexOfKey(businessId);
            if (index >= 0) {
                return strategy.table.valueAt(index);
            }
        }
        return 0;
    }

    private void enqueue(Pending pending) {
        ListIterator<Pending> iterator = queue.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().priority < pending.priority) {
                iterator.previous();
                break;
            }
        }
        iterator.add(pending);
    }

    private void start(final Pending pending) {
        final boolean text = pending.sound.contentType == SoundInfo.CONTENT_TEXT;
        SoundPlayer player = text ? ttsPlayer : primaryPlayer;
        final String treeOrder = text ? TREE_TTS : TREE_PRIMARY;
        current = pending;
        if (player == null) {
            Log.e(TAG, "no " + treeOrder + " player for " + pending.sound);
            end(pending);
            return;
        }
        pending.player = player;
        if (beginTimeoutMs > 0) {
            pending.beginTimeout = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onBeginPlayTimeOut();
                    }
                }
            };
            handler.postDelayed(pending.beginTimeout, beginTimeoutMs);
        }
        if (playTimeoutMs > 0) {
            pending.playTimeout = new Runnable() {
                @Override
                public void run() {
                    if (current != pending) {
                        return;
                    }
                    if (callback != null) {
                        callback.onPlayTimeOut();
                    }
                    stopCurrent();
                    playNext();
                }
            };
            handler.postDelayed(pending.playTimeout, playTimeoutMs);
        }
        player.play(pending.sound, new SoundPlayer.Listener() {
            @Override
            public void onStart() {
                if (current != pending) {
                    return;
                }
                cancelTimeout(pending.beginTimeout);
                if (callback != null) {
                    callback.onPlayStart(pending.sound);
                }
            }

            @Override
            public void onFinish() {
                if (current != pending) {
                    return;
                }
                if (callback != null) {
                    callback.onPlayFinish(pending.sound);
                }
                end(pending);
            }

            @Override
            public void onError(int code, String message) {
                if (current != pending) {
                    return;
                }
                if (callback != null) {
                    callback.onPlayError(treeOrder, pending.sound, code, message);
                }
                end(pending);
            }
        });
    }

    private void end(Pending pending) {
        cancelTimeout(pending.beginTimeout);
        cancelTimeout(pending.playTimeout);
        current = null;
        playNext();
    }

    private void playNext() {
        Pending next = queue.poll();
        if (next != null) {
            start(next);
        }
    }

    private void stopCurrent() {
        Pending playing = current;
        if (playing == null) {
            return;
        }
        current = null;
        cancelTimeout(playing.beginTimeout);
        cancelTimeout(playing.playTimeout);
        if (playing.player != null) {
            playing.player.stop();
        }
    }

    private void cancelTimeout(@Nullable Runnable timeout) {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    @Nullable
    private static SoundPlayer createPlayer(Context context, @Nullable SoundPlayerConfig config) {
        if (config == null || config.playerClass == null) {
            return null;
        }
        try {
            SoundPlayer player = config.playerClass.getDeclaredConstructor().newInstance();
            player.init(context, config);
            return player;
        } catch (Exception e) {
            Log.e(TAG, "cannot create player " + config.playerClass.getName(), e);
            return null;
        }
    }

    private static final class Strategy {
        final SparseIntArray table;
        final int[] types;

        Strategy(SparseIntArray table, int[] types) {
            this.table = table;
            this.types = types;
        }
    }

    private static final class Pending {
        final SoundInfo sound;
        final int priority;
        SoundPlayer player;
        Runnable beginTimeout;
        Runnable playTimeout;

        Pending(SoundInfo sound, int priority) {
            this.sound = sound;
            this.priority = priority;
        }
    }
}
