/*
 * Shows a station's web page in a WebView with company and station pickers, driven by a tag
 * argument that goes to the presenter and to the company dialog. When tag is "2", tapping the
 * station row does nothing. Views are looked up by ID in initViews, and the last choice is
 * restored from the Pv indices in MyTools. A choice only takes effect when the picked station's
 * resource type ID is "701"; otherwise it goes to IntoPVTool.backEnergy and this fragment's
 * indices and labels stay as they were. Accepted choices update the labels, persist the indices,
 * fetch the station's picture ID and post FirstEvents, while incoming "refresh21" and "re1" events
 * resync the selection or reload the list.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.activity.PVModuleActivity;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.PrimaryFigurePresenter;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_IECM.utils.IntoPVTool;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrimaryFigureFragment2 extends BaseFragment<IPrimaryFigureView, PrimaryFigurePresenter> implements
        IPrimaryFigureView , View.OnClickListener{

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; the views themselves are found
     * with findViewById in initViews.
     */
    Unbinder unbinder;

    /**
     * The inflated layout, kept so initViews can look views up in it.
     */
    private View view;
    private WebView wvPrimaryFig;
    private TextView tvCompany;
    private TextView tvStation;
    private RelativeLayout rlCompany;
    private RelativeLayout rlStation;
    private TextView tv_tip;
    private List<CompanyStationsInfoBean> data; //一次接口返回的数据
    private ArrayList<String> companys = new ArrayList<>(); //公司选择列表
    private List<String> stations = new ArrayList<>();  //变电站选择列表
    private int companyIndex; //当前选择的公司下标
    private int stationIndex; //当前选择的变电站下标

    private RotateLoading rotateLoading;

    private TextView tv_title_name;

    /**
     * Read from the fragment arguments in onCreate and sent to fetchCSData and the company dialog;
     * the value "2" stops the station picker from opening.
     */
    private String tag ="1"; //光伏:2
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; if the bundle has no "tag" key, getString returns null
        // and replaces the default "1".
        tag = getArguments().getString("tag");

        // The list is requested before the view exists; onCreateView reads data straight away, so
        // dataStore must have been called by then.
        mPresenter.fetchCSData(tag);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_primary_figure, container, false);
        unbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so there is one EventBus registration
        // per view lifetime and onEventMainThread only runs while the views exist.
        EventBus.getDefault().register(this);

        //获取上次选中的公司与站的下标
        companyIndex = MyTools.getPvCompanyId();
        // Both indices come from the Pv slots of MyTools, the same ones this fragment writes after
        // accepting a 701 station.
        stationIndex = MyTools.getPvStationId();

        initDatas();
        // initViews must run before initOnclicks, which uses the layouts it finds, and before the
        // fetch below, whose result showData writes into views it finds.
        initViews();
        initOnclicks();

        // Fetches only when data holds a company with a station at the stored indices.
        if (companyIndex < data.size() && stationIndex < data.get(companyIndex).getStations().size()) {
            mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());
        }

        return view;
    }

    private void initDatas() {

    }

    private void initOnclicks() {
        rlCompany.setOnClickListener(this);
        rlStation.setOnClickListener(this);
    }

    private void initViews() {

        rlCompany = (RelativeLayout)view.findViewById(R.id.rl_company);
        tvCompany = (TextView)view.findViewById(R.id.tv_company);
        tv_tip = (TextView)view.findViewById(R.id.tv_tip);

        tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("一次图");

        CompanyStationsInfoBean bean = null;
        // The company label is set only when data has an entry at companyIndex; otherwise bean
        // stays null and the station label is skipped too.
        if (data.size() > companyIndex) {
            bean = data.get(companyIndex);
            tvCompany.setText(bean == null ? "" : bean.getCName());
        }
        rlStation = (RelativeLayout)view.findViewById(R.id.rl_station);
        tvStation = (TextView)view.findViewById(R.id.tv_station);
        // The station label needs at least one station in the chosen company and takes the one at
        // stationIndex.
        if (bean != null && bean.getStations().size() > 0) {
            StationInfoBean bean1 = bean.getStations().get(stationIndex);
            tvStation.setText(bean1 == null ? "" : bean1.getName());
        }

        wvPrimaryFig = (WebView)view.findViewById(R.id.wv_primary_figure);
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
    }

    @Override
    protected PrimaryFigurePresenter createPresenter() {
        return new PrimaryFigurePresenter();
    }

    @Override
    public void showLoading() {
        rotateLoading.start();
    }

    @Override
    public void showData(String pic_id) {

        // pic_id must be non-null; "0" hides the WebView and shows the tip instead.
        if (pic_id.equals("0")) {
            rotateLoading.stop();
            wvPrimaryFig.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            wvPrimaryFig.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            // For pic_id "42" this gives Constants.URL + "graph/index.jsp?picId=42".
            String url = Constants.URL + "graph/index.jsp?picId=" + pic_id ;
            wvPrimaryFig.loadUrl(url);
            // A plain WebViewClient keeps navigation inside this WebView; the settings enable
            // JavaScript, zoom controls and fitting a wide page to the screen.
            wvPrimaryFig.setWebViewClient(new WebViewClient());
            wvPrimaryFig.getSettings().setJavaScriptEnabled(true);
            wvPrimaryFig.getSettings().setBuiltInZoomControls(true);
            wvPrimaryFig.getSettings().setUseWideViewPort(true);
            wvPrimaryFig.getSettings().setLoadWithOverviewMode(true);
            // Both branches stop the spinner started by showLoading.
            rotateLoading.stop();
        }

    }

    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        // The only place data is assigned; onCreateView, initViews, both pickers and the event
        // handler all read it.
        this.data = data;
    }

    //选择供电公司以及变电站的时候
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company:
                if (data.size() == 0) {
                    break;
                }
                companys.clear();

                for (CompanyStationsInfoBean bean : data) {
                    companys.add(bean.getCName());
                }
                // The dialog receives the same tag as this fragment through its arguments.
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag",tag);
                dialogFragment.setArguments(bundle);

                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {

                        // The choice is held in temporaries so that a rejected or non-701 station
                        // leaves companyIndex and stationIndex untouched; an unmatched name falls
                        // back to company 0 and a childPosition of -1 to station 0.
                        int tempCompanyIndex = 0;
                        int tempStationIndex = 0;
                        for (int i = 0; i < companys.size(); i++) {
                            if (companys.get(i).equals(name)) {
                                tempCompanyIndex = i;
                                break;
                            }
                        }
                        if (childPosition != -1) {
                            tempStationIndex = childPosition;
                        }
                        // A station index past the end of the chosen company's list is dropped
                        // with no change to labels, indices or the loaded page.
                        if (tempStationIndex >= data.get(tempCompanyIndex).getStations().size()) {
                            return;
                        }
                        //所选站不是光伏站(701)时交给IntoPVTool处理

                        if(!"701".equals(data.get(tempCompanyIndex).getStations().get(tempStationIndex).getResource_type_id())){

                            // backEnergy receives the picked indices, and this fragment keeps its
                            // previous selection.
                            IntoPVTool.backEnergy(getActivity(),tempCompanyIndex,tempStationIndex);

                        }else{
                            companyIndex = tempCompanyIndex;
                            stationIndex = tempStationIndex;

                            //更新供电公司数据
                            tvCompany.setText(companys.get(companyIndex));
                            //更新变电站数据
                            StationInfoBean bean = data.get(companyIndex).getStations().get(stationIndex);
                            tvStation.setText(bean == null ? "" : bean.getName());
                            //加载数据
                            mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());

                            // Indices are saved only after a 701 station is accepted, so the next
                            // onCreateView restores this pair.
                            MyTools.putPvCompanyId(companyIndex);
                            MyTools.putPvStationId(stationIndex);
                            // The company choice posts these two events whatever the tag.
                            EventBus.getDefault().post(new FirstEvent("refresh11"));
                            EventBus.getDefault().post(new FirstEvent("refresh31"));
                        }
                    }
                });
                dialogFragment.show(getChildFragmentManager(),"");
                break;

            case R.id.rl_station:
                // With tag "2" the station row does nothing, so only the company dialog can change
                // the station.
                if(tag.equals("2")){
                    return;
                }
                if (data.size() == 0 || data.get(companyIndex).getStations().size() == 0) {
                    break;
                }
                stations.clear();
                List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }

                ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
                dialog_station.setTitle("请选择变电站");
                dialog_station.setCancelable(false);
                dialog_station.setCanceledOnTouchOutside(false);
                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    // which is treated as 1-based: the first sheet item gives
                                    // which 1 and station 0.
                                    int tempStationIndex = which - 1;

                                    // Same 701 test as the company picker, using the current
                                    // companyIndex.
                                    if(!"701".equals(data.get(companyIndex).getStations().get(tempStationIndex).getResource_type_id())){

                                        IntoPVTool.backEnergy(getActivity(),companyIndex,tempStationIndex);

                                    }else{
                                        stationIndex = tempStationIndex ;
                                        MyTools.putPvStationId(stationIndex);
                                        //更新变电站数据
                                        tvStation.setText(stations.get(stationIndex));

                                        // In this branch the type is already "701", so every
                                        // accepted station opens PVModuleActivity with its ID as
                                        // extra "id", and the fetch below still runs.
                                        if(data.get(companyIndex).getStations().get(stationIndex).getResource_type_id().equals("701")){
                                            //判断是否是光伏变电站进去光伏 页面
                                            Intent intent = new Intent(getActivity(),PVModuleActivity.class);
                                            intent.putExtra("id","" + data.get(companyIndex).getStations().get(stationIndex).getID());
                                            startActivity(intent);
                                        }

                                        //加载数据
                                        mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());


                                        // Tag "1" posts refresh1 and refresh3; a tag other than
                                        // "1" or "2" posts nothing.
                                        if(tag.equals("1")){
                                            EventBus.getDefault().post(new FirstEvent("refresh1"));
                                            EventBus.getDefault().post(new FirstEvent("refresh3"));
                                        }else if(tag.equals("2")){
                                            EventBus.getDefault().post(new FirstEvent("refresh11"));
                                            EventBus.getDefault().post(new FirstEvent("refresh31"));
                                        }
                                    }

                                }
                            });
                }
                dialog_station.show();
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent; messages other than
     * "refresh21" and "re1" are ignored.
     */
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (msg.equals("refresh21")) {
            // Re-reads the Pv indices, rebuilds companys and the labels, and fetches that station
            // with no range checks, so the stored indices must be within data and the company's
            // station list.
            companyIndex = MyTools.getPvCompanyId();
            stationIndex = MyTools.getPvStationId();

            companys.clear();

            for (CompanyStationsInfoBean bean : data) {
                companys.add(bean.getCName());
            }
            //更新供电公司数据
            tvCompany.setText(companys.get(companyIndex));
            //更新变电站数据
            StationInfoBean bean = data.get(companyIndex).getStations().get(stationIndex);
            tvStation.setText(bean == null ? "" : bean.getName());
            //加载数据
            mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());
        }else if(msg.equals("re1")){

            // Requests the company/station list again for the current tag.
            mPresenter.fetchCSData(tag);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching onEventMainThread once the views are gone,
        // and lets the next onCreateView register again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
