/*
 * Logs out locally: it clears four cached tables and the stationInfo preferences, resets the push
 * alias and the badge count, then reports success.
 */
package com.galvara.sgj18.module_IECM.model;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_operation.myappllication.MyApplication;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;

/**
 * 退出登录：清空本地公司/电站缓存和所选电站，推送别名改为 "a"，角标数归零（与首页退出相同）。
 * 没有登录账号时算失败；login 中的登录信息由界面清除。
 */
public class PersonalCenterExitModelImpl implements IPersonalCenterExitModel {

    @Override
    public void loadData(String userCode, OnLoadListener onLoadListener) {
        // Returns before touching any local data, so a missing account leaves the caches intact.
        if (userCode == null || userCode.equals("")) {
            onLoadListener.loadFailed();
            return;
        }
        Context context = MyApplication.getContext();
        MyDB db = MyDB.getInstance(context);
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.clearTableContent("companypv");
        db.clearTableContent("stationpv");
        // apply() writes asynchronously, so the cleared preferences may reach disk after loadSucc
        // is called.
        context.getSharedPreferences("stationInfo", Context.MODE_PRIVATE).edit().clear().apply();

        // The null callback means the result of the alias change is not reported here.
        JPushInterface.setAlias(context, "a", null);
        MyTools.setPushNum0();
        onLoadListener.loadSucc();
    }
}
