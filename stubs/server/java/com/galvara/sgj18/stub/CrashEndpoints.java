// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

/** Crash reports: the app's ACRA sender uploads the report text, which is kept in "bug_reports". */
final class CrashEndpoints {

    private CrashEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Appsgj/writebug", CrashEndpoints::writeBug);
    }

    /** msg (the report text), type → stored with the time it arrived; "0" when msg is empty. */
    private static Object writeBug(Params p) {
        String msg = p.get("msg", "");
        if (msg.trim().isEmpty()) return StubServer.fail("0", "日志内容为空");
        JsonObject bug = new JsonObject();
        bug.addProperty("msg", msg);
        bug.addProperty("type", p.get("type", ""));
        bug.addProperty("time", LocalDateTime.now().withNano(0).format(StubServer.TIME));
        Data.get().add("bug_reports", bug);
        return StubServer.ok("上传成功");
    }
}
