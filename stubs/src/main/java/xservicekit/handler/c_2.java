/*
 * Stand-in for the Flutter service kit's method handler (obfuscated name): serves the methods b()
 * of the service c() that the Flutter engine calls over its channel.
 */
package xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface c_2<T> {

    /** Handles one call; the reply goes to result, now or later. */
    boolean a(String method, Map args, e<T> result);

    /** The service (channel) name. */
    String c();

    /** The method names this handler serves. */
    List<String> b();

    /** A value the handler keeps for the kit. */
    default Object a() {
        return null;
    }

    default void a(Object value) {
    }
}
