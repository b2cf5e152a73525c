package com.rennerix.client_v1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cameraservice.CameraService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in camera service, started once in this process on a free port, and what the tests
 * share: setting up an account, reading SMS codes from the service's log, waiting on the main
 * thread.
 */
public final class TestSupport {
    public static final CameraService SERVICE;
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final String BASE_URL;
    private static int nextMobile = 10000000;

    static {
        try {
            SERVICE = new CameraService(Paths.get("stubs"), new PrintStream(LOG, true, "UTF-8"));
            BASE_URL = SERVICE.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestSupport() {
    }

    /** Points the app at the stand-in; each test calls it first. */
    public static void useService() {
        System.setProperty("api.base.url", BASE_URL);
    }

    public static String newMobile() {
        return "138" + (nextMobile++);
    }

    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d{4})")
                .matcher(new String(LOG.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    public static JsonObject call(String method, String path, String... keysAndValues) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        CameraService.Reply reply = SERVICE.call(method, path, form, "localhost");
        assertTrue(path + " " + reply.status, reply.status == 200);
        String body = new String(reply.body, StandardCharsets.UTF_8);
        return body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : null;
    }

    public static JsonArray devices(String persistenceCode) {
        CameraService.Reply reply = SERVICE.call("POST", "user/devices",
                Map.of("persistence_code", persistenceCode), "localhost");
        return JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Registers a new account through the service; returns its mobile. */
    public static String account(String password) {
        String mobile = newMobile();
        call("POST", "sms-code", "mobile", mobile);
        call("POST", "register", "mobile", mobile, "password", password, "sms_code", smsCode(mobile));
        return mobile;
    }

    /** Registers a new account and stores its login as the app does. */
    public static String loggedIn(String password) {
        String mobile = account(password);
        String code = call("POST", "login", "mobile", mobile, "password", password)
                .get("persistence_code").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("persistence_code", code).putString("mobile", mobile).commit();
        return code;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Clicks the view, then runs the main looper once: ButterKnife's debouncing listener takes no
     * other click until then.
     */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
