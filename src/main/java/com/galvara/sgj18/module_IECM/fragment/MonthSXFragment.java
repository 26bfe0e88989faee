/*
 * Month version of the three-phase current-imbalance page, built on RealSXFragment's fields and
 * helpers (resourceId, time, rotateloading, values, dataSet, showLines). It supplies the yyyyMM
 * time pattern, the 31 day labels and the offset for showing occurrence times. Its own loadLine
 * asks getMAXMIN for IUR and draws two lines, one for the daily maxima and one for the daily
 * minima.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.custom.MyMarkerViewForMutiBar;
import com.galvara.sgj18.module_IECM.impl.OnMutiBarListener;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 三相不平衡（月）：电流不平衡度 IUR 每日最大、最小值两条曲线，以及本月最大/最小值（含时间）和平均值。
 * 统计表和曲线设置同 RealSXFragment；视图绑定沿用父类的 RealSXFragment_ViewBinding。
 */
public class MonthSXFragment extends RealSXFragment {

    /**
     * Format of the time value sent with the requests; for this page it is a month.
     */
    @Override
    String timePattern() {
        return "yyyyMM";
    }

    @Override
    String[] xValues() {
        // A new array on every call; index i labels day i+1 and matches point i of both lines.
        return new String[]{"1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日", "11日", "12日", "13日",
                "14日", "15日", "16日", "17日", "18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
                "27日", "28日", "29日", "30日", "31日"};
    }

    /** 发生时间显示 MM-dd HH:mm */
    @Override
    int timeFrom() {
        // 5 is where the month digits start in a "yyyy-MM-dd HH:mm:ss" string.
        return 5;
    }

    @Override
    void loadLine() {
        // Requests daily max/min of IUR for the current resourceId and month.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .getMAXMIN(resourceId, "IUR", time)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Stops if the views are unbound or the fragment is detached, since the
                        // marker and colours below need the activity.
                        if (rotateloading == null || getActivity() == null) return;
                        // The spinner is stopped before parsing, so it also stops when the body is
                        // null or parsing fails.
                        rotateloading.stop();
                        if (response.body() == null) return;
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Lines change only when code is "1".
                            if (object.getString("code").equals("1")) {
                                // series 0 为每日最大值，1 为每日最小值
                                JSONArray series = object.getJSONObject("msg").getJSONArray("series");
                                // The "series" array needs at least two elements. With fewer,
                                // getJSONObject(1) throws; that is caught below and the chart
                                // stays as it was.
                                initLine(values(series.getJSONObject(0).getJSONArray("data")),
                                        values(series.getJSONObject(1).getJSONArray("data")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (rotateloading != null) rotateloading.stop();
                    }
                });
    }

    /**
     * The marker indexes max, min and the labels by the same x, so the two lists must be aligned
     * by day.
     */
    private void initLine(final List<Float> max, final List<Float> min) {
        final String[] labels = xValues();
        MyMarkerViewForMutiBar mv = new MyMarkerViewForMutiBar(getActivity(), R.layout.my_marker_view, new OnMutiBarListener() {
            @Override
            public void click(float f, TextView tv_time, TextView tv_1, TextView tv_2) {
                int i = (int) f;
                tv_time.setText(labels[i]);
                // A stored -1 is shown as "-"; the Float is unboxed and compared numerically with
                // -1.
                tv_1.setText("最大值：" + (max.get(i) == -1 ? "-" : max.get(i)) + " %");
                tv_2.setText("最小值：" + (min.get(i) == -1 ? "-" : min.get(i)) + " %");
            }
        });
        // The maximum line uses colour n_line_today and the minimum line n_line_yesterday.
        showLines(mv, dataSet(max, R.color.n_line_today), dataSet(min, R.color.n_line_yesterday));
    }
}
