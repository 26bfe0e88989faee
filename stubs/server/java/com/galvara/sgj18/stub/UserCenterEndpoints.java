// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * User center: a company's and station's base info and their contact people, checking and
 * changing the password.
 */
final class UserCenterEndpoints {

    private UserCenterEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/Aonline/getcom_sub_msg", UserCenterEndpoints::baseInfo);
        routes.put("rest/Aonline/update_com_subperson", UserCenterEndpoints::updateContacts);
        routes.put("rest/mainpage/checkpwd", UserCenterEndpoints::checkPassword);
        routes.put("rest/mainpage/updatepwd_phone", UserCenterEndpoints::changePassword);
    }

    /**
     * companyid, resourceid (a station of that company) → {"code":"1","msg":{"company":{name, area,
     * employee_count, register_funds, user_number, vol_trans_count, monitor_count, contract_capacity,
     * run_compacity, elec_responser, responser_tel},"sub":{RESOURCE_NAME, USER_NUMBER, ELEC_RESPONSER,
     * RESPONSER_TEL, LINE_IN_NAME}}}. Counts and the running capacity (Σ rated_kva) are over the
     * company's stations; an electrician not set is "(null)". "0" when the station is not the company's.
     */
    private static Object baseInfo(Params p) {
        Data data = Data.get();
        String cid = p.get("companyid", "");
        JsonObject company = data.company(cid);
        JsonObject station = data.station(p.get("resourceid", ""));
        if (company == null || station == null || !cid.equals(Data.str(station, "company"))) {
            return StubServer.fail("0", "没有该企业或变电站");
        }
        int transformers = 0, points = 0;
        double runKva = 0;
        synchronized (data) {
            for (JsonObject s : data.stationsOf(cid)) {
                for (JsonObject d : data.devicesOf(Data.str(s, "id"), "transformer")) {
                    transformers++;
                    runKva += Data.num(d, "rated_kva", 0);
                }
                points += data.devicesOf(Data.str(s, "id"), "point").size();
            }
            JsonObject co = new JsonObject();
            for (String k : new String[]{"name", "area", "employee_count", "register_funds", "user_number", "contract_capacity"}) {
                co.addProperty(k, Data.str(company, k));
            }
            co.addProperty("vol_trans_count", transformers);
            co.addProperty("monitor_count", points);
            co.addProperty("run_compacity", PowerEnergyEndpoints.plain(runKva));
            co.addProperty("elec_responser", Data.str(company, "elec_responser"));
            co.addProperty("responser_tel", Data.str(company, "responser_tel"));

            JsonObject sub = new JsonObject();
            sub.addProperty("RESOURCE_NAME", Data.str(station, "name"));
            sub.addProperty("USER_NUMBER", Data.str(station, "user_number"));
            sub.addProperty("ELEC_RESPONSER", orNull(Data.str(station, "elec_responser")));
            sub.addProperty("RESPONSER_TEL", orNull(Data.str(station, "responser_tel")));
            sub.addProperty("LINE_IN_NAME", Data.str(station, "line_in_name"));

            JsonObject msg = new JsonObject();
            msg.add("company", co);
            msg.add("sub", sub);
            return StubServer.ok(msg);
        }
    }

    private static String orNull(String s) {
        return s.isEmpty() ? "(null)" : s;
    }

    /**
     * companyid, com_elec_responser, com_responser_tel (the company's power manager), resourceid,
     * elec_responser, responser_tel (the station's electrician) → stored; "0" when a value is empty
     * or the station is not the company's.
     */
    private static Object updateContacts(Params p) {
        Data data = Data.get();
        String cid = p.get("companyid", "");
        JsonObject company = data.company(cid);
        JsonObject station = data.station(p.get("resourceid", ""));
        if (company == null || station == null || !cid.equals(Data.str(station, "company"))) {
            return StubServer.fail("0", "没有该企业或变电站");
        }
        String[] keys = {"com_elec_responser", "com_responser_tel", "elec_responser", "responser_tel"};
        for (String k : keys) {
            if (p.get(k, "").trim().isEmpty()) return StubServer.fail("0", "缺少 " + k);
        }
        synchronized (data) {
            company.addProperty("elec_responser", p.get("com_elec_responser").trim());
            company.addProperty("responser_tel", p.get("com_responser_tel").trim());
            station.addProperty("elec_responser", p.get("elec_responser").trim());
            station.addProperty("responser_tel", p.get("responser_tel").trim());
        }
        return StubServer.ok("修改成功");
    }

    /** usercode, password (MD5 hex) → code "1" when it is the user's current password, else "0". */
    private static Object checkPassword(Params p) {
        JsonObject u = Data.get().user(p.get("usercode", ""));
        if (u == null || !Data.str(u, "password_md5").equalsIgnoreCase(p.get("password", ""))) {
            return StubServer.fail("0", "密码错误");
        }
        return StubServer.ok("密码正确");
    }

    /**
     * usercode, oldpassword, newpassword (MD5 hex) → the new hash replaces the old one when the old
     * one matches; "0" when it does not or the new one is no MD5 hex.
     */
    private static Object changePassword(Params p) {
        Data data = Data.get();
        JsonObject u = data.user(p.get("usercode", ""));
        if (u == null || !Data.str(u, "password_md5").equalsIgnoreCase(p.get("oldpassword", ""))) {
            return StubServer.fail("0", "原密码错误");
        }
        String hash = p.get("newpassword", "").toLowerCase();
        if (!hash.matches("[0-9a-f]{32}")) return StubServer.fail("0", "新密码格式错误");
        synchronized (data) {
            u.addProperty("password_md5", hash);
        }
        return StubServer.ok("修改成功");
    }
}
