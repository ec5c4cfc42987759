/*
 * Stand-in for the code log SDK's environment interface (obfuscated name): the app gives its app
 * id (a), the UUID (b) and optional values sent with each log (c).
 */
package com.dianping.codelog;

import org.json.JSONObject;

public interface b {

    String a();

    String b();

    JSONObject c();
}
