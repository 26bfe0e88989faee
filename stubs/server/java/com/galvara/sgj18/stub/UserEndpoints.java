// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * Login, the user's companies and stations, the app version, and complaint/suggestion feedback.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/mainpage/login_android", UserEndpoints::login);
        routes.put("rest/Aonline/getcom_user", UserEndpoints::companies);
        routes.put("rest/patrol/getAppVersion", UserEndpoints::appVersion);
        routes.put("rest/Aonline/Save_Suggestion", UserEndpoints::saveSuggestion);
    }

    /** usercode, password (MD5 hex), registrationId → {"code":"1","msg":{"user_id",...}}; "0" when wrong. */
    private static Object login(Params p) {
        Data data = Data.get();
        JsonObject u = data.user(p.get("usercode", ""));
        if (u == null || !Data.str(u, "password_md5").equalsIgnoreCase(p.get("password", ""))) {
            return StubServer.fail("0", "用户名或密码错误");
        }
        synchronized (data) {
            u.addProperty("registrationId", p.get("registrationId", ""));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("user_id", Data.str(u, "user_id"));
        msg.addProperty("usercode", Data.str(u, "usercode"));
        msg.addProperty("name", Data.str(u, "name"));
        return StubServer.ok(msg);
    }

    /** userid → {"code":"1","msg":[{resourceid, name, sonlist:[{resourceid, name, resource_type_id}]}]}. */
    static Object companies(Params p) {
        Data data = Data.get();
        String userId = p.get("userid", "");
        if (data.userById(userId) == null) return StubServer.fail("0", "用户不存在");
        JsonArray out = new JsonArray();
        for (JsonObject c : data.companiesOf(userId)) {
            JsonObject co = new JsonObject();
            co.addProperty("resourceid", Long.parseLong(Data.str(c, "id")));
            co.addProperty("name", Data.str(c, "name"));
            JsonArray sons = new JsonArray();
            for (JsonObject s : data.stationsOf(Data.str(c, "id"))) {
                JsonObject so = new JsonObject();
                so.addProperty("resourceid", Long.parseLong(Data.str(s, "id")));
                so.addProperty("name", Data.str(s, "name"));
                so.addProperty("resource_type_id", Data.str(s, "resource_type_id"));
                sons.add(so);
            }
            co.add("sonlist", sons);
            out.add(co);
        }
        return StubServer.ok(out);
    }

    /** channel, hptyp → {"code":"1","msg":{APP_VERSION, APP_VERSIONNAME},"url":<APK>}; "0" when none. */
    private static Object appVersion(Params p) {
        JsonObject v = Data.get().one("app_version", "channel", p.get("channel", "0"), "hptyp", p.get("hptyp", "1"));
        if (v == null) return StubServer.fail("0", "没有该渠道的版本信息");
        JsonObject msg = new JsonObject();
        msg.addProperty("APP_VERSION", Data.str(v, "APP_VERSION"));
        msg.addProperty("APP_VERSIONNAME", Data.str(v, "APP_VERSIONNAME"));
        JsonObject o = StubServer.ok(msg);
        o.addProperty("url", p.base() + Data.str(v, "apk"));
        return o;
    }

    /** userid, tag1..3 ("1" yes / "0" no), content, type → stored in "suggestions"; code "1" and a thank-you. */
    private static Object saveSuggestion(Params p) {
        Data data = Data.get();
        JsonObject u = data.userById(p.get("userid", ""));
        if (u == null) return StubServer.fail("0", "用户不存在");
        String reply = Data.str(u, "name") + "，您的投诉建议已收到，我们会尽快处理";
        JsonObject s = new JsonObject();
        for (String k : new String[]{"userid", "tag1", "tag2", "tag3", "content", "type"}) s.addProperty(k, p.get(k, ""));
        s.addProperty("time", LocalDateTime.now().format(StubServer.TIME));
        s.addProperty("reply", reply);
        data.add("suggestions", s);
        return StubServer.ok(reply);
    }
}
