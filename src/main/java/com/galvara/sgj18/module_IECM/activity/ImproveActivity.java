/*
 * Runs an electricity health check for one station. One press of the main button sends 23
 * asynchronous item requests through the api service, and each reply is parsed into ImproveBean
 * rows that go into one of four group lists chosen by tag. Every reply or failure raises a shared
 * counter. When the counter reaches the expected total, the screen collects flagged rows into a
 * fault list, shows counts and the remaining score, recolors the bar if the score is under the
 * limit, and saves the run to the local database. A run stored for the station can also be
 * replayed from the database without new requests, and tapping a flagged row opens the detail
 * screen for its item code.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.Improve1Adapter;
import com.galvara.sgj18.module_IECM.bean.ImproveBean;
import com.galvara.sgj18.module_IECM.custom.WaveViewByWater;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.view.activity.EnergyActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseCurHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.MonitorSiteDetailPhaseVoltHisActivity;
import com.galvara.sgj18.module_IECM.view.activity.PowerActivity;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.custom.MyListView;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all check state in fields that the request callbacks and the click handlers share: the
 * four group lists, the fault list, the reply counter, the score and the two color latches.
 */
public class ImproveActivity extends BaseCompatActivity {


    /**
     * Shows the running score, rewritten after each successful reply and after a replay.
     */
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Each tvDescN shows how many rows of group N carry flag "1", and the matching tvTotalN shows
     * the group's row count.
     */
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.lv1)
    MyListView lv1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.lv2)
    MyListView lv2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.lv3)
    MyListView lv3;
    @BindView(R.id.tv_desc4)
    TextView tvDesc4;
    @BindView(R.id.lv4)
    MyListView lv4;
    /**
     * Its paint color is changed only in the low-score branch of the result handling.
     */
    @BindView(R.id.wv)
    WaveViewByWater wv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.ll_todo)
    LinearLayout llTodo;
    /**
     * Lists only rows flagged "1", gathered from all four groups once a check or replay finishes.
     */
    @BindView(R.id.lv_fault)
    MyListView lvFault;
    @BindView(R.id.tv_desc_fault)
    TextView tvDescFault;
    @BindView(R.id.tv_total1)
    TextView tvTotal1;
    @BindView(R.id.tv_total2)
    TextView tvTotal2;
    @BindView(R.id.tv_total3)
    TextView tvTotal3;
    @BindView(R.id.tv_total4)
    TextView tvTotal4;
    /**
     * Shown only when the last stored check is within three days, and hidden as soon as any result
     * is displayed.
     */
    @BindView(R.id.btn_record)
    Button btnRecord;


    private String companyId = "";
    private String stationId = "";
    private String stationName = "";
    /**
     * Code and name arrays are parallel: the name at index i labels the request sent with the code
     * at index i, so both arrays must keep the same length and order.
     */
    private String[] groupOneItemCodes = {"FGP", "P", "COS", "I", "U",};
    private String[] groupOneItemNames = {"峰谷平电量占比", "负荷越限", "功率因数", "电流越限", "电压越限",};

    private String[] groupTwoItemCodes = {"VUR", "UOFFSET", "THDU"};
    private String[] groupTwoItemNames = {"三相电压不平衡度", "电压偏差", "电压谐波畸变率",};

    private String[] groupThreeItemCodes = {"OVERLOAD", "TEMPABN",};
    private String[] groupThreeItemNames = {"变压器超载", "变压器温度异常",};

    /**
     * Group four items are requested once each, with type "0", so they add three requests rather
     * than six.
     */
    private String[] groupFourItemCodes = {"PIC", "INFO", "TXZT"};
    private String[] groupFourItemNames = {"一次图", "变电站档案", "通讯状态",};

    /**
     * There is one adapter per list, and each wraps its list instance directly, so the lists are
     * cleared and refilled in place and never reassigned.
     */
    private Improve1Adapter adapter1;
    private Improve1Adapter adapter2;
    private Improve1Adapter adapter3;
    private Improve1Adapter adapter4;
    private Improve1Adapter adapterFault;
    private List<ImproveBean> list1 = new ArrayList<>();
    private List<ImproveBean> list2 = new ArrayList<>();
    private List<ImproveBean> list3 = new ArrayList<>();
    private List<ImproveBean> list4 = new ArrayList<>();
    private List<ImproveBean> listFault = new ArrayList<>();
    /**
     * Counts finished requests, whether they succeeded or failed; getResult treats the check as
     * done only when this equals totalNum.
     */
    private int currentNum = 0;
    /**
     * Must equal the number of requests begin sends: 2 × (5 + 3 + 2) for the first three groups
     * plus 3 for group four gives 23. If an item array changes, this value and the one reset in
     * reBegin must change with it, or the summary runs at the wrong reply or never.
     */
    private int totalNum = 23;
    /**
     * Starts at 100 and loses each reply's deductScore. Because score is an int, each subtraction
     * drops its fraction, so 100 - 2.5 becomes 97.
     */
    private int score = 100;
    /**
     * A score strictly below 80 switches to the alarm colors; a score of exactly 80 keeps the
     * normal color.
     */
    private int scoreLimit = 80;
    /**
     * The same pattern writes the timestamp saved in getResult and parses the stored date in
     * onCreate.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve);
        // Binding must follow setContentView, because the views must be inflated first, and must
        // come before tvTip, btn and btnRecord are used below.
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("companyId");
        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        setBarColor(R.color.colorAccent);
        // The station's stored rows are kept in mList for the replay button; only the first row's
        // date decides the tip.
        db = MyDB.getInstance(this);
        mList = db.getImproveByCompanyId(stationId);
        if (mList.size() != 0) {
            String date = mList.get(0).getDate();
            try {
                // Both times are cut to whole seconds so the gap can be compared with 259200 s
                // (three days). For example, a record four days old gives a gap of about 345600
                // and takes the "check now" branch.
                long lastRecord = format.parse(date).getTime() / 1000;
                long now = System.currentTimeMillis() / 1000;
                //三天
                if (now - lastRecord > 60 * 60 * 24 * 3) {
                    tvTip.setText("您已经很久没有体检了，建议您立即体检");
                    // For an old record the replay button is hidden, so only a fresh check is
                    // offered.
                    btnRecord.setVisibility(View.GONE);
                } else {
                    tvTip.setText("您最近三天有体检记录，请保持定期体检！\n上次：" + date);
                    // For a recent record, replay is offered and the main button is relabelled as
                    // a recheck.
                    btnRecord.setVisibility(View.VISIBLE);
                    btn.setText("重新体检");
                }
            } catch (ParseException e) {
                // An unparsable date is only logged, so the tip keeps its layout text and the
                // replay button keeps its layout visibility.
                e.printStackTrace();
            }
        }
        // If mList is empty, the tip logic above is skipped. initView runs last, and the click
        // paths depend on the adapters it creates.
        initView();
    }


    /**
     * Each call sets the title, installs the toolbar as the action bar and recolors it. The mTag1
     * and mTag2 latches stop repeated calls while the color band is unchanged.
     */
    private void setBarColor(int color) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, color));
        toolbar.setTitle("用电体检(" + stationName + ")");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar color only takes effect when the window draws system bar backgrounds,
            // so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(ImproveActivity.this, color));
        }
    }

    /**
     * Sends one request with type, itemCode and stationId, and turns the reply into rows for the
     * list chosen by tag "1" to "4". Here name is the display label, and type "1", "2" or "0" goes
     * with the today, this-month or no-suffix labels built in begin.
     */
    private void initData(String name, String itemCode, String type, String tag) {

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("itemCode", itemCode);
        map.put("stationId", stationId);
        RetrofitManager.getInstance().createReq(ApiService.class).improve(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The counter is raised before any parsing, so a reply with no body, a code other
                // than "1", or bad JSON still moves progress toward totalNum.
                currentNum++;
                if (response.body() != null) {
                    Utils.print(map.toString());
                    Utils.print(response.body().toString());
                    try {
                        // The Gson object is re-read through org.json from its string form.
                        JSONObject object = new JSONObject(response.body().toString());
                        String code = object.getString("code");
                        // Any code other than "1" adds no rows and deducts nothing, but the
                        // request still counts as done.
                        if (code.equals("1")) {
                            JSONObject msg = object.getJSONObject("msg");
                            String flag = msg.getString("flag");
                            String deductScore = msg.getString("deductScore");
                            // deductScore arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the JSONException handler does not
                            // catch.
                            double mScore = Double.valueOf(deductScore);
                            // The score is deducted once per reply, before itemList is read, so a
                            // reply with an empty itemList still lowers it.
                            score -= mScore;
                            tvScore.setText(score + "");
                            JSONArray array = msg.getJSONArray("itemList");
                            // Each entry becomes one row, and every row of a reply shares that
                            // reply's flag, so an item is flagged for all of its devices or for
                            // none.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String dev_id = obj.getString("dev_id");
                                String message = obj.getString("message");
                                ImproveBean bean = new ImproveBean();
                                bean.setType(type);
                                bean.setItemCode(itemCode);
                                bean.setName(name);
                                bean.setDev_id(dev_id);
                                bean.setTag(tag);
                                // An empty message is shown as "正常" (normal).
                                if (message.equals("")) {
                                    bean.setMessage("正常");
                                } else {
                                    bean.setMessage(message);
                                }
                                bean.setFlag(flag);
                                // A tag outside "1" to "4" drops the row without notice.
                                if (tag.equals("1"))
                                    list1.add(bean);
                                else if (tag.equals("2"))
                                    list2.add(bean);
                                else if (tag.equals("3"))
                                    list3.add(bean);
                                else if (tag.equals("4"))
                                    list4.add(bean);
                            }
                            // Only the adapter of the list that just changed is refreshed.
                            if (tag.equals("1"))
                                adapter1.notifyDataSetChanged();
                            else if (tag.equals("2"))
                                adapter2.notifyDataSetChanged();
                            else if (tag.equals("3"))
                                adapter3.notifyDataSetChanged();
                            else if (tag.equals("4")) {
                                adapter4.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Any JSON error yields one fallback row with flag "0" and message "正常",
                        // so the item shows as normal instead of missing. If the error happened
                        // after the deduction above, the score stays lowered.
                        ImproveBean bean = new ImproveBean();
                        bean.setType(type);
                        bean.setItemCode(itemCode);
                        bean.setName(name);
                        bean.setMessage("正常");
                        bean.setFlag("0");
                        bean.setTag(tag);
                        if (tag.equals("1"))
                            list1.add(bean);
                        else if (tag.equals("2"))
                            list2.add(bean);
                        else if (tag.equals("3"))
                            list3.add(bean);
                        else if (tag.equals("4"))
                            list4.add(bean);
                        if (tag.equals("1"))
                            adapter1.notifyDataSetChanged();
                        else if (tag.equals("2"))
                            adapter2.notifyDataSetChanged();
                        else if (tag.equals("3"))
                            adapter3.notifyDataSetChanged();
                        else if (tag.equals("4")) {
                            adapter4.notifyDataSetChanged();
                        }
                    }
                }
                // Runs after every reply, whatever its outcome.
                getResult();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request adds no row and deducts nothing, but it still counts, so the
                // check completes even when every request fails.
                currentNum++;
                getResult();
            }
        });
    }

    /**
     * Updates the progress label on every call and builds the summary only when currentNum reaches
     * totalNum. For example, after 1 of 23 replies the label shows about 4.35, printed as an
     * unrounded float; after all 23 it switches to the recheck text.
     */
    private void getResult() {
        float percent = (float) currentNum / totalNum * 100;
        btn.setText("体检中(" + percent + "%)");
        // The test is equality, not >=, so the summary and the database save run once per check.
        if (currentNum == totalNum) {
            btn.setText("重新体检");
            btn.setEnabled(true);
            btnRecord.setVisibility(View.GONE);
            boolean flag = false;
            // Collects every row of all four groups for the saved record. Rows flagged "1" are
            // also copied into listFault and counted per group; both start from zero only because
            // reBegin cleared them.
            List<ImproveBean> list = new ArrayList<>();
            for (ImproveBean bean : list1) {
                list.add(bean);
                if (bean.getFlag().equals("1")) {
                    flag = true;
                    mNum1++;
                    listFault.add(bean);
                }
            }
            for (ImproveBean bean : list2) {
                list.add(bean);
                if (bean.getFlag().equals("1")) {
                    flag = true;
                    mNum2++;
                    listFault.add(bean);
                }
            }
            for (ImproveBean bean : list3) {
                list.add(bean);
                if (bean.getFlag().equals("1")) {
                    flag = true;
                    mNum3++;
                    listFault.add(bean);
                }
            }
            for (ImproveBean bean : list4) {
                list.add(bean);
                if (bean.getFlag().equals("1")) {
                    flag = true;
                    mNum4++;
                    listFault.add(bean);
                }
            }
            tvDesc1.setText(String.valueOf(mNum1));
            tvDesc2.setText(String.valueOf(mNum2));
            tvDesc3.setText(String.valueOf(mNum3));
            tvDesc4.setText(String.valueOf(mNum4));
            tvTotal1.setText(String.valueOf(list1.size()));
            tvTotal2.setText(String.valueOf(list2.size()));
            tvTotal3.setText(String.valueOf(list3.size()));
            tvTotal4.setText(String.valueOf(list4.size()));
            adapterFault.notifyDataSetChanged();
            tvDescFault.setText(String.valueOf(listFault.size()));
            // flag is true if any row in any group carries "1".
            if (flag) {
                tvTip.setText("体检结束，发现一些用电异常，请查看结果");
                llTodo.setVisibility(View.VISIBLE);
            } else {
                tvTip.setText("体检结束，未发现任何问题请继续保持");
                llTodo.setVisibility(View.GONE);
            }

            // mTag1 and mTag2 latch the current color. The alarm color is applied only on the
            // first low result after a normal one, and the normal color only on the first normal
            // result after a low one. Both start false, so the first result always applies one of
            // them.
            if (score < scoreLimit) {
                mTag2 = false;
                if (!mTag1) {
                    setBarColor(R.color.system_classic_color);
                    wv.setPaintColor();
                    mTag1 = true;
                }
            } else {
                mTag1 = false;
                if (!mTag2) {
                    setBarColor(R.color.colorAccent);
                    mTag2 = true;
                }
            }
            // Saves the final score, every row and the current time in format's pattern, which is
            // the pattern onCreate parses.
            db.addImproveInfo(stationId, String.valueOf(score), list, format.format(new Date()));
        }
    }


    /**
     * True once the alarm color has been applied, until a score at or above scoreLimit is seen.
     */
    private boolean mTag1;
    /**
     * True once the normal color has been applied, until a score below scoreLimit is seen.
     */
    private boolean mTag2;

    /**
     * Binds each list to its own adapter and sets up click routing. In the group lists, a row
     * navigates only when its flag is "1".
     */
    private void initView() {
        adapter1 = new Improve1Adapter(this, list1);
        lv1.setAdapter(adapter1);

        adapter2 = new Improve1Adapter(this, list2);
        lv2.setAdapter(adapter2);

        adapter3 = new Improve1Adapter(this, list3);
        lv3.setAdapter(adapter3);

        adapter4 = new Improve1Adapter(this, list4);
        lv4.setAdapter(adapter4);

        adapterFault = new Improve1Adapter(this, listFault);
        lvFault.setAdapter(adapterFault);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list1 directly, which is valid because adapter1 wraps that same
                // list.
                ImproveBean bean = list1.get(position);
                if (bean.getFlag().equals("1")) {
                    // Energy, power and power-factor items pass the row's dev_id as a long under
                    // "stationId", so dev_id must be numeric for FGP, P and COS or Long.valueOf
                    // throws.
                    if (bean.getItemCode().equals("FGP")) {
                        Intent i = new Intent(ImproveActivity.this, EnergyActivity.class);
                        i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                        i.putExtra("tag", "1");
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("P")) {
                        Intent i = new Intent(ImproveActivity.this, PowerActivity.class);
                        i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                        i.putExtra("typeId", "0");
                        i.putExtra("tag", "1");
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("COS")) {
                        Intent i = new Intent(ImproveActivity.this, PowerFactoryDMYActivity.class);
                        i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                        i.putExtra("tag", "1");
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("I")) {
                        // The current and voltage history screens receive the device id as a
                        // string, an empty device name, and no type.
                        Intent i = new Intent(ImproveActivity.this, MonitorSiteDetailPhaseCurHisActivity.class);
                        i.putExtra("devName", "");
                        i.putExtra("devId", bean.getDev_id());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("U")) {
                        Intent i = new Intent(ImproveActivity.this, MonitorSiteDetailPhaseVoltHisActivity.class);
                        i.putExtra("devName", "");
                        i.putExtra("devId", bean.getDev_id());
                        startActivity(i);
                    }
                }
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImproveBean bean = list2.get(position);
                if (bean.getFlag().equals("1")) {
                    if (bean.getItemCode().equals("VUR")) {
                        Intent i = new Intent(ImproveActivity.this, SanXiangNoBalanceActivity.class);
                        // Group two passes the page's stationId as a string, together with the
                        // row's device id and type.
                        i.putExtra("stationId", stationId);
                        i.putExtra("devId", bean.getDev_id());
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("UOFFSET")) {
                        Intent i = new Intent(ImproveActivity.this, VolOffActivity.class);
                        i.putExtra("stationId", stationId);
                        i.putExtra("devId", bean.getDev_id());
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("THDU")) {
                        Intent i = new Intent(ImproveActivity.this, VXieBoActivity.class);
                        i.putExtra("stationId", stationId);
                        i.putExtra("devId", bean.getDev_id());
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    }
                }
            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImproveBean bean = list3.get(position);
                if (bean.getFlag().equals("1")) {
                    if (bean.getItemCode().equals("OVERLOAD")) {
                        Intent i = new Intent(ImproveActivity.this, FuzaiActivity.class);
                        // Group three parses the page's stationId to a long, so stationId must be
                        // numeric here.
                        i.putExtra("stationId", Long.valueOf(stationId));
                        i.putExtra("devId", bean.getDev_id());
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    } else if (bean.getItemCode().equals("TEMPABN")) {
                        Intent i = new Intent(ImproveActivity.this, TransWenDuActivity.class);
                        i.putExtra("stationId", Long.valueOf(stationId));
                        i.putExtra("devId", bean.getDev_id());
                        i.putExtra("type", bean.getType());
                        startActivity(i);
                    }
                }
            }
        });
        // Every row in listFault carries flag "1", so this handler routes without checking the
        // flag; its code-to-screen mapping repeats those of lv1, lv2 and lv3.
        lvFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImproveBean bean = listFault.get(position);
                if (bean.getItemCode().equals("FGP")) {
                    Intent i = new Intent(ImproveActivity.this, EnergyActivity.class);
                    i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                    i.putExtra("tag", "1");
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("P")) {
                    Intent i = new Intent(ImproveActivity.this, PowerActivity.class);
                    i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                    i.putExtra("typeId", "0");
                    i.putExtra("tag", "1");
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("COS")) {
                    Intent i = new Intent(ImproveActivity.this, PowerFactoryDMYActivity.class);
                    i.putExtra("stationId", Long.valueOf(bean.getDev_id()));
                    i.putExtra("tag", "1");
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("I")) {
                    Intent i = new Intent(ImproveActivity.this, MonitorSiteDetailPhaseCurHisActivity.class);
                    i.putExtra("devName", "");
                    i.putExtra("devId", bean.getDev_id());
                    startActivity(i);
                } else if (bean.getItemCode().equals("U")) {
                    Intent i = new Intent(ImproveActivity.this, MonitorSiteDetailPhaseVoltHisActivity.class);
                    i.putExtra("devName", "");
                    i.putExtra("devId", bean.getDev_id());
                    startActivity(i);
                } else if (bean.getItemCode().equals("VUR")) {
                    Intent i = new Intent(ImproveActivity.this, SanXiangNoBalanceActivity.class);
                    i.putExtra("stationId", stationId);
                    i.putExtra("devId", bean.getDev_id());
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("UOFFSET")) {
                    Intent i = new Intent(ImproveActivity.this, VolOffActivity.class);
                    i.putExtra("stationId", stationId);
                    i.putExtra("devId", bean.getDev_id());
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("THDU")) {
                    Intent i = new Intent(ImproveActivity.this, VXieBoActivity.class);
                    i.putExtra("stationId", stationId);
                    i.putExtra("devId", bean.getDev_id());
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("OVERLOAD")) {
                    Intent i = new Intent(ImproveActivity.this, FuzaiActivity.class);
                    i.putExtra("stationId", Long.valueOf(stationId));
                    i.putExtra("devId", bean.getDev_id());
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                } else if (bean.getItemCode().equals("TEMPABN")) {
                    Intent i = new Intent(ImproveActivity.this, TransWenDuActivity.class);
                    i.putExtra("stationId", Long.valueOf(stationId));
                    i.putExtra("devId", bean.getDev_id());
                    i.putExtra("type", bean.getType());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Per-group counts of flagged rows. They are reset only in reBegin.
     */
    private int mNum1, mNum2, mNum3, mNum4;

    /**
     * btn_record replays the rows loaded from the database in onCreate without sending any
     * request; btn starts a new check.
     */
    @OnClick({R.id.btn_record, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
                list1.clear();
                list2.clear();
                list3.clear();
                list4.clear();
                listFault.clear();
                // Stored rows are sorted back into their groups by the tag saved with each row.
                for (int i = 0; i < mList.size(); i++) {
                    ImproveBean bean = mList.get(i);
                    String tag = bean.getTag();
                    if (tag.equals("1"))
                        list1.add(bean);
                    else if (tag.equals("2"))
                        list2.add(bean);
                    else if (tag.equals("3"))
                        list3.add(bean);
                    else if (tag.equals("4"))
                        list4.add(bean);
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
                // The replay button is hidden once the stored result is on screen.
                btnRecord.setVisibility(View.GONE);

                boolean flag = false;
                for (ImproveBean bean : list1) {
                    // The score is taken from each group-one row's stored deductScore, so the last
                    // row of list1 decides it; if list1 is empty the score keeps its current
                    // value. The stored value must be an integer string for Integer.valueOf.
                    score = Integer.valueOf(bean.getDeductScore());
                    if (bean.getFlag().equals("1")) {
                        flag = true;
                        mNum1++;
                        listFault.add(bean);
                    }
                }
                for (ImproveBean bean : list2) {
                    if (bean.getFlag().equals("1")) {
                        flag = true;
                        mNum2++;
                        listFault.add(bean);
                    }
                }
                for (ImproveBean bean : list3) {
                    if (bean.getFlag().equals("1")) {
                        flag = true;
                        mNum3++;
                        listFault.add(bean);
                    }
                }
                for (ImproveBean bean : list4) {
                    if (bean.getFlag().equals("1")) {
                        flag = true;
                        mNum4++;
                        listFault.add(bean);
                    }
                }
                // Unlike getResult, the replay saves no new record and leaves currentNum alone.
                tvDescFault.setText(String.valueOf(listFault.size()));
                adapterFault.notifyDataSetChanged();
                tvDesc1.setText(String.valueOf(mNum1));
                tvDesc2.setText(String.valueOf(mNum2));
                tvDesc3.setText(String.valueOf(mNum3));
                tvDesc4.setText(String.valueOf(mNum4));
                tvTotal1.setText(String.valueOf(list1.size()));
                tvTotal2.setText(String.valueOf(list2.size()));
                tvTotal3.setText(String.valueOf(list3.size()));
                tvTotal4.setText(String.valueOf(list4.size()));
                tvScore.setText(score + "");
                btn.setText("重新体检");
                if (flag) {
                    tvTip.setText("体检结束，发现一些用电异常，请查看结果");
                    llTodo.setVisibility(View.VISIBLE);
                } else {
                    tvTip.setText("体检结束，未发现任何问题请继续保持");
                    llTodo.setVisibility(View.GONE);
                }

                // Same latch logic as in getResult, driven by the replayed score.
                if (score < scoreLimit) {
                    mTag2 = false;
                    if (!mTag1) {
                        setBarColor(R.color.system_classic_color);
                        wv.setPaintColor();
                        mTag1 = true;
                    }
                } else {
                    mTag1 = false;
                    if (!mTag2) {
                        setBarColor(R.color.colorAccent);
                        mTag2 = true;
                    }
                }
                break;
            // reBegin must run before begin: begin's callbacks append to the lists and deduct from
            // score, so without the reset a recheck would pile onto the previous results.
            case R.id.btn:
                reBegin();
                begin();
                break;
        }
    }

    /**
     * Returns the page to the starting state of a check. btn stays disabled until getResult
     * handles the last reply, so a second run cannot start while replies from the first are still
     * being counted.
     */
    private void reBegin() {
        list1.clear();
        list2.clear();
        list3.clear();
        list4.clear();
        listFault.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapterFault.notifyDataSetChanged();
        tvTip.setText("正在体检中,请您耐心等待...");
        btn.setEnabled(false);
        score = 100;
        currentNum = 0;
        // Resets totalNum to 23, the same value as the field, which must match the number of
        // requests begin sends.
        totalNum = 23;
        mNum1 = 0;
        mNum2 = 0;
        mNum3 = 0;
        mNum4 = 0;
    }

    /**
     * Sends all requests at once without waiting, so replies arrive in any order and rows appear
     * in each list in arrival order. Groups one to three send, per item, a "(今日)" request with
     * type "1" and a "(本月)" request with type "2"; group four sends one type "0" request per item.
     * That makes 10 + 6 + 4 + 3 = 23 requests, matching totalNum.
     */
    private void begin() {
        for (int i = 0; i < groupOneItemNames.length; i++) {
            initData(groupOneItemNames[i] + "(今日)", groupOneItemCodes[i], "1", "1");
            initData(groupOneItemNames[i] + "(本月)", groupOneItemCodes[i], "2", "1");
        }
        for (int i = 0; i < groupTwoItemNames.length; i++) {
            initData(groupTwoItemNames[i] + "(今日)", groupTwoItemCodes[i], "1", "2");
            initData(groupTwoItemNames[i] + "(本月)", groupTwoItemCodes[i], "2", "2");
        }
        for (int i = 0; i < groupThreeItemNames.length; i++) {
            initData(groupThreeItemNames[i] + "(今日)", groupThreeItemCodes[i], "1", "3");
            initData(groupThreeItemNames[i] + "(本月)", groupThreeItemCodes[i], "2", "3");
        }
        for (int i = 0; i < groupFourItemNames.length; i++) {
            initData(groupFourItemNames[i], groupFourItemCodes[i], "0", "4");
        }

    }

    /**
     * Opened in onCreate and used for the initial load there and for the save in getResult.
     */
    private MyDB db;
    /**
     * The station's stored rows, loaded once in onCreate. The replay reads this list rather than
     * the database, so a check run during this session is not part of it.
     */
    private List<ImproveBean> mList;
}
