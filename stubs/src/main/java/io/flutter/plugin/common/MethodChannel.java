/*
 * Stand-in for the Flutter embedding's method channel to the Dart side. There is no Dart side
 * here: every call sent to it is kept in order, so a run or a test can read what the app sent.
 */
package io.flutter.plugin.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MethodChannel {
    /** The calls sent to the Dart side, in order. */
    public final List<MethodCall> sent = new CopyOnWriteArrayList<>();

    public MethodChannel(String name) {
    }

    public void invokeMethod(String method, Object arguments) {
        sent.add(new MethodCall(method, arguments));
    }
}
