// Part of the back-end stand-in (stubs/server), which replaces the app's server for the Robolectric host.
package com.galvara.sgj18.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The readings of every measured thing, derived from the device profiles of the data file. A
 * reading is the mean over a 15-minute slot; any time inside the slot gives the slot's value. It
 * is a pure function of (id, quantity, slot): daily and weekly shape, season, and a hash-based
 * wobble per day and per slot, so every date has data and a test gets the same values as the
 * server. Times are local (LocalDateTime, the JVM's zone, as the app uses).
 *
 * <p>Ids: a device; a station (the sum of its incoming lines, for a PV station of its inverters);
 * a company (the sum of its consumption stations). Profiles ("profile" of a device):
 * <ul>
 * <li>{"peak_kw", "night", "cos", "unbalance", "thdu", "thdi", "summer"}: a load of its own;</li>
 * <li>{"sum": [ids]}: P and Q are the children's sums;</li>
 * <li>{"of": id, "loss_of": transformerId}: the other device's P and Q, plus that transformer's
 * losses (p0_kw + pk_kw·β², reactive 1% + 5%·β² of rated_kva) when loss_of is given;</li>
 * <li>kind "inverter" (rated_kw): P from the region's irradiance FSD;
 * kind "env" ({"temp_offset","hum_offset"}): only AIWD, AISD, FSD.</li>
 * </ul>
 * Quantities: P (kW), Q (kvar), S (kVA, √(P²+Q²)), cos, Ua/Ub/Uc, Uab/Ubc/Uca (V), Ia/Ib/Ic (A), IUR (%, (Imax-Imin)/Imax),
 * THDUa/b/c, THDIa/b/c (%), AXWD/BXWD/CXWD (°C, devices with rated_kva), AIWD (°C), AISD (%),
 * FSD (W/m²), ZXYGDD (kWh in the slot = P/4). Energy over longer spans: {@link #energy}, split into
 * peak/flat/valley by the tariff hours of the data file, with its cost at the tariff prices.
 */
public final class Readings {
    public static final int SLOT_MINUTES = 15;
    private static final LocalDateTime EPOCH = LocalDateTime.of(2000, 1, 1, 0, 0);
    private static final long WEATHER = 0x5eed;

    private static final int SLOTS_A_DAY = 24 * 60 / SLOT_MINUTES;
    private static final String[] PERIODS = {"peak", "flat", "valley"};
    private static final Map<String, Node> NODES = new ConcurrentHashMap<>();
    private static final Map<String, Energy> DAYS = new ConcurrentHashMap<>();
    /** Tariff period index (into PERIODS) of each slot of a day, and the three prices. */
    private static volatile int[] periodOfSlot;
    private static volatile double[] prices;

    private Readings() {
    }

    // ------------------------------------------------------------------ public API

    /** One quantity of a device (station, company) at a time. */
    public static double value(String id, String code, LocalDateTime t) {
        return quantity(node(id), code, slot(t));
    }

    /** Max, min (first time each is reached) and mean of the readings in [from, to) at a step. */
    public static Stats stats(String id, String code, LocalDateTime from, LocalDateTime to, int stepMinutes) {
        Stats s = new Stats();
        double sum = 0;
        for (LocalDateTime t = from; t.isBefore(to); t = t.plusMinutes(stepMinutes)) {
            double v = value(id, code, t);
            if (s.count == 0 || v > s.max) { s.max = v; s.maxTime = t; }
            if (s.count == 0 || v < s.min) { s.min = v; s.minTime = t; }
            sum += v;
            s.count++;
        }
        s.avg = s.count == 0 ? 0 : sum / s.count;
        return s;
    }

    /** Active energy in [from, to) (slot-exact: both ends are taken down to their slot). */
    public static Energy energy(String id, LocalDateTime from, LocalDateTime to) {
        Node n = node(id);
        double[] acc = new double[4];
        LocalDateTime t = floor(from);
        LocalDateTime end = floor(to);
        while (t.isBefore(end)) {
            if (t.toLocalTime().equals(LocalTime.MIDNIGHT) && !t.plusDays(1).isAfter(end)) {
                dayEnergy(id, n, t.toLocalDate()).addTo(acc);
                t = t.plusDays(1);
            } else {
                addSlot(n, slot(t), acc);
                t = t.plusMinutes(SLOT_MINUTES);
            }
        }
        return new Energy(acc);
    }

    /** The tariff price of a period ("peak", "flat", "valley"), per kWh. */
    public static double price(String period) {
        periods();
        return prices[java.util.Arrays.asList(PERIODS).indexOf(period)];
    }

    /** Now, taken down to its slot: the latest time that has a reading. */
    public static LocalDateTime now() {
        return floor(LocalDateTime.now());
    }

    public static LocalDateTime floor(LocalDateTime t) {
        return EPOCH.plusMinutes(slot(t) * SLOT_MINUTES);
    }

    public static final class Stats {
        public double max, min, avg;
        public LocalDateTime maxTime, minTime;
        public int count;
    }

    /** Energy (kWh) with its tariff split and cost. */
    public static final class Energy {
        public final double total, peak, flat, valley, cost;

        Energy(double[] a) {
            peak = a[0];
            flat = a[1];
            valley = a[2];
            total = peak + flat + valley;
            cost = a[3];
        }

        void addTo(double[] a) {
            a[0] += peak;
            a[1] += flat;
            a[2] += valley;
            a[3] += cost;
        }
    }

    static void clearCache() {
        NODES.clear();
        DAYS.clear();
        periodOfSlot = null;
    }

    private static int[] periods() {
        int[] table = periodOfSlot;
        if (table == null) {
            JsonObject tariff = Data.get().object("tariff");
            table = new int[SLOTS_A_DAY];
            double[] pr = new double[3];
            java.util.Arrays.fill(table, 1);
            for (int i : new int[]{1, 2, 0}) {   // flat is the default; valley, then peak win over it
                pr[i] = tariff.getAsJsonObject("price").get(PERIODS[i]).getAsDouble();
                for (JsonElement r : tariff.getAsJsonArray(PERIODS[i])) {
                    String[] ab = r.getAsString().split("-");
                    int a = minutes(ab[0]), b = minutes(ab[1]);
                    for (int k = 0; k < SLOTS_A_DAY; k++) {
                        int m = k * SLOT_MINUTES;
                        if (a <= b ? m >= a && m < b : m >= a || m < b) table[k] = i;
                    }
                }
            }
            prices = pr;
            periodOfSlot = table;
        }
        return table;
    }

    // ------------------------------------------------------------------ model

    /** A measured thing resolved from the data file. */
    private static final class Node {
        String kind = "load";      // load, sum, of, pv, env
        long seed;
        JsonObject p = new JsonObject();
        double ratedKva, p0, pk, ratedKw;
        List<Node> children = new ArrayList<>();
        Node src, lossOf;
    }

    private static Node node(String id) {
        Node n = NODES.get(id);
        if (n == null) {
            n = build(id);
            NODES.put(id, n);
        }
        return n;
    }

    private static Node build(String id) {
        Data data = Data.get();
        Node n = new Node();
        n.seed = id.hashCode();
        JsonObject dev = data.device(id);
        if (dev == null) {
            n.kind = "sum";
            JsonObject st = data.station(id);
            if (st != null) {
                boolean pv = "701".equals(Data.str(st, "resource_type_id"));
                for (JsonObject d : data.devicesOf(id, pv ? "inverter" : "line")) n.children.add(node(Data.str(d, "id")));
            } else if (data.company(id) != null) {
                for (JsonObject s : data.stationsOf(id)) {
                    if (!"701".equals(Data.str(s, "resource_type_id"))) n.children.add(node(Data.str(s, "id")));
                }
            } else {
                throw new IllegalArgumentException("no device, station or company " + id);
            }
            return n;
        }
        if (dev.has("profile")) n.p = dev.getAsJsonObject("profile");
        n.ratedKva = Data.num(dev, "rated_kva", 0);
        n.p0 = Data.num(dev, "p0_kw", 0);
        n.pk = Data.num(dev, "pk_kw", 0);
        n.ratedKw = Data.num(dev, "rated_kw", 0);
        String kind = Data.str(dev, "kind");
        if ("inverter".equals(kind)) {
            n.kind = "pv";
        } else if ("env".equals(kind)) {
            n.kind = "env";
        } else if (n.p.has("sum")) {
            n.kind = "sum";
            for (JsonElement c : (JsonArray) n.p.get("sum")) n.children.add(node(c.getAsString()));
        } else if (n.p.has("of")) {
            n.kind = "of";
            n.src = node(Data.str(n.p, "of"));
            if (n.p.has("loss_of")) n.lossOf = node(Data.str(n.p, "loss_of"));
        }
        if (n.p.has("seed")) n.seed = n.p.get("seed").getAsLong();
        return n;
    }

    private static double par(Node n, String name, double def) {
        return Data.num(n.p, name, def);
    }

    /** {P, Q} of a slot. */
    private static double[] pq(Node n, long s) {
        switch (n.kind) {
            case "env":
                return new double[]{0, 0};
            case "sum": {
                double p = 0, q = 0;
                for (Node c : n.children) {
                    double[] x = pq(c, s);
                    p += x[0];
                    q += x[1];
                }
                return new double[]{p, q};
            }
            case "of": {
                double[] x = pq(n.src, s);
                if (n.lossOf != null && n.lossOf.ratedKva > 0) {
                    double beta = Math.hypot(x[0], x[1]) / n.lossOf.ratedKva;
                    x = new double[]{x[0] + n.lossOf.p0 + n.lossOf.pk * beta * beta,
                            x[1] + n.lossOf.ratedKva * (0.01 + 0.05 * beta * beta)};
                }
                return x;
            }
            case "pv": {
                double p = Math.min(n.ratedKw, n.ratedKw * irradiance(s) / 1000 * 0.86 * (1 + 0.06 * (hash(n.seed, s) - 0.5)));
                return new double[]{p, p * Math.tan(Math.acos(0.99))};
            }
            default: {
                double shape = loadShape(n, s);
                double doy = dayOfYear(s);
                double season = 1 + 0.08 * Math.cos(2 * Math.PI * (doy - 200) / 365.25)
                        + 0.05 * Math.cos(4 * Math.PI * (doy - 20) / 365.25)
                        + par(n, "summer", 0) * Math.max(0, Math.cos(2 * Math.PI * (doy - 200) / 365.25));
                double p = par(n, "peak_kw", 100) * shape * season
                        * (1 + 0.10 * (hash(n.seed, day(s)) - 0.5)) * (1 + 0.08 * (hash(n.seed, s) - 0.5));
                double cos = clamp(par(n, "cos", 0.92) - 0.05 * (1 - shape) + 0.02 * (hash(n.seed ^ 77, s) - 0.5), 0.8, 0.995);
                return new double[]{p, p * Math.tan(Math.acos(cos))};
            }
        }
    }

    /** The share of its peak a load draws: night base plus the working-day bumps. */
    private static double loadShape(Node n, long s) {
        double night = par(n, "night", 0.3);
        DayOfWeek dow = time(s).getDayOfWeek();
        double week = dow == DayOfWeek.SATURDAY ? 0.75 : dow == DayOfWeek.SUNDAY ? 0.6 : 1;
        return night + (1 - night) * work(hour(s)) * week;
    }

    /** Working-day activity 0..1 by hour: morning, afternoon, evening. */
    private static double work(double h) {
        return Math.min(1, 0.95 * bump(h, 10, 1.6) + 0.9 * bump(h, 15, 1.9) + 0.35 * bump(h, 19.5, 1.3));
    }

    private static double bump(double h, double c, double w) {
        double x = (h - c) / w;
        return Math.exp(-x * x / 2);
    }

    /** Global irradiance of the region (W/m²): day length and height by season, cloud by day. */
    private static double irradiance(long s) {
        double doy = dayOfYear(s), h = hour(s);
        double season = Math.cos(2 * Math.PI * (doy - 172) / 365.25);
        double length = 12 + 2.3 * season;
        double x = Math.PI * (h - 12.2) / length;
        if (Math.abs(x) >= Math.PI / 2) return 0;
        double clear = 0.35 + 0.65 * hash(WEATHER + 2, day(s));
        return (700 + 250 * season) * Math.pow(Math.cos(x), 1.3) * clear
                * (1 + (1 - clear) * 0.8 * (hash(WEATHER + 3, s) - 0.5));
    }

    private static double ambient(Node n, long s) {
        double doy = dayOfYear(s);
        return 17 + 12 * Math.cos(2 * Math.PI * (doy - 200) / 365.25)
                + 8 * (hash(WEATHER, day(s)) - 0.5)
                + 4.5 * Math.cos(2 * Math.PI * (hour(s) - 14.5) / 24)
                + par(n, "temp_offset", 0) + 0.6 * (hash(n.seed ^ 11, s) - 0.5);
    }

    private static double humidity(Node n, long s) {
        return clamp(65 + 24 * (hash(WEATHER + 1, day(s)) - 0.5)
                - 10 * Math.cos(2 * Math.PI * (hour(s) - 14.5) / 24)
                + par(n, "hum_offset", 0) + 2 * (hash(n.seed ^ 13, s) - 0.5), 20, 98);
    }

    private static double phaseVolt(Node n, long s, int ph) {
        return par(n, "u0", 227) - 6 * work(hour(s)) + new double[]{0, 0.9, -0.7}[ph]
                + 3 * (hash(n.seed ^ (100 + ph), s) - 0.5);
    }

    private static double current(Node n, long s, int ph) {
        double[] x = pq(n, s);
        double u = phaseVolt(n, s, 0) + phaseVolt(n, s, 1) + phaseVolt(n, s, 2);
        double avg = Math.hypot(x[0], x[1]) * 1000 / u;
        double phi = 2 * Math.PI * hash(n.seed ^ 5, day(s)) + s * 0.02;
        return avg * (1 + par(n, "unbalance", 0.05) * Math.sin(phi + ph * 2 * Math.PI / 3));
    }

    private static double quantity(Node n, String code, long s) {
        double h = hour(s);
        switch (code) {
            case "P": return pq(n, s)[0];
            case "Q": return pq(n, s)[1];
            case "S": {
                double[] x = pq(n, s);
                return Math.hypot(x[0], x[1]);
            }
            case "ZXYGDD": return pq(n, s)[0] * SLOT_MINUTES / 60;
            case "cos": {
                double[] x = pq(n, s);
                double sv = Math.hypot(x[0], x[1]);
                return sv == 0 ? 1 : x[0] / sv;
            }
            case "Ua": return phaseVolt(n, s, 0);
            case "Ub": return phaseVolt(n, s, 1);
            case "Uc": return phaseVolt(n, s, 2);
            case "Uab": return lineVolt(phaseVolt(n, s, 0), phaseVolt(n, s, 1));
            case "Ubc": return lineVolt(phaseVolt(n, s, 1), phaseVolt(n, s, 2));
            case "Uca": return lineVolt(phaseVolt(n, s, 2), phaseVolt(n, s, 0));
            case "Ia": return current(n, s, 0);
            case "Ib": return current(n, s, 1);
            case "Ic": return current(n, s, 2);
            case "IUR": {
                double a = current(n, s, 0), b = current(n, s, 1), c = current(n, s, 2);
                double max = Math.max(a, Math.max(b, c)), min = Math.min(a, Math.min(b, c));
                return max == 0 ? 0 : (max - min) / max * 100;
            }
            case "THDUa": case "THDUb": case "THDUc":
                return Math.max(0.3, par(n, "thdu", 2.0) * (0.85 + 0.3 * work(h)) + 0.8 * (hash(n.seed ^ code.hashCode(), s) - 0.5));
            case "THDIa": case "THDIb": case "THDIc":
                return Math.max(0.5, par(n, "thdi", 8.0) * (1.25 - 0.45 * work(h)) + 3 * (hash(n.seed ^ code.hashCode(), s) - 0.5));
            case "AXWD": case "BXWD": case "CXWD": {
                if (n.ratedKva <= 0) throw new IllegalArgumentException(code + " needs a device with rated_kva");
                double[] x = pq(n, s);
                double beta = Math.hypot(x[0], x[1]) / n.ratedKva;
                return ambient(n, s) + 8 + 55 * Math.pow(beta, 1.6) + new double[]{0, 1.5, -1}["ABC".indexOf(code.charAt(0))]
                        + 1.6 * (hash(n.seed ^ code.hashCode(), s) - 0.5);
            }
            case "AIWD": return ambient(n, s);
            case "AISD": return humidity(n, s);
            case "FSD": return irradiance(s);
            default: throw new IllegalArgumentException("unknown quantity " + code);
        }
    }

    private static double lineVolt(double a, double b) {
        return Math.sqrt(a * a + b * b + a * b);
    }

    private static void addSlot(Node n, long s, double[] acc) {
        double e = pq(n, s)[0] * SLOT_MINUTES / 60;
        int p = periods()[(int) Math.floorMod(s, SLOTS_A_DAY)];
        acc[p] += e;
        acc[3] += e * prices[p];
    }

    private static Energy dayEnergy(String id, Node n, LocalDate d) {
        String key = id + "|" + d;
        Energy e = DAYS.get(key);
        if (e == null) {
            double[] acc = new double[4];
            for (long s = slot(d.atStartOfDay()), end = s + SLOTS_A_DAY; s < end; s++) addSlot(n, s, acc);
            e = new Energy(acc);
            DAYS.put(key, e);
        }
        return e;
    }

    // ------------------------------------------------------------------ time and hash

    private static long slot(LocalDateTime t) {
        return Math.floorDiv(ChronoUnit.MINUTES.between(EPOCH, t), SLOT_MINUTES);
    }

    private static LocalDateTime time(long s) {
        return EPOCH.plusMinutes(s * SLOT_MINUTES);
    }

    private static long day(long s) {
        return Math.floorDiv(s, SLOTS_A_DAY);
    }

    /** Hour of day at the middle of the slot. */
    private static double hour(long s) {
        return (Math.floorMod(s, SLOTS_A_DAY) * SLOT_MINUTES + SLOT_MINUTES / 2.0) / 60;
    }

    private static double dayOfYear(long s) {
        return time(s).getDayOfYear();
    }

    private static int minutes(String hhmm) {
        String[] a = hhmm.trim().split(":");
        return Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]);
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** A number in [0, 1) fixed by (seed, key): SplitMix64. */
    static double hash(long seed, long key) {
        long z = seed * 0x9E3779B97F4A7C15L + key + 0x632BE59BD9B4E019L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) * 0x1.0p-53;
    }
}
