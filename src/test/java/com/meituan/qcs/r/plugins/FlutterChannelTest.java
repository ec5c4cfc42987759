/*
 * Exercises the handlers behind the "QcsrService" service channel by invoking methods by name with
 * map arguments and checking the replies. Two helpers build argument maps and wait for a reply
 * before reading it. Each test drives one group of handlers: network requests against BackEnd,
 * permission requests shown on a Robolectric activity, ultrasonic and voice-id calls, debug-kit
 * lookups under a swapped build type, and an unknown method. BackEnd is reset after every test,
 * and the tests that change the build type or the recording info put them back themselves.
 */
package com.meituan.qcs.r.plugins;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.xvoice.XvoiceManager;
import com.meituan.qcs.r.module.xvoice.model.RecordInfo;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackEnd;
import xservicekit.ServiceChannel;

/**
 * Flutter pages call the app over the "QcsrService" channel; the handlers are registered at start.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    /**
     * Runs after every test, so a route put or failed in BackEnd by one test (such as the 3018
     * error on "trail/routing") cannot change the reply another test gets.
     */
    @After
    public void tearDown() {
        BackEnd.reset();
    }

    /**
     * Pairs alternating keys and values: args("a", 1, "b", 2) gives {a=1, b=2}, and args() gives
     * an empty map. Keys must be Strings, a repeated key keeps its last value, and an odd count of
     * arguments throws ArrayIndexOutOfBoundsException on keyValues[i + 1].
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Object call(String method, Map<String, Object> args) {
        // The reply may be filled after invoke returns, so its result is read only once await has
        // seen reply.isReplied become true.
        ServiceChannel.Reply reply = ServiceChannel.invoke("QcsrService", method, args);
        await(reply::isReplied);
        return reply.getResult();
    }

    private static Map<?, ?> request(String method, String path) {
        // Every request helper call carries the params map {orderId=42}, which later lets the test
        // tell that the handler passed the params through to BackEnd.
        return (Map<?, ?>) call("request", args("method", method, "path", path, "params", args("orderId", "42")));
    }

    @Test
    public void requestGoesThroughTheNetworkLayerToTheBackEnd() {
        // A path with a leading slash, while the post below uses none; both reach the same route.
        Map<?, ?> reply = request("GET", "/trail/routing");
        // The data map echoes the orderId that was sent, next to an empty routes list.
        assertEquals(args("orderId", "42", "routes", Collections.emptyList()), reply.get("data"));
        // a posted form value is filled in the same way; the codec hands a small timeout as an Integer
        Map<?, ?> posted = (Map<?, ?>) call("request", args("method", "post", "path", "trail/routing",
                "params", args("orderId", "42"), "settings", args("timeout", 3000)));
        // The lower-case "post" and the settings map do not change the result: the form value
        // comes back as the String "42".
        assertEquals("42", ((Map<?, ?>) posted.get("data")).get("orderId"));
    }

    @Test
    public void backEndErrorsAndBrokenConnectionsReplyWithAnError() {
        // BackEnd answers this route with a nonzero code, so the handler builds an error entry
        // instead of data.
        BackEnd.put("trail/routing", "{\"code\":3018,\"msg\":\"account blocked\",\"data\":{\"until\":7}}");
        Map<?, ?> error = (Map<?, ?>) request("GET", "trail/routing").get("error");
        // msg becomes description, and data is passed on. The top-level code compares as Integer
        // 3018, but the nested number compares as Long 7L.
        assertEquals(args("code", 3018, "description", "account blocked", "data", args("until", 7L)), error);

        // Once the route fails outright, the error has no BackEnd code, only -1 and a fixed
        // description.
        BackEnd.fail("trail/routing");
        error = (Map<?, ?>) request("POST", "trail/routing").get("error");
        assertEquals(-1, error.get("code"));
        assertEquals("Network error, please try again later", error.get("description"));
    }

    @Test
    public void permissionsAreAskedOnTheScreenInFrontAndTheLegalValueIsKept() {
        // already granted: answered at once
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission on the application's shadow, so the handler can answer without
        // showing anything.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(args(Manifest.permission.CAMERA, true),
                call("commonApplyPermissions", args("permissionList", Arrays.asList(Manifest.permission.CAMERA), "force", 0)));

        // not granted: the driver is asked on the screen in front, the reply follows the answer
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<String> wanted = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION);
        // Invoked directly, not through call: this reply arrives only after the activity gets a
        // permission result, and call would wait for a result that the test has not yet delivered.
        ServiceChannel.Reply reply = ServiceChannel.invoke("QcsrService", "applyPermissions", args("permissionList", wanted, "force", 1));
        // The request was raised on the activity built just above, the only one in front.
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(wanted, Arrays.asList(asked.requestedPermissions));
        // Delivers -1 (denied) for the one permission, which completes the pending reply with
        // false.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertEquals(args(Manifest.permission.ACCESS_FINE_LOCATION, false), reply.getResult());
        // forced and still denied: the app's settings page opens
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());

        // no permission list: an empty reply, the page does not wait forever
        assertTrue(ServiceChannel.invoke("QcsrService", "applyPermissions", args()).isEmpty());

        // The two legal keys are stored as one map.
        Map<String, Object> legal = args("QCSLegalAgreementMD5Key", "md5-1", "QCSHasSignatureLegalAgreementKey", true);
        call("cacheLegalValue", legal);
        // Calling with an empty map returns what the previous call stored, equal to the map that
        // was put in.
        assertEquals(legal, call("cacheLegalValue", args()));
    }

    @Test
    public void ultrasonicAndVoiceIdMethodsReachTheirModules() {
        // These methods accept null arguments.
        call("startParse", null);
        call("setHashKey", args("key", "k1"));
        call("stopParse", null);
        // messages collects the lines logged under "UltrasonicReceiver"; containsAll checks that
        // all three lines are there, not their order.
        assertTrue(messages("UltrasonicReceiver").containsAll(Arrays.asList("start parsing", "hash key set", "stop parsing")));

        XvoiceManager.getInstance().recordInfo = null; // no recording (the manager outlives a test)
        // With no recording, voiceId is an empty string, not null.
        assertEquals(Collections.singletonMap("voiceId", ""), call("getRecordingVoiceId", null));
        XvoiceManager.getInstance().recordInfo = new RecordInfo("o1", "voice-9", "rtmp://stream");
        assertEquals(Collections.singletonMap("voiceId", "voice-9"), call("getRecordingVoiceId", null));
        // Cleared again, so later tests in the same process find no recording.
        XvoiceManager.getInstance().recordInfo = null;
    }

    @Test
    @Config(application = MApplicationTest.AgreedApplication.class)
    public void debugKitMethodsAnswerOnlyOutsideReleaseBuilds() {
        // Two package types, 1 and 2, each with one apk item, whose paths tell them apart.
        Horn.update("qa_all_debugkit_package_types",
                "[{\"type\":1,\"items\":[{\"type\":\"apk\",\"path\":\"/rd.apk\"}]},{\"type\":2,\"items\":[{\"type\":\"apk\",\"path\":\"/qa.apk\"}]}]");
        // the app is a release build
        assertEquals(Boolean.TRUE, call("debugKitPackageTypes", null));
        // In the release build, both methods reply Boolean.TRUE instead of the package data.
        assertEquals(Boolean.TRUE, call("sendCommonPush", args("params", args("type", 1))));

        // The release environment is kept, and finally restores it, so a failing assertion cannot
        // leave the debug build type in place for later tests.
        IFlutterEnv release = FlutterManager.getEnv();
        FlutterManager.init(buildType(release, "debug"));
        try {
            Map<?, ?> types = (Map<?, ?>) call("debugKitPackageTypes", null);
            // The keys are sorted first because the reply map's order is not fixed.
            assertEquals(Arrays.asList("qa", "rd"), Arrays.asList(types.keySet().stream().sorted().toArray()));
            // the last package type with a matching item wins
            assertEquals("/qa.apk", call("debugKitPackagePath", args("type", "apk")));
            // No item has type "ipa", so the path is an empty string.
            assertEquals("", call("debugKitPackagePath", args("type", "ipa")));
        } finally {
            FlutterManager.init(release);
        }
    }

    @Test
    public void aCallNoHandlerListsGetsAnEmptyReply() {
        ServiceChannel.Reply reply = ServiceChannel.invoke("QcsrService", "unknownMethod", args());
        // No handler knows "unknownMethod", so the reply is empty.
        assertTrue(reply.isEmpty());
    }

    /** The app's Flutter environment with another build type. */
    private static IFlutterEnv buildType(IFlutterEnv env, String type) {
        // Returns a proxy that answers getBuildType with the given type and forwards every other
        // call to env by reflection, so only the build type changes.
        return (IFlutterEnv) Proxy.newProxyInstance(IFlutterEnv.class.getClassLoader(), new Class<?>[]{IFlutterEnv.class},
                (proxy, method, methodArgs) -> "getBuildType".equals(method.getName()) ? type : method.invoke(env, methodArgs));
    }

}
