// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One-line diagrams: a station's diagram id (the "diagrams" section of data/reports.json,
 * "0" when it has none) and the diagram page of an id, a plain HTML page of the station's device
 * tree: incoming lines, the transformers they feed with their high and low side points, and the
 * branches under each low side.
 */
final class FigureEndpoints {

    private FigureEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/ElectricST/Getpicid", FigureEndpoints::picId);
        routes.put("graph/*", FigureEndpoints::page);
    }

    /** dev_id (a station) → {"pic_id": id or "0"}; {"code":"0","msg"} for an unknown station. */
    private static Object picId(Params p) {
        String station = p.get("dev_id", "").trim();
        if (Data.get().station(station) == null) return StubServer.fail("0", "站点不存在");
        JsonObject d = Data.get().one("diagrams", "station", station);
        JsonObject o = new JsonObject();
        o.addProperty("pic_id", d == null ? "0" : Data.str(d, "pic_id"));
        return o;
    }

    /** graph/?picId=.. (and graph/index.jsp?picId=..) → the diagram page; 404 for an unknown id. */
    private static Object page(Params p) {
        JsonObject d = Data.get().one("diagrams", "pic_id", p.get("picId", "").trim());
        if (d == null) {
            return new StubServer.Reply(404, "text/html;charset=utf-8",
                    "<html><body>no such diagram</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        Data data = Data.get();
        JsonObject st = data.station(Data.str(d, "station"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(Data.str(st, "name"))).append(" 一次接线图</title></head><body><h3>")
                .append(esc(Data.str(st, "name"))).append(" 一次接线图（").append(esc(Data.str(st, "line_in_name")))
                .append("）</h3><ul>");
        String sid = Data.str(st, "id");
        if ("701".equals(Data.str(st, "resource_type_id"))) {
            for (JsonObject pt : data.devicesOf(sid, "point")) {
                b.append("<li>").append(esc(Data.str(pt, "name"))).append("<ul>");
                for (JsonObject inv : data.devicesOf(sid, "inverter")) {
                    b.append("<li>").append(esc(Data.str(inv, "name"))).append(" ")
                            .append(PowerEnergyEndpoints.plain(Data.num(inv, "rated_kw", 0))).append(" kW</li>");
                }
                b.append("</ul></li>");
            }
        } else {
            for (JsonObject line : data.devicesOf(sid, "line")) {
                b.append("<li>").append(esc(Data.str(line, "name"))).append("<ul>");
                for (JsonElement high : line.getAsJsonObject("profile").getAsJsonArray("sum")) {
                    JsonObject t = transformerOf(sid, high.getAsString());
                    if (t == null) continue;
                    String low = t.getAsJsonArray("near").get(1).getAsString();
                    b.append("<li>").append(esc(Data.str(t, "name"))).append(" ").append(PowerEnergyEndpoints.plain(Data.num(t, "rated_kva", 0)))
                            .append(" kVA（").append(esc(Data.str(data.device(high.getAsString()), "name"))).append(" / ")
                            .append(esc(Data.str(data.device(low), "name"))).append("）<ul>");
                    JsonObject lowDev = data.device(low);
                    if (lowDev != null && lowDev.getAsJsonObject("profile").has("sum")) {
                        for (JsonElement br : lowDev.getAsJsonObject("profile").getAsJsonArray("sum")) {
                            b.append("<li>").append(esc(Data.str(data.device(br.getAsString()), "name"))).append("</li>");
                        }
                    }
                    b.append("</ul></li>");
                }
                b.append("</ul></li>");
            }
        }
        b.append("</ul></body></html>");
        return new StubServer.Reply(200, "text/html;charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The transformer of the station whose high side is the point. */
    private static JsonObject transformerOf(String station, String highSide) {
        for (JsonObject t : Data.get().devicesOf(station, "transformer")) {
            if (t.getAsJsonArray("near").get(0).getAsString().equals(highSide)) return t;
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
