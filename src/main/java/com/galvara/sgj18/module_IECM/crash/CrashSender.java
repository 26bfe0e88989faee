/*
 * ACRA report sender that turns a crash report into a readable text block and uploads it through
 * ApiService.uploadLog. send gathers the device fields and user id into a RequestParams map. It
 * also builds a multi-line string from the crash time, Android and app versions, model, brand,
 * product, stack trace and IECM user code. That string is printed and then sent in a blocking
 * Retrofit call on the calling thread. A network error or a non-2xx reply is raised as
 * ReportSenderException, so the report counts as not sent.
 */
package com.galvara.sgj18.module_IECM.crash;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import java.io.IOException;

import retrofit2.Response;

public class CrashSender implements ReportSender {
    @Override
    public void send(@NonNull Context context, @NonNull CrashReportData crashReportData) throws ReportSenderException {

        RequestParams param = new RequestParams();

        param.put("ANDROID_VERSION", crashReportData.getProperty(ReportField.ANDROID_VERSION));
        param.put("PHONE_MODEL", crashReportData.getProperty(ReportField.PHONE_MODEL));
        param.put("BRAND", crashReportData.getProperty(ReportField.BRAND));
        param.put("PRODUCT", crashReportData.getProperty(ReportField.PRODUCT));
        param.put("USER_CRASH_DATE", crashReportData.getProperty(ReportField.USER_CRASH_DATE));
        param.put("STACK_TRACE", crashReportData.getProperty(ReportField.STACK_TRACE));
        param.put("USER_ID", MyTools.getUserId());
        // The message order is fixed: crash date first, then Android version, app version, model,
        // manufacturer and product info, then the stack trace, with the user name last.
        String msg = "\n" + crashReportData.getProperty(ReportField.USER_CRASH_DATE) +
                "\nAndroid版本：" + crashReportData.getProperty(ReportField.ANDROID_VERSION) +
                "\nAPP版本：" + crashReportData.getProperty(ReportField.APP_VERSION_CODE) +
                "\nMODEL:" + crashReportData.getProperty(ReportField.PHONE_MODEL) +
                "\n手机厂商：" + crashReportData.getProperty(ReportField.BRAND) +
                "\n产品信息：" + crashReportData.getProperty(ReportField.PRODUCT) + "\n" +
                crashReportData.getProperty(ReportField.STACK_TRACE) + "\n用户名：" +
                MyTools.getIECMUserCode();

        Utils.print(msg);

        // The upload runs synchronously, so a failed upload is passed back to ACRA.
        Response<JsonObject> response;
        try {
            // execute() blocks until the reply arrives; connection and timeout failures come out
            // as IOException and are wrapped with their cause.
            response = RetrofitManager.getInstance().createReq(ApiService.class)
                    .uploadLog(msg, "0")
                    .execute();
        } catch (IOException e) {
            throw new ReportSenderException("Crash report upload failed", e);
        }
        // A reply outside the 200–299 range, such as 500, is also a failure, and its status code
        // goes into the exception message.
        if (!response.isSuccessful()) {
            throw new ReportSenderException("Crash report upload failed: HTTP " + response.code());
        }
        // A successful reply can still have an empty body, so the body is printed only when
        // present.
        if (response.body() != null)
            Utils.print(response.body().toString());

    }

}
