/*
 * Collects a complaint or suggestion: free text plus three yes/no questions, each a RadioGroup.
 * Every radio change goes through onCheckedChanged, which records the answer as "1" or "0" in
 * tag1–tag3 and sets flag to "1". Submitting is refused when the text is blank and no radio has
 * been touched. Otherwise commitData sends the user id, the three tags, the text and a fixed "2"
 * through ApiService.saveSuggestion, then closes the screen when the server answers code "1".
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 投诉反馈
 */
public class UserComplaintSuggestActivity extends BaseCompatActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.arb_01_yes)
    AppCompatRadioButton arb01Yes;
    @BindView(R.id.arb_01_no)
    AppCompatRadioButton arb01No;
    @BindView(R.id.rg_01)
    RadioGroup rg01;
    @BindView(R.id.arb_02_yes)
    AppCompatRadioButton arb02Yes;
    @BindView(R.id.arb_02_no)
    AppCompatRadioButton arb02No;
    @BindView(R.id.rg_02)
    RadioGroup rg02;
    @BindView(R.id.arb_03_yes)
    AppCompatRadioButton arb03Yes;
    @BindView(R.id.arb_03_no)
    AppCompatRadioButton arb03No;
    @BindView(R.id.rg_03)
    RadioGroup rg03;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Answers start as "0", so a question the user never touches is sent as "0".
     */
    private String tag1 = "0";
    private String tag2 = "0";
    private String tag3 = "0";
    /**
     * Becomes "1" on the first radio change and never resets. Touching any question once therefore
     * allows submitting with empty text.
     */
    private String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_suggestion);

        ButterKnife.bind(this);
        ToolbarTool.configToolbar(this, "用户投诉建议");

        rg01.setOnCheckedChangeListener(this);
        rg02.setOnCheckedChangeListener(this);
        rg03.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://提交
                // Whitespace-only text counts as empty because of trim().
                if (etContent.getText().toString().trim().equals("") && flag.equals("0")) {
                    Utils.showTs("您还未做任何操作");
                } else {
                    commitData();
                }
                break;
        }
    }


    private void commitData() {
        // Blank text is sent as "无" rather than an empty string.
        String content = "无";
        if (!etContent.getText().toString().trim().equals("")) {
            content = etContent.getText().toString().trim();
        }
        Utils.print(MyTools.getUserId());
        RetrofitManager.getInstance().createReq(ApiService.class)
                .saveSuggestion(MyTools.getUserId(), tag1, tag2, tag3, content, "2")
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() == null) {
                            return;
                        }
                        Utils.print(response.body().toString());
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // Only code "1" shows the server's message and closes the screen. Any
                            // other code leaves the form open with no feedback.
                            if (object.getString("code").equals("1")) {
                                Utils.showTs(object.getString("msg"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or parsing failure shows the generic request-error toast and
                        // keeps the form open.
                        Utils.showRequestErrorTs();
                    }
                });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        flag = "1";
        switch (checkedId) {
            case R.id.arb_01_yes:
                tag1 = "1";
                break;
            case R.id.arb_01_no:
                tag1 = "0";
                break;
            case R.id.arb_02_yes:
                tag2 = "1";
                break;
            case R.id.arb_02_no:
                tag2 = "0";
                break;
            case R.id.arb_03_yes:
                tag3 = "1";
                break;
            case R.id.arb_03_no:
                tag3 = "0";
                break;
        }
    }


}
