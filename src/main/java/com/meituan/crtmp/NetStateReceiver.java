/*
 * Turns system connectivity-change broadcasts into connected or disconnected callbacks on a
 * NetStateListener. The static register call builds one receiver, keeps it in a shared static
 * field and registers it for the connectivity action. Unregister removes that receiver and clears
 * the field, so unregister has to run before register can install a different listener. Each
 * broadcast goes to onReceive, which reads the active network and calls notifyConnected or
 * notifyDisconnected. Every method first asks PatchProxy whether to dispatch the call elsewhere,
 * and if so returns without running its own body.
 */
package com.meituan.crtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.rtmp.base.RtmpLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetStateReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Shared by register and unregister. It is non-null once a receiver has been created, even if
     * registering that receiver threw.
     */
    public static NetStateReceiver registeredReceiver;

    public static void register(@NonNull Context context, @NonNull NetStateListener listener) {
        Object[] args = {context, listener};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "f76a4821c825b24b057cf550927190db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "f76a4821c825b24b057cf550927190db");
            return;
        }
        // A second register while a receiver exists is ignored, and its listener is dropped, so
        // the first listener keeps getting events.
        if (registeredReceiver != null) {
            RtmpLog.log("receiver has exist");
            return;
        }
        // The field is set before registerReceiver runs. If registration throws, the field still
        // holds the receiver, so later register calls are skipped until unregister clears it.
        registeredReceiver = new NetStateReceiver(listener);
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
            context.registerReceiver(registeredReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(@NonNull Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "f55f0739fd138f6a96c5e804944b50d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "f55f0739fd138f6a96c5e804944b50d3");
            return;
        }
        // A failed unregister, for example when the receiver was never registered, is caught and
        // printed. The field is still cleared below, so register can run again.
        try {
            if (registeredReceiver != null) {
                context.unregisterReceiver(registeredReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        registeredReceiver = null;
    }

    private NetStateListener listener;

    public NetStateReceiver(NetStateListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b9fdcf496d7aad4e820dc29388c18275", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b9fdcf496d7aad4e820dc29388c18275");
            return;
        }
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] args = {context, intent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d88d697255a574122fc7ed19b253e007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d88d697255a574122fc7ed19b253e007");
            return;
        }
        // A missing intent or an empty action ends the call with no callback.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Three cases all take the disconnected path: a missing ConnectivityManager, no active
            // network, and an active network that is not connected.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info != null) {
                if (!info.isConnected()) {
                    RtmpLog.log("[receiver]:network change to disconnected");
                    notifyDisconnected();
                } else {
                    RtmpLog.log("[receiver]:network change to connected");
                    notifyConnected();
                }
            } else {
                RtmpLog.log("[receiver]:network change to disconnected");
                notifyDisconnected();
            }
        }
    }

    private void notifyDisconnected() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6bc6bcdec5c75f2b51b269b50d10b6d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6bc6bcdec5c75f2b51b269b50d10b6d2");
            return;
        }
        // With a null listener the broadcast is logged but nobody is told.
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    private void notifyConnected() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf3ed58b78c7080d6e2e5c5a87e0a1e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf3ed58b78c7080d6e2e5c5a87e0a1e2");
            return;
        }
        if (listener != null) {
            listener.onConnected();
        }
    }
}
