/*
 * Shows yearly energy report rows for a chosen company and station, and opens each report as a
 * Word document, downloading it first if it is not already on disk. The company and station
 * indices start from values saved in MyTools, and the company list arrives through dataStore. Each
 * change of year, company or station asks the presenter for a new report list, which comes back
 * through onSuccess. Opening a report goes from see to loadReport, then onReportonSuccess, then a
 * FinalHttp download to the path that see stored in filePath, and finally openOffice. The progress
 * dialog is shared across these calls through the dialog field.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.NumberPicker;

import com.galvara.sgj18.R;
import com.galvara.sgj18.additional.widget.ActionSheetDialog;
import com.galvara.sgj18.module_IECM.adapter.EnergyAnalysisAdapter;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.fragment.CompanyDialogFragment2;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;
import com.galvara.sgj18.module_IECM.impl.onSeeReportListener;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.EnergyAnalysisPresenter;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.CustomDialog;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @explain: 能源分析
 */
public class EnergyAnalysisFragment extends BaseFragment<IEnergyAnalysisView, EnergyAnalysisPresenter> implements IEnergyAnalysisView, onSeeReportListener {

    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.lv_report)
    ListView lvReport;
    private EnergyAnalysisAdapter adapter;//能源报表适配器
    /**
     * Backing list handed to the adapter. onSuccess refills this same object rather than replacing
     * it, so the adapter keeps showing the current rows.
     */
    private List<EnergyAnalysisBean> list = new ArrayList<>();
    /**
     * Stays null until dataStore runs, and the click handlers call data.size(), so they depend on
     * it having arrived first.
     */
    private List<CompanyStationsInfoBean> data;//公司数据
    private int year;//年
    private int stationIndex;//电站下标
    private int companyIndex;//公司下标
    /**
     * Company names in the same order as data, so a name's position is also its company index.
     */
    private ArrayList<String> companys = new ArrayList<>();//公司列表
    private List<String> stations = new ArrayList<>();//厂站集合
    private Dialog dialog;//对话框
    Unbinder unbinder;
    String fileName = "";//文件名
    /**
     * Set by see and read by onReportonSuccess, which downloads to this path, so see must run
     * before the download starts.
     */
    String filePath = "";//文件路径
    /**
     * see sets this to true before each report request. The first download progress tick closes
     * the loading dialog and clears the flag, so later ticks leave the dialog alone.
     */
    boolean is = true;//是否显示对话框


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_energy_analysis, null);
        // Binding must happen before initView and initData, because both use the bound views; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        initView();
        initData();
        return v;
    }

    private void initView() {
        adapter = new EnergyAnalysisAdapter(getActivity(), list);
        lvReport.setAdapter(adapter);
        adapter.setOnSeeReportListener(this);
    }

    private void initData() {
        // Reads back the indices that the company and station pickers below save with putCompanyId
        // and putStationId.
        companyIndex = MyTools.getCompanyId();
        stationIndex = MyTools.getStationId();
        year = Calendar.getInstance().get(Calendar.YEAR); //年
        tvYear.setText(year + "年");
        // Only the company list is requested here; dataStore requests the report list once a
        // company and station are known.
        mPresenter.fetchCSData(); //请求数据
    }

    @Override
    protected EnergyAnalysisPresenter createPresenter() {
        return new EnergyAnalysisPresenter();
    }

    /**
     * 功能描述 : 报表列表显示
     */
    //获取数据中
    @Override
    public void onLoading() {
        // The dialog is kept in the shared field so onSuccess or onFailure can stop it;
        // onReportLoading writes the same field.
        dialog = CustomDialog.getInstance().start(getActivity());
    }

    //成功
    @Override
    public void onSuccess(List<EnergyAnalysisBean> mList) {
        CustomDialog.getInstance().stop(dialog);
        // Clearing and then copying keeps the adapter's list object, and an empty mList leaves the
        // report list empty.
        list.clear();
        for (EnergyAnalysisBean bean : mList) {
            list.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    //失败
    @Override
    public void onFailure() {
        CustomDialog.getInstance().stop(dialog);
    }


    /**
     * 功能描述 : 站点选择
     */
    //获取数据
    @Override
    public void dataStore(List<CompanyStationsInfoBean> mData) {
        data = mData;
        CompanyStationsInfoBean bean = null;
        // The saved companyIndex may not fit the new list, for example index 3 with two companies.
        // In that case bean stays null, so no names are shown and no reports are requested.
        if(data.size()>companyIndex){
            bean = data.get(companyIndex);
            tvCompanyName.setText(bean == null ? "" : bean.getCName());
        }

        // A company with no stations leaves the station label unchanged.
        if (bean != null && bean.getStations().size() > 0) {
            StationInfoBean bean2 = bean.getStations().get(stationIndex);
            tvStationName.setText(bean2 == null ? "" : bean2.getName());
        }

        //没有公司或厂站时不请求
        if (bean != null && bean.getStations().size() > 0) {
            // Uses the same check as above, so a report list is requested only when a company with
            // at least one station exists.
            mPresenter.loadReportList(data.get(companyIndex).getStations().get(stationIndex).getID() + "", year + ""); //请求报表集合
        }

    }


    /**
     * 功能描述 : 查看报表
     */
    //点击操作
    @Override
    public void see(int position) {
        // The name joins station ID, report ID and a fixed suffix, so station 12 with report 7
        // gives 12-7report.doc, and each station's report gets its own file.
        fileName = data.get(companyIndex).getStations().get(stationIndex).getID() + "-" + list.get(position).getId() + "report" + ".doc";
        //文件夹不存在就创建
        File file = new File(Constants.WORD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = Constants.WORD_DIR + fileName;//文件路径
        File doc = new File(filePath);
        // Any file already at this path counts as a finished download, which is why a failed
        // download deletes its file.
        if (doc.exists()) {
            //已经下载，可以直接打开
            openOffice(doc);
        } else {
            //未下载，直接请求
            is = true;
            // position is passed along with the request. onReportonSuccess then uses the position
            // it receives to pick the row whose progress is shown.
            mPresenter.loadReport(list.get(position).getId(), position);
        }
    }

    /**
     * @param document :文件
     *                 打开文件
     */
    private void openOffice(File document) {
        // Builds a VIEW intent with the Word MIME type, so any installed app that handles that
        // type can open the file.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From Android 7.0, file URIs may not be handed to other apps, so a content URI is taken
        // from FileProvider and read permission is granted. Its authority has to match the
        // provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    getActivity().getApplicationContext().getPackageName() + ".provider", document);//包名.provider
        } else {//否则使用Uri.fromFile(file)方法获取Uri
            uri = Uri.fromFile(document);
        }
        intent.setDataAndType(uri, "application/msword");
        try {
            // If no app handles the type, a toast suggests installing an office app instead of
            // letting the exception end the screen.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showTs("请前往安装wps软件");
        }


    }

    //请求报表中
    @Override
    public void onReportLoading() {
        dialog = CustomDialog.getInstance().start(getActivity());
    }

    //请求报表成功
    @Override
    public void onReportonSuccess(String url, final int position) {
        // A new FinalHttp client is made for each download. The file goes straight to filePath,
        // which is also captured in target so a failure can delete it.
        FinalHttp http = new FinalHttp();
        final File target = new File(filePath);
        http.download(url, filePath, new AjaxCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                int progress;
                //截取百分比并显示
                if (current == count || current == 0) {
                    progress = 100;
                } else {
                    // Progress is a whole percent: current 512 of count 2048 gives 25, and when
                    // current equals count it is 100.
                    progress = (int) ((float) current / count * 100f);
                }
                //隐藏对话框
                if (is) {
                    CustomDialog.getInstance().stop(dialog);
                    is = false;
                }

                adapter.setIsShowMap(position, progress);
            }

            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                Utils.showTs("下载成功");
                // Once the download finishes the row gets -1 instead of a 0 to 100 value. A viewer
                // is opened only while the screen is still there.
                adapter.setIsShowMap(position, -1);
                if (getActivity() != null) openOffice(file);


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Utils.showTs("下载失败" + strMsg);
                // A partial file would pass for a downloaded one in see().
                target.delete();
                // Also stopped here for the case where the failure arrives before any progress
                // tick has closed the dialog.
                CustomDialog.getInstance().stop(dialog);
            }
        });
    }

    //请求报表失败
    @Override
    public void onReportFailure() {
        Utils.showTs(getString(R.string.str_err_request));
        CustomDialog.getInstance().stop(dialog);
    }


    /**
     * One handler serves the four bound views. The year, search and station cases need data from
     * dataStore first.
     */
    @OnClick({R.id.tv_year, R.id.btn_search, R.id.ll_company, R.id.ll_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //年份选择
            case R.id.tv_year:
                NumberPicker picker = new NumberPicker(getActivity());
                picker.setLineVisible(false);
                picker.setOffset(2);//偏移量
                // Selectable years run from 2010 to the current year in steps of 1, starting on the
                // current year.
                picker.setRange(2010, Calendar.getInstance().get(Calendar.YEAR), 1);//数字范围
                // Formats the current date as a four-digit year, the same value as the top of the
                // range, so the wheel opens on this year.
                picker.setSelectedItem(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()).substring(0, 4)));
                picker.setLabel("年");
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        year = item.intValue();
                        // Here the label shows only the number, while initData adds the 年 suffix.
                        tvYear.setText(item.intValue() + "");
                        //刷新（没有公司或厂站时不请求）
                        if (data.size() <= companyIndex || data.get(companyIndex).getStation(stationIndex) == null) return;
                        mPresenter.loadReportList(data.get(companyIndex).getStations().get(stationIndex).getID() + "", year + "");
                    }
                });
                picker.show();
                break;
            //查询
            case R.id.btn_search:
                // Without a company or station there is nothing to search.
                if (data.size() <= companyIndex || data.get(companyIndex).getStation(stationIndex) == null) return;
                mPresenter.loadReportList(data.get(companyIndex).getStations().get(stationIndex).getID() + "", year + ""); //请求报表集合
                break;
            //公司选择
            case R.id.ll_company:
                // There is nothing to choose before any companies have arrived.
                if (data.size() == 0) return;
                companys.clear();
                for (CompanyStationsInfoBean bean : data) {
                    companys.add(bean.getCName());
                }
                CompanyDialogFragment2 dialogFragment = new CompanyDialogFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tag", "1");
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnSelectedListener(new OnSelectetGListener() {
                    @Override
                    public void onSelected(String name, int childPosition) {
                        // The chosen name is matched against the first equal entry in companys;
                        // with no match, companyIndex keeps its old value.
                        for (int i = 0; i < companys.size(); i++) {
                            if (companys.get(i).equals(name)) {
                                companyIndex = i;
                                break;
                            }
                        }
                        // A childPosition of -1 picks the company's first station.
                        if (childPosition != -1) {
                            stationIndex = childPosition;
                        } else {
                            stationIndex = 0;
                        }

                        // The new indices are saved so initData reads them back the next time the
                        // view is created.
                        MyTools.putCompanyId(companyIndex);
                        MyTools.putStationId(stationIndex);

                        tvCompanyName.setText(companys.get(companyIndex));
                        StationInfoBean bean2 = data.get(companyIndex).getStation(stationIndex);
                        tvStationName.setText(bean2 == null ? "" : bean2.getName());
                        //刷新
                        if (bean2 != null) {
                            mPresenter.loadReportList(bean2.getID() + "", year + ""); //请求报表集合
                        }
                        // Posts a refresh event on EventBus for other subscribers; this screen has
                        // already requested its own list just above.
                        EventBus.getDefault().post(new FirstEvent("refresh"));
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            //厂站选择
            case R.id.ll_station:
                if (data.size() == 0 || data.get(companyIndex).getStations().size() == 0) return;
                stations.clear();
                List<StationInfoBean> stationData = data.get(companyIndex).getStations();
                for (StationInfoBean bean : stationData) {
                    stations.add(bean.getName());
                }
                ActionSheetDialog dialog_station = new ActionSheetDialog(getContext()).builder();
                dialog_station.setTitle("请选择变电站");
                // Back presses and outside touches do not dismiss the sheet.
                dialog_station.setCancelable(false);
                dialog_station.setCanceledOnTouchOutside(false);
                for (int i = 0; i < stations.size(); i++) {
                    dialog_station.addSheetItem(stations.get(i), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // This handler treats which as counting from 1, so the first
                                    // sheet item gives station index 0, which matches the order of
                                    // stations and getStations.
                                    stationIndex = which - 1;
                                    MyTools.putStationId(stationIndex);
                                    tvStationName.setText(stations.get(stationIndex));
                                    //刷新
                                    mPresenter.loadReportList(data.get(companyIndex).getStations().get(stationIndex).getID() + "", year + ""); //请求报表集合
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
        // Releases the ButterKnife bindings. A download callback can still fire after this, which
        // is why onSuccess checks getActivity before opening a file.
        unbinder.unbind();
    }
}
