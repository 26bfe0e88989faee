/*
 * Loads one monitoring point's readings from local midnight up to now and draws them as two line
 * charts, reloaded by pull-to-refresh. onCreateView wires the views, reads resourceId from the
 * arguments and starts an automatic refresh. The refresh listener calls initData, which builds the
 * day's time window and passes it to the static loadLines. loadLines requests the data through
 * Retrofit, parses the JSON reply and calls showLines once per chart. The static helpers keep no
 * instance state and take the charts and refresh layout as parameters, while refreshData swaps the
 * point and reruns the same path.
 */
package com.galvara.sgj18.fish.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.fish.bean.DataBean;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实时曲线：resourceId 当天 00:00:00 到现在的曲线（Constants.URL_GET_HISTORY_LINE）。
 * 上图为常规参数（溶解氧、水温、pH），下图为水质分析（氨氮、亚硝酸盐、总磷、总氮、高锰酸盐指数）。
 */
public class RealLineFragment extends Fragment {

    /**
     * Legend labels for the upper chart, matched by index to the three value lists that loadLines
     * passes to showLines and to CG_COLORS; names and colors must be at least as long as the value
     * list array or showLines reads past their end.
     */
    static final String[] CG_NAMES = {"溶解氧", "水温", "pH"};
    /**
     * Legend labels for the lower chart, in the same order as the five lists passed from loadLines
     * (AD, YXSY, ZL, ZD, GMSJ).
     */
    static final String[] DL_NAMES = {"氨氮", "亚硝酸盐", "总磷", "总氮", "高锰酸盐指数"};
    /**
     * Color resource ids, resolved against the chart's context in showLines; entry k colors the
     * line labelled CG_NAMES[k].
     */
    static final int[] CG_COLORS = {R.color.bar_blue, R.color.n_yellow, R.color.b_green};
    /**
     * Same pairing for the lower chart: one color per DL_NAMES entry, by index.
     */
    static final int[] DL_COLORS = {R.color.c_red, R.color.en_user_blue, R.color.pv_green, R.color.a_yellow, R.color.system_classic_color};

    SmartRefreshLayout refreshLayout;
    LineChart chartCg;
    LineChart chartDl;

    /**
     * Stays empty until the arguments or refreshData supply a point; while it is empty, loadLines
     * only ends the refresh and sends no request.
     */
    private String resourceId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_real_line, null);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        chartCg = (LineChart) v.findViewById(R.id.linechart1);
        chartDl = (LineChart) v.findViewById(R.id.linechart2);
        // Without arguments the point stays empty, so the first refresh ends at once and both
        // charts keep their no-data text.
        if (getArguments() != null) {
            resourceId = getArguments().getString("resourceId", "");
        }
        initChart(chartCg);
        initChart(chartDl);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // autoRefresh starts the refresh animation and fires the listener above, so the first load
        // takes the same path as a manual pull.
        refreshLayout.autoRefresh();
        return v;
    }

    /**
     * 切换监测点并立即重新加载
     */
    public void refreshData(String resourceId) {
        // The field is set before autoRefresh so that the listener's initData reads the new point.
        this.resourceId = resourceId;
        refreshLayout.autoRefresh();
    }

    private void initData() {
        Date now = new Date();
        // Start is today's date with a fixed midnight time, in the same pattern as end; both are
        // formatted in the device's current time zone.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + " 00:00:00";
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        loadLines(resourceId, start, end, refreshLayout, chartCg, chartDl);
    }

    /**
     * Common chart setup: no description, no right axis, x labels at the bottom; a granularity of
     * 1 keeps labels on whole indexes, so each label maps to one entry in the time list.
     */
    static void initChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGranularity(1f);
        chart.setNoDataText("暂无数据");
    }

    /**
     * 请求 resourceId 在 start~end 之间的曲线并画到两个图上（HisLineFragment 共用）。
     * 没有监测点时只结束刷新，不发请求。
     */
    static void loadLines(String resourceId, String start, String end, final SmartRefreshLayout refreshLayout,
                          final LineChart chartCg, final LineChart chartDl) {
        if (resourceId == null || resourceId.equals("")) {
            refreshLayout.finishRefresh();
            return;
        }
        ApiService apiService = RetrofitManager.getInstance().createReq(ApiService.class);
        apiService.getHistoryLine(resourceId, start, end).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The refresh is ended before any check, so the spinner stops on every outcome,
                // including an empty body or a parse error.
                refreshLayout.finishRefresh();
                if (response.body() == null) {
                    Utils.showRequestErrorTs();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // Only a code of "1" counts as success; a reply without "code" makes getString
                    // throw, and the catch below shows the same error text.
                    if (!object.getString("code").equals("1")) {
                        Utils.showTs("数据获取出错");
                        return;
                    }
                    // The eight value arrays are all parsed before either chart changes, so a
                    // missing value key leaves both charts as they were; a missing dltime throws
                    // only after the upper chart has already been redrawn.
                    JSONObject msg = object.getJSONObject("msg");
                    DataBean bean = new DataBean();
                    bean.setRjyList(floats(msg.getJSONArray("RJY")));
                    bean.setSwList(floats(msg.getJSONArray("SW")));
                    bean.setPhList(floats(msg.getJSONArray("PH")));
                    bean.setAdList(floats(msg.getJSONArray("AD")));
                    bean.setYxsyList(floats(msg.getJSONArray("YXSY")));
                    bean.setZlList(floats(msg.getJSONArray("ZL")));
                    bean.setZdList(floats(msg.getJSONArray("ZD")));
                    bean.setGmsjList(floats(msg.getJSONArray("GMSJ")));
                    // The upper chart takes its x labels from cgtime and the lower one from
                    // dltime, so the two groups can carry different sample times.
                    showLines(chartCg, strings(msg.getJSONArray("cgtime")), CG_NAMES, CG_COLORS,
                            bean.getRjyList(), bean.getSwList(), bean.getPhList());
                    showLines(chartDl, strings(msg.getJSONArray("dltime")), DL_NAMES, DL_COLORS,
                            bean.getAdList(), bean.getYxsyList(), bean.getZlList(), bean.getZdList(), bean.getGmsjList());
                } catch (JSONException e) {
                    Utils.showTs("数据获取出错");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                refreshLayout.finishRefresh();
                Utils.showRequestErrorTs();
            }
        });
    }

    /**
     * 每个参数一条线，x 为时间序号，x 轴标签为对应的 "MM-dd HH:mm"
     */
    @SafeVarargs
    private static void showLines(LineChart chart, final List<String> times, String[] names, int[] colors, List<Float>... values) {
        // An empty time list clears the chart back to its no-data text even when the value lists
        // have entries.
        if (times.isEmpty()) {
            chart.clear();
            return;
        }
        List<ILineDataSet> sets = new ArrayList<>();
        for (int k = 0; k < values.length; k++) {
            List<Entry> entries = new ArrayList<>();
            // x is the index within each list, so point i of every line lines up with times[i];
            // values beyond the end of times get blank labels.
            for (int i = 0; i < values[k].size(); i++) {
                entries.add(new Entry(i, values[k].get(i)));
            }
            LineDataSet set = new LineDataSet(entries, names[k]);
            set.setColor(ContextCompat.getColor(chart.getContext(), colors[k]));
            set.setLineWidth(1.5f);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            sets.add(set);
        }
        // A new formatter captures this call's times and replaces the one from the previous load.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = Math.round(value);
                // Example: an axis value of 2.6 rounds to 3; if times has at least four entries
                // and times[3] has at least 16 characters, characters 5 to 15 are returned,
                // turning a "yyyy-MM-dd HH:mm:ss" string into "MM-dd HH:mm". Negative or
                // out-of-range indexes and shorter strings give an empty label.
                return i >= 0 && i < times.size() && times.get(i).length() >= 16 ? times.get(i).substring(5, 16) : "";
            }
        });
        chart.setData(new LineData(sets));
        // invalidate redraws the chart at once with the new data set.
        chart.invalidate();
    }

    private static List<Float> floats(JSONArray array) throws JSONException {
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A non-numeric element makes getDouble throw JSONException, which loadLines catches;
            // the cast to float narrows each reading.
            out.add((float) array.getDouble(i));
        }
        return out;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Order is kept, so element i here labels x = i in showLines.
            out.add(array.getString(i));
        }
        return out;
    }
}
