/*
 * Moves the user between the energy-monitoring screens and PVModuleActivity, first storing the
 * chosen company and station positions through MyTools. A position is an index into the PV list
 * read from MyDB. intoPv and intoPvNoDialog look it up by name, while intoPv2 takes it as given.
 * Every method except intoPvNoDialog asks for confirmation in a dialog and acts only on the
 * positive button. backEnergy starts no activity: it stores the energy-side ids and posts
 * FirstEvent messages named refresh0 to refresh3 and finishPv on the default EventBus.
 */
package com.galvara.sgj18.module_IECM.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.galvara.sgj18.module_IECM.activity.PVModuleActivity;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.FirstEvent;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IntoPVTool {
    public static void intoPv(final Context context, final String companyName, final String stationName) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("即将跳转光伏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is read when the button is pressed, not when the dialog opens,
                        // so it reflects the database at the moment of confirmation.
                        List<CompanyStationsInfoBean> list = MyDB.getInstance(MyApplication.getContext()).getPvData();
                        Utils.print(new Gson().toJson(list));
                        for (int i = 0; i < list.size(); i++) {
                            if (companyName.equals(list.get(i).getCName())) {
                                MyTools.putPvCompanyId(i);
                                // The station is reset to 0 first, so a station name with no match
                                // falls back to the company's first station. If no company name
                                // matches, neither id is written and the activity opens with
                                // whatever ids were stored before.
                                MyTools.putPvStationId(0);
                                for (int j = 0; j < list.get(i).getStations().size(); j++) {
                                    if (stationName.equals(list.get(i).getStations().get(j).getName())) {
                                        MyTools.putPvStationId(j);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        Intent intent = new Intent(context, PVModuleActivity.class);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static void backEnergy(final Context context, final int comId, final int stationId) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("即将返回用电监测")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ids are stored before the events are posted, so subscribers that
                        // read MyTools during refresh see the new values. Going back relies
                        // entirely on those subscribers, because this handler starts no activity.
                        MyTools.putCompanyId(comId);
                        MyTools.putStationId(stationId);
                        EventBus.getDefault().post(new FirstEvent("refresh0"));
                        EventBus.getDefault().post(new FirstEvent("refresh1"));
                        EventBus.getDefault().post(new FirstEvent("refresh2"));
                        EventBus.getDefault().post(new FirstEvent("refresh3"));
                        EventBus.getDefault().post(new FirstEvent("finishPv"));
                    }
                }).setNegativeButton("取消", null).show();

    }

    /**
     * comId and stationId are stored as they are, without being checked against the PV list, so
     * callers must pass positions that are valid in that list.
     */
    public static void intoPv2(final Context context, final int comId, final int stationId) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("即将跳转光伏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyTools.putPvCompanyId(comId);
                        MyTools.putPvStationId(stationId);
                        Intent intent = new Intent(context, PVModuleActivity.class);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * This is the same lookup as the confirm handler in intoPv, but it runs at once on the calling
     * thread, including the database read.
     */
    public static void intoPvNoDialog(final Context context, final String companyName, final String stationName) {
        List<CompanyStationsInfoBean> list = MyDB.getInstance(MyApplication.getContext()).getPvData();
        for (int i = 0; i < list.size(); i++) {
            if (companyName.equals(list.get(i).getCName())) {
                MyTools.putPvCompanyId(i);
                MyTools.putPvStationId(0);
                for (int j = 0; j < list.get(i).getStations().size(); j++) {
                    if (stationName.equals(list.get(i).getStations().get(j).getName())) {
                        MyTools.putPvStationId(j);
                        break;
                    }
                }
                break;
            }
        }
        // The activity is started whether or not a company matched, as in intoPv.
        Intent intent = new Intent(context, PVModuleActivity.class);
        context.startActivity(intent);
    }
}
