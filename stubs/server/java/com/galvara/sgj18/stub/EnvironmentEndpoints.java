// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * Environment monitoring: a station's environment sensors with their latest state. The
 * temperature/humidity sensor is the station's device of kind "env" (readings AIWD, AISD at
 * {@link Readings#now()}); smoke, water and door sensors are the "env_sensors" of
 * data/environment.json. Its curves and statistics are the shared reading paths
 * (single_day_yes, GetEnergy_DMY, GetEnergy_ST2).
 */
final class EnvironmentEndpoints {

    private EnvironmentEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("rest/patrol/getev_ssdata", EnvironmentEndpoints::sensors);
    }

    /**
     * resource_id (a station) → {"code":"1","msg":[{"deviceid","name","resource_type_id","stdcode"}]}:
     * 491 "temperature,humidity,comm" (two decimals), then 493/490/504 "state,comm". "0" for an
     * unknown station.
     */
    private static Object sensors(Params p) {
        Data data = Data.get();
        String station = p.get("resource_id", "");
        if (data.station(station) == null) return StubServer.fail("0", "没有该站点");
        LocalDateTime now = Readings.now();
        JsonArray msg = new JsonArray();
        for (JsonObject d : data.devicesOf(station, "env")) {
            String id = Data.str(d, "id");
            msg.add(record(id, Data.str(d, "name"), "491", PowerEnergyEndpoints.num(Readings.value(id, "AIWD", now))
                    + "," + PowerEnergyEndpoints.num(Readings.value(id, "AISD", now)) + ",0"));
        }
        for (JsonObject s : data.all("env_sensors", "station", station)) {
            msg.add(record(Data.str(s, "id"), Data.str(s, "name"), Data.str(s, "type"),
                    Data.str(s, "state") + "," + Data.str(s, "comm")));
        }
        return StubServer.ok(msg);
    }

    private static JsonObject record(String id, String name, String type, String stdcode) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceid", id);
        o.addProperty("name", name);
        o.addProperty("resource_type_id", type);
        o.addProperty("stdcode", stdcode);
        return o;
    }
}
