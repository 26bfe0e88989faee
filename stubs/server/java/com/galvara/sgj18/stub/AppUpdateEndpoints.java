// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * The APK that the splash's update downloads, and a stub-only switch for the version it is
 * offered. The file served is this build's own resource package (target/app.ap_, made by aapt): a
 * real archive with this app's package name, but unsigned, so the app's signature check rejects it.
 */
final class AppUpdateEndpoints {

    private AppUpdateEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("apk/*", AppUpdateEndpoints::apk);
        routes.put("stub/app_version", AppUpdateEndpoints::setVersion);
    }

    /** The path of an app_version's "apk" → the archive's bytes; 404 for any other path. */
    private static Object apk(Params p) throws IOException {
        Path file = Paths.get("target/app.ap_");
        if (Data.get().one("app_version", "apk", p.path()) == null || !Files.isRegularFile(file)) {
            return new StubServer.Reply(404, "text/plain;charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file));
    }

    /** Stub only: channel, hptyp, APP_VERSION, APP_VERSIONNAME → sets the version offered (stub/reset undoes it). */
    private static Object setVersion(Params p) {
        Data data = Data.get();
        JsonObject v = data.one("app_version", "channel", p.get("channel", "0"), "hptyp", p.get("hptyp", "1"));
        if (v == null) return StubServer.fail("0", "没有该渠道的版本信息");
        synchronized (data) {
            for (String k : new String[]{"APP_VERSION", "APP_VERSIONNAME"}) {
                if (p.has(k)) v.addProperty(k, p.get(k));
            }
        }
        return StubServer.ok(v);
    }
}
