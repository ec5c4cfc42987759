/*
 * Stand-in for the Flutter service kit's reply of one method call (obfuscated name).
 */
package xservicekit.handler;

public interface e<T> {

    /** Replies with a value (null allowed). */
    void a(T result);

    /** Replies with no value. */
    void a();
}
