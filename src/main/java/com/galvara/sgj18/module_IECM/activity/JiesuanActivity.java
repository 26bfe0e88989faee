/*
 * Shows one station's yearly settlement sheet as a table whose data columns scroll sideways
 * together. onCreate takes the station id from the intent, sets the current year, builds the
 * adapter and sends the first request. initData posts the station and year to getPvSel, and on
 * success initScroll rebuilds the shared row list with one row per PV_LIST entry plus a totals
 * row. Choosing another year in the picker repeats that request. Each row's CHScrollView2 joins
 * mHScrollViews through addHViews, and onScrollChanged moves every listed view except mTouchView
 * to the same offset.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.MonitorSiteBean;
import com.galvara.sgj18.module_IECM.bean.PV_LIST;
import com.galvara.sgj18.module_IECM.bean.SettleYearBean;
import com.galvara.sgj18.module_IECM.bean.SettlementBean;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.widget.CHScrollView2;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结算相关
 */
public class JiesuanActivity extends BaseCompatActivity {

    @BindView(R.id.item_scroll_title)
    CHScrollView2 itemScrollTitle;
    @BindView(R.id.hlistview_scroll_list)
    ListView hlistviewScrollList;
    @BindView(R.id.btnRight)
    Button btnRight;

    /**
     * The only adapter instance, created in initView. initScroll edits datas in place and then
     * notifies this adapter.
     */
    private ScrollAdapter mAdapter;
    /**
     * Four-digit year string. It is sent as "year" and shown on the right button with a 年 suffix.
     */
    private String time="";
    private String stationId="";
    private List<MonitorSiteBean> monitorsiteDatas;
    /**
     * onScrollChanged skips whichever view this holds, so the view that reported the scroll is not
     * moved again.
     */
    public HorizontalScrollView mTouchView;
    /**
     * The header scroll view comes first, then each row scroll view in the order rows are
     * inflated. addHViews reads the last entry to line up a new row.
     */
    protected List<CHScrollView2> mHScrollViews = new ArrayList<CHScrollView2>();
    /**
     * Eleven keys that match the eleven view ids in initView by index: "title" fills item_titlev
     * and data_1 to data_10 fill item_datav1 to item_datav10.
     */
    private String [] cols=new String[]{"title","data_1","data_2","data_3","data_4",
            "data_5","data_6","data_7","data_8","data_9","data_10",};

    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never replaced.
     */
    private List<Map<String,String>>datas=new ArrayList<>();
    private String [] title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuan);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this,"结算单");
        stationId=getIntent().getStringExtra("stationId");
        time = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        btnRight.setText(time+"年");
        // Passes this activity to CHScrollView2 before any row view exists.
        CHScrollView2.setFragment(this);
        // initView creates mAdapter, which initScroll needs once the response arrives.
        initView();
        initData();
    }
    private void initView() {
        title=new String[]{"发电量","上网电量","补贴电价","上网电价","补贴电费","上网电费",
                "应结算电费","自用电量","自用电价"};

        // The header goes in before any row. As a result, the first row inflated copies the
        // header's current offset in addHViews.
        mHScrollViews.add(itemScrollTitle);
        mAdapter= new ScrollAdapter(this, datas, R.layout.common_item_hlistview2, cols,
                new int[]{
                        R.id.item_titlev,  //0

                        R.id.item_datav1, //1

                        R.id.item_datav2, //2

                        R.id.item_datav3, //3

                        R.id.item_datav4, //4

                        R.id.item_datav5, //5
                        R.id.item_datav6, //6
                        R.id.item_datav7, //7
                        R.id.item_datav8, //8
                        R.id.item_datav9, //9
                        R.id.item_datav10, //10

                }
        );
        hlistviewScrollList.setAdapter(mAdapter);
    }
    /*
    请求数据
     */
    private void initData() {
        // Request parameters: resource_id is the station id from the intent and year is the
        // current value of time.
        Map<String, String> map = new HashMap<>();
        map.put("resource_id",stationId);
        map.put("year",time);
        RetrofitManager.getInstance(). createReq(ApiService.class).getPvSel(map)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body is skipped with no message, which with Retrofit includes
                        // non-2xx responses.
                        if (response.body() != null) {
                            Utils.print(response.body().toString());
                            try {
                                // Gson's JsonObject is turned back into text and parsed with
                                // org.json. A missing "code" or "msg" raises JSONException, which
                                // is only printed.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String code=jsonObject.getString("code");
                                // Only the string "1" counts as success. Any other code shows a
                                // toast and leaves the table as it was.
                                if (code.equals("1")) {
                                    //获取数据成功
                                    JSONObject msgObject = jsonObject.getJSONObject("msg");
                                    Gson gson=new Gson();
                                    SettlementBean settlementBean=gson.fromJson(msgObject.toString(),SettlementBean.class);
                                    List<PV_LIST> data=settlementBean.getPV_LIST();
                                    // Copies the seven yearly totals into a separate bean for the
                                    // totals row.
                                    SettleYearBean settleYearBean=new SettleYearBean();
                                    settleYearBean.setGENER_QUANTITY_YEAR(settlementBean.getGENER_QUANTITY_YEAR());
                                    settleYearBean.setGRID_QUANTITY_YEAR(settlementBean.getGRID_QUANTITY_YEAR());
                                    settleYearBean.setSUBSIDY_COST_YEAR(settlementBean.getSUBSIDY_COST_YEAR());
                                    settleYearBean.setGRID_COST_YEAR(settlementBean.getGRID_COST_YEAR());
                                    settleYearBean.setSELFUSE_QUANTITY_YEAR(settlementBean.getSELFUSE_QUANTITY_YEAR());
                                    settleYearBean.setTOTAL_STATEMENT_COST_YEAR(settlementBean.getTOTAL_STATEMENT_COST_YEAR());
                                    settleYearBean.setSELFUSE_STATEMENT_COST_YEAR(settlementBean.getSELFUSE_STATEMENT_COST_YEAR());

                                    /*
                                    数据  yearBean 是总计
                                     */
                                    initScroll(data,settleYearBean);
                                }else{
                                    Utils.showTs("数据获取失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showRequestErrorTs();
                    }
                });
    }

    /**
     * Rebuilds datas from scratch. For example, 12 monthly entries give 13 rows: months 0–11 with
     * the month in "title", then a 总计 row at index 12. An empty list leaves the table empty with
     * no totals row.
     */
    private void initScroll(List<PV_LIST> data, SettleYearBean yearBean) {
        datas.clear();
        for(PV_LIST pv:data){
            Map<String,String>map=new HashMap<>();
            map.put("title",pv.getMOTH());
            map.put("data_1",pv.getGENER_QUANTITY());
            map.put("data_2",pv.getGRID_QUANTITY());
            map.put("data_3",pv.getSUBSIDY_PRICE());
            map.put("data_4",pv.getGRID_PRICE());
            map.put("data_5",pv.getSUBSIDY_COST());
            map.put("data_6",pv.getGRID_COST());
            map.put("data_7",pv.getTOTAL_STATEMENT_COST());
            map.put("data_8",pv.getSELFUSE_QUANTITY());
            map.put("data_9",pv.getSELFUSE_PRICE());
            map.put("data_10",pv.getSELFUSE_STATEMENT_COST());
            datas.add(map);
        }
        if(datas.size()!=0){
            Map<String,String>map=new HashMap<>();
            map.put("title","总计");
            map.put("data_1",yearBean.getGENER_QUANTITY_YEAR());
            map.put("data_2",yearBean.getGRID_QUANTITY_YEAR());
            // Price columns have no yearly figure. The "-" is shown as is, because getView skips
            // two-decimal formatting for it.
            map.put("data_3","-");
            map.put("data_4","-");
            map.put("data_5",yearBean.getSUBSIDY_COST_YEAR());
            map.put("data_6",yearBean.getGRID_COST_YEAR());
            map.put("data_7",yearBean.getTOTAL_STATEMENT_COST_YEAR());
            map.put("data_8",yearBean.getSELFUSE_QUANTITY_YEAR());
            map.put("data_9","-");
            map.put("data_10",yearBean.getSELFUSE_STATEMENT_COST_YEAR());
            datas.add(map);
        }
        // The totals row is added last, so getView's last-position check colours it.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnRight)
    public void onViewClicked() {
        // The picker opens on the current calendar year, not on the year shown in time.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This local time shadows the field. The field is set before initData because
                // initData reads it.
                String time = new SimpleDateFormat("yyyy", Locale.CHINA)
                        .format(date);
                JiesuanActivity.this.time = time;
                initData();
                btnRight.setText(time+"年");
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setDate(selectedDate)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorAccent))
                .build();
        pvTime.show();
    }

    /**
     * Gives a newly inflated row the horizontal offset of the most recently registered scroll
     * view, so rows created while the table is scrolled line up with the rest. The scrollTo is
     * posted to the list so it runs after the current getView call instead of on a view still
     * being built. At offset 0 nothing is posted. The view is added only after the last entry has
     * been read, so it never copies its own offset.
     */
    public void addHViews(final CHScrollView2 hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            CHScrollView2 scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                hlistviewScrollList.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }

    /**
     * l and t are the new offsets of the view that scrolled. Every other registered view, header
     * included, is animated to the same place.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (CHScrollView2 scrollView : mHScrollViews) {
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Replaces SimpleAdapter's getView entirely. It keeps its own references to the constructor
     * arguments, which getView uses.
     */
    class ScrollAdapter extends SimpleAdapter {
        private Context context;
        private List<? extends Map<String, ?>> datas;
        private int res;
        private String[] from;
        private int[] to;

        public ScrollAdapter(Context context, List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.context = context;
            this.datas = data;
            this.res = resource;
            this.from = from;
            this.to = to;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获得ViewHolder
            View v = convertView;
            // A scroll view is registered only when a row is first inflated. Recycled rows keep
            // their earlier registration, so each one appears in mHScrollViews once.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(this.res, null);

                JiesuanActivity.this.addHViews((CHScrollView2) v.findViewById(R.id.item_chscroll_scroll));

                // The tag caches the eleven child views in the same order as to and from, so
                // recycled rows skip findViewById.
                View[] holder = new View[to.length];
                for (int i = 0; i < to.length; i++) {
                    View tv = v.findViewById(to[i]);
                    holder[i] = tv;
                }

                v.setTag(holder);
            }

            View[] holders = (View[]) v.getTag();

            // 设置资源
            int len = holders.length;
            ((TextView) holders[0]).setText(datas.get(position).get(from[0]).toString());
            // Columns 1–10 go through MyTools.getTwoDecimalFromStr. Column 0, the month or 总计, is
            // set raw.
            for (int i = 1; i < len; i++) {
                String res=datas.get(position).get(from[i]).toString();
                if(res.equals("-")){
                    ((TextView) holders[i]).setText(res);
                }else{
                    ((TextView) holders[i]).setText(MyTools.getTwoDecimalFromStr(res));
                }

            }

            // The last position gets the accent colour, which is the totals row whenever there is
            // data. The else branch resets to black because a recycled view may still carry the
            // accent colour.
            if(position==datas.size()-1){
                for (int i = 0; i < len; i++) {
                    TextView textView=((TextView) holders[i]);
                    textView.setTextColor(ContextCompat.getColor(JiesuanActivity.this,R.color.colorAccent));
                }
            }else{
                for (int i = 0; i < len; i++) {
                    TextView textView=((TextView) holders[i]);
                    textView.setTextColor(ContextCompat.getColor(JiesuanActivity.this,R.color.text_color_default_black));
                }
            }

            return v;
        }


    }
}
