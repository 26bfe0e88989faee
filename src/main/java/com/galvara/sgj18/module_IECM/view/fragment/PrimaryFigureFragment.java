/*
 * Loads a company/station list through the presenter and restores the last chosen company and
 * station indices from MyTools. It then shows a web page for that station in a WebView. The
 * presenter hands the list back through dataStore and the page's picture ID through showData, and
 * showLoading starts the spinner. Tapping the company row opens CompanyDialogFragment2 and tapping
 * the station row opens an ActionSheetDialog. Each choice updates the labels, saves the indices to
 * MyTools, asks the presenter for the new station and posts a "refresh" FirstEvent on EventBus.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.PrimaryFigurePresenter;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_IECM.widget.RotateLoading;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrimaryFigureFragment extends BaseFragment<IPrimaryFigureView, PrimaryFigurePresenter>
        implements IPrimaryFigureView {

    @BindView(R.id.rotateloading)
    RotateLoading rotateloading;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.wv_primary_figure)
    WebView wvPrimaryFigure;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;
    private List<CompanyStationsInfoBean> data; //一次接口返回的数据
    private ArrayList<String> companys = new ArrayList<>(); //公司选择列表
    private List<String> stations = new ArrayList<>();  //变电站选择列表
    /**
     * companyIndex indexes data and stationIndex indexes that company's station list; both are
     * read from MyTools in onCreateView and written back after each selection, so every step below
     * depends on them staying in range.
     */
    private int companyIndex; //当前选择的公司下标
    private int stationIndex; //当前选择的变电站下标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_primary_figure, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The lines below read data, which only dataStore assigns, so dataStore must already have
        // run by the time this call returns.
        mPresenter.fetchCSData("");

        //获取上次选中的公司与站的下标
        companyIndex = MyTools.getCompanyId();
        // The saved company index must still be in range for this data; the station index is
        // checked before get().
        stationIndex = MyTools.getStationId();

        // Runs after the indices are restored because it looks up the labels at companyIndex and
        // stationIndex.
        initViews();

        // Skips the fetch when no companies came back or the company has no station at
        // stationIndex.
        if (data.size() > 0 && data.get(companyIndex).getStations().size() > stationIndex) {
            mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());
        }
        return view;
    }

    /**
     * Sets the company label from data at companyIndex and the station label from that company's
     * list at stationIndex, writing an empty string when the stored bean is null.
     */
    private void initViews() {
        //初始化UI   防止异常
        CompanyStationsInfoBean bean = null;
        // Each level is checked before indexing, so an empty company list or a missing station
        // leaves the labels untouched.
        if (data.size() > 0) {
            bean = data.get(companyIndex);
            tvCompanyName.setText(bean == null ? "" : bean.getCName());
        }
        if (bean != null && bean.getStations().size() > stationIndex) {
            StationInfoBean bean1 = bean.getStations().get(stationIndex);
            tvStationName.setText(bean1 == null ? "" : bean1.getName());
        }
    }

    @Override
    protected PrimaryFigurePresenter createPresenter() {
        return new PrimaryFigurePresenter();
    }

    @Override
    public void showLoading() {
        rotateloading.start();
    }

    /**
     * pic_id must be non-null; "0" means there is no picture to show, so the WebView is hidden and
     * the tip text is shown instead.
     */
    @Override
    public void showData(String pic_id) {
        if (pic_id.equals("0")) {
            rotateloading.stop();
            wvPrimaryFigure.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            wvPrimaryFigure.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            // For pic_id "42" this gives Constants.URL + "graph/?picId=42#/graph".
            String url = Constants.URL + "graph/?picId=" + pic_id + "#/graph";
            wvPrimaryFigure.loadUrl(url);
            // A plain WebViewClient keeps page navigation inside this WebView; the settings enable
            // JavaScript, zoom controls and fitting a wide page to the screen.
            wvPrimaryFigure.setWebViewClient(new WebViewClient());
            wvPrimaryFigure.getSettings().setJavaScriptEnabled(true);
            wvPrimaryFigure.getSettings().setBuiltInZoomControls(true);
            wvPrimaryFigure.getSettings().setUseWideViewPort(true);
            wvPrimaryFigure.getSettings().setLoadWithOverviewMode(true);
            // Both branches stop the spinner, so each showData call ends the loading state started
            // by showLoading.
            rotateloading.stop();
        }

    }

    /**
     * Keeps the presenter's list by reference; the labels, both pickers and the fetch in
     * onCreateView all read from it.
     */
    @Override
    public void dataStore(List<CompanyStationsInfoBean> data) {
        this.data = data;
    }

    @OnClick({R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_company:
                if (data.size() == 0) {
                    break;
                }
                // companys is rebuilt from data on each tap so its positions match data and a
                // chosen name can be turned back into a data index.
                companys.clear();

                for (CompanyStationsInfoBean bean : data) {
                    companys.add(bean.getCName());
                }

                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        // The first company whose name equals the chosen one wins; if none match,
                        // companyIndex keeps its old value.
                        for (int i = 0; i < companys.size(); i++) {
                            if (companys.get(i).equals(name)) {
                                companyIndex = i;
                                break;
                            }
                        }
                        // A childPosition of -1 falls back to station 0; any other value is used
                        // as is.
                        if (childPosition != -1) {
                            stationIndex = childPosition;
                        } else {
                            stationIndex = 0;
                        }
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);
                        //更新供电公司数据
                        tvCompanyName.setText(companys.get(companyIndex));
                        //更新变电站数据
                        StationInfoBean bean = data.get(companyIndex).getStation(stationIndex);
                        // If getStation returns null the label is set empty and the fetch below is
                        // skipped.
                        tvStationName.setText(bean == null ? "" : bean.getName());
                        //加载数据
                        if (bean != null) {
                            mPresenter.fetch("" + bean.getID());
                        }
                        // The event is posted whether or not a station was found.
                        EventBus.getDefault().post(new FirstEvent("refresh"));
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;

            case R.id.ll_station:
                // The sheet opens only when the current company has at least one station.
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
                                    // which is treated as 1-based: tapping the second item gives
                                    // which 2 and stationIndex 1.
                                    stationIndex = which - 1;
                                    MyTools.putStationId(stationIndex);
                                    //更新变电站数据
                                    tvStationName.setText(stations.get(stationIndex));
                                    //加载数据
                                    mPresenter.fetch("" + data.get(companyIndex).getStations().get(stationIndex).getID());
                                    // As with the company choice, the event is posted after the
                                    // fetch for the new station starts.
                                    EventBus.getDefault().post(new FirstEvent("refresh"));
                                }
                            });
                }
                dialog_station.show();
                break;


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }
}
