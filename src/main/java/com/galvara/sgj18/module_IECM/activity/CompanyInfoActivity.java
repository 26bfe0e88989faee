/*
 * Shows one company's and one station's base information, lets the user edit the manager and
 * person-in-charge contacts, and posts the edits back to the server. onCreate binds the views,
 * loads the locally stored company list and then calls initData. initData needs that list because
 * it picks the company and station by the indices MyTools.getCompanyId() and
 * MyTools.getStationId(). It requests getStationBaseInfo and fills the views from the reply. The
 * commit button leads through onViewClicked to update, which checks the four editable fields and
 * sends updateSub with the same company and station IDs.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.ComBaseInfoBean;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyInfoActivity extends BaseCompatActivity {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_acreage)
    TextView tvAcreage;
    @BindView(R.id.tv_company_person_num)
    TextView tvCompanyPersonNum;
    @BindView(R.id.tv_registered_money)
    TextView tvRegisteredMoney;
    @BindView(R.id.tv_com_num)
    TextView tvComNum;
    @BindView(R.id.tv_transf_num)
    TextView tvTransfNum;
    @BindView(R.id.tv_monitorsite_num)
    TextView tvMonitorsiteNum;
    @BindView(R.id.tv_contract_cap)
    TextView tvContractCap;
    @BindView(R.id.tv_run_cap)
    TextView tvRunCap;
    @BindView(R.id.et_com_manager)
    EditText etComManager;
    @BindView(R.id.et_com_manager_phone)
    EditText etComManagerPhone;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_use_num)
    TextView tvUseNum;
    @BindView(R.id.et_charger)
    EditText etCharger;
    @BindView(R.id.et_charger_phone)
    EditText etChargerPhone;
    @BindView(R.id.tv_line_name)
    TextView tvLineName;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Companies loaded from MyDB in onCreate, each carrying a CID and a stations list. Both
     * requests index this list with MyTools.getCompanyId() and then the station list with
     * MyTools.getStationId(), so those indices must fall inside the lists.
     */
    private List<CompanyStationsInfoBean> data;
    private MyDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "企业信息");

        // Must run before initData, which reads data straight away to build its request.
        db = MyDB.getInstance(this);
        data = db.loadAllCompanys();

        initData();
    }

    private void initData(){

        // Sends the company CID and the station ID as strings, each made by joining a number with
        // "". The reply arrives asynchronously, so the views stay empty until onResponse fills
        // them.
        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .getStationBaseInfo(data.get(MyTools.getCompanyId()).getCID()+"",data.get(MyTools.getCompanyId()).getStations().get(MyTools.getStationId()).getID()+"")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for an error status, is ignored silently
                        // and the views stay as laid out.
                        if (response.body() != null){
                            Utils.print("变电站基本信息额："+response.body().toString());
                            try {
                                JSONObject object=new JSONObject(response.body().toString());
                                // Only code "1" fills the views; any other code leaves them
                                // unchanged and shows no message. On success msg holds two
                                // objects: company, which Gson parses into ComBaseInfoBean, and
                                // sub, which is read field by field.
                                if (object.getString("code").equals("1")){
                                    JSONObject object1=object.getJSONObject("msg");
                                    JSONObject comObj=object1.getJSONObject("company");
                                    ComBaseInfoBean bean=new Gson().fromJson(comObj.toString(),ComBaseInfoBean.class);
                                    tvCompanyName.setText(bean.getName());
                                    tvAcreage.setText(bean.getArea());
                                    tvCompanyPersonNum.setText(bean.getEmployee_count());
                                    tvRegisteredMoney.setText(bean.getRegister_funds());
                                    tvComNum.setText(bean.getUser_number());
                                    // Counts and capacities get a unit suffix appended as plain
                                    // text, so a contract capacity of 500 shows as 500kVA.
                                    tvTransfNum.setText(bean.getVol_trans_count()+"台");
                                    tvMonitorsiteNum.setText(bean.getMonitor_count()+"个");
                                    tvContractCap.setText(bean.getContract_capacity()+"kVA");
                                    tvRunCap.setText(bean.getRun_compacity()+"kVA");
                                    etComManager.setText(bean.getElec_responser());
                                    etComManagerPhone.setText(bean.getResponser_tel());

                                    // getString throws JSONException if any of these five keys is
                                    // missing. That lands in the catch below after the company
                                    // views have already been filled.
                                    JSONObject subObj=object1.getJSONObject("sub");
                                    String name=subObj.getString("RESOURCE_NAME");
                                    String USER_NUMBER=subObj.getString("USER_NUMBER");
                                    String ELEC_RESPONSER=subObj.getString("ELEC_RESPONSER");
                                    String RESPONSER_TEL=subObj.getString("RESPONSER_TEL");
                                    String LINE_IN_NAME=subObj.getString("LINE_IN_NAME");
                                    tvStationName.setText(name);
                                    tvUseNum.setText(USER_NUMBER);
                                    // The server can send the literal text (null) for an empty
                                    // contact. It is shown as an empty field, so update's empty
                                    // check asks the user to fill it in.
                                    etCharger.setText(ELEC_RESPONSER.equals("(null)") ? "" : ELEC_RESPONSER);
                                    etChargerPhone.setText(RESPONSER_TEL.equals("(null)") ? "" : RESPONSER_TEL);
                                    tvLineName.setText(LINE_IN_NAME);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.showTs("数据解析失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Utils.showTs("请求失败");
                    }
                });

    }

    /**
     * Both bound views reach this method through the view binding's debouncing listener. A click
     * on the line name takes no action.
     */
    @OnClick({R.id.tv_line_name, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_line_name:
                break;
            case R.id.btn_commit:
                update();
                break;
        }
    }

    /**
     * Reads the four editable fields, trimmed, and checks them in the order shown, reporting only
     * the first empty one; a field holding only spaces counts as empty. When all four are filled
     * it sends updateSub with the company and station IDs plus the two contact pairs.
     */
    private void update(){
        String manager_name=etComManager.getText().toString().trim();
        String manager_phone=etComManagerPhone.getText().toString().trim();
        String ELEC_RESPONSER=etCharger.getText().toString().trim();
        String RESPONSER_TEL=etChargerPhone.getText().toString().trim();

        if (manager_name.equals("")){
            Utils.showTs("请输入企业用电主管");
        }else if (manager_phone.equals("")){
            Utils.showTs("请输入企业用电主管电话");
        }else if (ELEC_RESPONSER.equals("")){
            Utils.showTs("请输入用电负责人");
        }else if (RESPONSER_TEL.equals("")){
            Utils.showTs("请输入负责人电话");
        }else {

            // The button stays disabled while the request runs so it cannot be sent twice. Both
            // callbacks restore its label and enable it again.
            btnCommit.setText("数据提交中...");
            btnCommit.setEnabled(false);
            Map<String,String> map=new HashMap<>();
            map.put("companyid",data.get(MyTools.getCompanyId()).getCID()+"");
            map.put("com_elec_responser",manager_name);
            map.put("com_responser_tel",manager_phone);
            map.put("resourceid",data.get(MyTools.getCompanyId()).getStations().get(MyTools.getStationId()).getID()+"");
            map.put("elec_responser",ELEC_RESPONSER);
            map.put("responser_tel",RESPONSER_TEL);
            RetrofitManager
                    .getInstance()
                    .createReq(ApiService.class)
                    .updateSub(map)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Restored before parsing, so the button is usable again even when the
                            // body is null or fails to parse.
                            btnCommit.setText("点击确认修改");
                            btnCommit.setEnabled(true);
                            if (response.body() != null){
                                Utils.print(response.body().toString());
                                try {
                                    JSONObject object=new JSONObject(response.body().toString());
                                    // Code "1" closes the activity; any other code keeps the form
                                    // open so the user can retry.
                                    if (object.getString("code").equals("1")){
                                        Utils.showTs("修改成功");
                                        finish();
                                    }else {
                                        Utils.showTs("提交失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Utils.showTs("请求失败");
                            btnCommit.setText("点击确认修改");
                            btnCommit.setEnabled(true);
                        }
                    });

        }

    }
}
