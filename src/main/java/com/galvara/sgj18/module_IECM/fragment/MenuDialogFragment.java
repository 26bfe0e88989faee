/*
 * Shows a side menu as a dialog pinned to the top-right corner of the screen, sized from the
 * display metrics. Each row click closes the dialog first and then starts the matching activity.
 * The exit row asks for confirmation and then logs out. Logging out clears four database tables,
 * the "login" preferences and the push alias, resets the push count and posts a "finish" event on
 * EventBus for its subscribers.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.CompanyInfoActivity;
import com.galvara.sgj18.module_IECM.activity.ResetPasswordActivity;
import com.galvara.sgj18.module_IECM.activity.TempActivity;
import com.galvara.sgj18.module_IECM.activity.UserComplaintSuggestActivity;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivity;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

public class MenuDialogFragment extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.ll_one_pic)
    LinearLayout llOnePic;
    @BindView(R.id.ll_device_monitor)
    LinearLayout llDeviceMonitor;
    @BindView(R.id.ll_alarm_info)
    LinearLayout llAlarmInfo;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_use_analysis)
    LinearLayout llUseAnalysis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which has not
        // happened yet while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Makes the window background transparent so only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.dialog_fragment_animation);
        // Sets the dim level of the area behind the dialog to half.
        getDialog().getWindow().getAttributes().dimAmount = 0.5f;
        View v = inflater.inflate(R.layout.fragment_menu, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, when the dialog window exists and is being shown. On a 1080x1920
        // display the size is 1080*2/5 = 432 by 1920*5/7 = 1371, since integer division truncates.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // Multiplying before dividing keeps the integer result close; 1080/5*2 would also give
        // 432, but 1920/7*5 would give 1370.
        getDialog().getWindow().setLayout(width * 2 / 5, height * 5 / 7);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_company_info, R.id.ll_suggestion, R.id.ll_one_pic, R.id.ll_device_monitor, R.id.ll_alarm_info, R.id.ll_change_password, R.id.ll_exit, R.id.ll_main,R.id.ll_use_analysis})
    public void onViewClicked(View view) {
        // Runs for every row, so ll_main, which has no case body, only closes the menu.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_main:
                break;
            case R.id.ll_company_info:
                Intent intent2 = new Intent(getContext(), CompanyInfoActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_suggestion:
                Intent intent6 = new Intent(getActivity(), UserComplaintSuggestActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_one_pic:
                Intent i = new Intent(getActivity(), TempActivity.class);
                // Two rows open the same activity, and the "tag" extra ("pic" or "monitor") is
                // what tells them apart.
                i.putExtra("tag", "pic");
                startActivity(i);
                break;
            case R.id.ll_device_monitor:
                Intent i1 = new Intent(getActivity(), TempActivity.class);
                i1.putExtra("tag", "monitor");
                startActivity(i1);
                break;
            case R.id.ll_alarm_info:
                Intent intent1 = new Intent(getActivity(), AlarmActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_change_password:
                Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                // Passes the current user code under the "account" key.
                intent.putExtra("account", MyTools.getIECMUserCode());
                startActivity(intent);
                break;
            case R.id.ll_exit:
                // The negative button has no listener and only closes the alert; logout happens
                // only on the positive button.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定退出账号吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }


    /**
     * Logs out by removing the stored company and station data, the saved login state and the push
     * registration, then asks listeners to finish.
     */
    private void exit() {
        //退出账号，清除所有数据
        MyDB myDB = MyDB.getInstance(getActivity());
        myDB.clearTableContent("company");
        myDB.clearTableContent("station");
        myDB.clearTableContent("companypv");
        myDB.clearTableContent("stationpv");

        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear then apply writes the empty preferences in the background; reads in this process
        // already see them empty.
        editor.clear();
        editor.apply();
        // Replaces the push alias with a fixed value and passes no callback, so the result of the
        // change is not observed here.
        JPushInterface.setAlias(MyApplication.getContext(), "a", null);
        MyTools.setPushNum0();
        // Subscribers to FirstEvent receive the string "finish"; this method itself does not close
        // any screen.
        EventBus.getDefault().post(new FirstEvent("finish"));
    }
}
