/*
 * Shows a PV station's output for one period: total generation, money earned and a bar chart with
 * one bar per slot. initData sends a Volley GET to Constants.URL_GET_PVDD_YEAR with the station,
 * the time and type(). On code "1", the response's msg fills both text views and the chart.
 * Subclasses replace the initial time in an instance initializer and override type() and label(),
 * so the same flow serves months and years. A load happens on view creation and on each setTime.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 光伏电站日发电量：当天的发电量、收益和各小时的柱状图。参数 stationId；setTime(yyyyMMdd) 换一天。
 * 月、年两页（PvMonthDDFragment、PvYearDDFragment）只换 type、时间格式和横轴。
 */
public class PvDayDDFragment extends Fragment {

    /**
     * Looked up with findViewById in onCreateView; these stay null until then.
     */
    TextView tvTotalDd;
    TextView tvDdMoney;
    BarChart barChart;
    /**
     * Taken from the "stationId" argument and sent as resource_id.
     */
    private String stationId = "";
    /**
     * Protected so that subclass instance initializers, which run after this field initializer,
     * can overwrite it with their own format.
     */
    protected String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching; the fragment manager adds the view.
        View view = inflater.inflate(R.layout.fragment_pv_dd, container, false);
        tvTotalDd = (TextView) view.findViewById(R.id.tv_total_dd);
        tvDdMoney = (TextView) view.findViewById(R.id.tv_dd_money);
        barChart = (BarChart) view.findViewById(R.id.barChart);
        stationId = getArguments().getString("stationId");
        initData();
        return view;
    }

    /** 换时间后马上重新请求 */
    public void setTime(String time) {
        this.time = time;
        initData();
    }

    /** get_pvdd_year 的 type：日 "1"、月 "2"、年 "3" */
    protected String type() {
        return "1";
    }

    /** 横轴第 i 格的名字 */
    protected String label(int i) {
        return i + ":00";
    }

    private void initData() {
        // Values are appended as they are. For stationId "S1" on the day page the query ends
        // "?resource_id=S1&seltime=<yyyyMMdd>&type=1".
        String url = Constants.URL_GET_PVDD_YEAR + "?resource_id=" + stationId + "&seltime=" + time + "&type=" + type();
        // A null request body makes Volley's JsonObjectRequest send a GET.
        MyApplication.getRequestQueue().add(new JsonObjectRequest(url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 页面已销毁就不再更新
                if (getView() == null) {
                    return;
                }
                try {
                    // Any code other than "1" leaves the views as they were.
                    if ("1".equals(response.getString("code"))) {
                        JSONObject msg = response.getJSONObject("msg");
                        tvTotalDd.setText(MyTools.getTwoDecimalFromStr(msg.getString("total_dd")));
                        tvDdMoney.setText(MyTools.getTwoDecimalFromStr(msg.getString("money")));
                        initChart(msg.getJSONArray("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored; the page keeps its previous values.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    /** "-" 是还没到的时段，不画 */
    private void initChart(JSONArray data) throws JSONException {
        // The count is captured so the axis formatter labels only the slots that exist in this
        // response.
        final int count = data.length();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // "-" slots get no bar, but their index still counts, so later bars keep their
            // position: ["1.5","-","2"] gives bars at x = 0 and 2.
            if (!"-".equals(data.getString(i))) {
                entries.add(new BarEntry(i, Float.parseFloat(data.getString(i))));
            }
        }
        BarDataSet set = new BarDataSet(entries, "发电量");
        set.setColor(Color.rgb(0, 154, 68));
        set.setDrawValues(false);
        barChart.getDescription().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Keeps axis labels on whole slots.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int) value;
                // label(i) names the slot; on the day page 13 becomes "13:00", and indices outside
                // 0..count-1 get an empty label.
                return i >= 0 && i < count ? label(i) : "";
            }
        });
        // Each load replaces the chart's data with a new set; invalidate() redraws it.
        barChart.setData(new BarData(set));
        barChart.invalidate();
    }
}
