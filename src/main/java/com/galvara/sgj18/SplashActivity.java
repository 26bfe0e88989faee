/*
 * Runs the launch screen: it checks the server for a newer app version, can download, verify and
 * install an update, and then sends the user to the home, first-run or login screen. onCreate
 * records the installed versionCode and the request start time and asks the presenter for the
 * latest version. showResult either offers the update dialog or calls chooseInto. Confirming leads
 * through applyPermission and downloadApk, with progress in loading and the finished file in
 * showResulFile. Every path that does not install ends in chooseInto, which posts a delayed
 * handler message to pick the next screen. The fields url, versionCode, apkPath and mTime carry
 * state between these steps.
 */
package com.galvara.sgj18;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.galvara.sgj18.module_IECM.activity.FirstActivity;
import com.galvara.sgj18.module_IECM.activity.HomeActivityNew;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.dialog.UpdateDialogFragment;
import com.galvara.sgj18.module_IECM.view.activity.BaseActivity;
import com.galvara.sgj18.module_IECM.view.activity.LoginNewActivity;
import com.galvara.sgj18.module_operation.listener.OnDialogListener;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.utils.MyNotification;
import com.galvara.sgj18.module_operation.xunshi_new.utils.MyTools;
import com.galvara.sgj18.presenter.SplashPresenter;
import com.galvara.sgj18.view.ISplashView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity<ISplashView, SplashPresenter>  implements ISplashView {

    /**
     * Tags the storage permission request so that onRequestPermissionsResult handles only this
     * one.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=100;
    /**
     * Stays -1 until checkUpdate reads the installed version. It is used both in the update
     * comparison and, plus one, in the APK file name.
     */
    private int versionCode=-1;
    private String apkPath;
    /**
     * Set only in showResult when an update is offered, and read later by downloadApk.
     */
    private String url="";
    private static final int GOTO_MAIN_ACTIVITY=0;
    private static final int GOTO_LOGIN=1;

    private RelativeLayout ll_bg;
    /**
     * Milliseconds between the version request and its reply in showResult. It stays 0 if
     * showResult never runs.
     */
    long mTime;
    /**
     * Navigation delay that chooseInto derives from mTime, capped at 3000 ms.
     */
    long realTime;
    /**
     * Start time of the version request, taken just before getAppVersion is called.
     */
    long curTime;
    MyNotification notification;
    private NumberProgressBar number_progress_bar;
    /**
     * Download percentage in the range 0 to 100, shared by the notification and the on-screen bar.
     */
    private int progress;
    private TextView tv_downloading;


    MyDB db;
    @SuppressLint("HandlerLeak")
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GOTO_MAIN_ACTIVITY:
                    Intent intent1 = new Intent(SplashActivity.this, HomeActivityNew.class);
                    startActivity(intent1);
                    finish();
                    break;
                case GOTO_LOGIN:
                    // The "isFirst" flag defaults to true, so the first launch goes to
                    // FirstActivity and clears the flag; every later launch without a login goes
                    // to LoginNewActivity.
                    SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
                    boolean isFirst = sp.getBoolean("isFirst", true);
                    if(isFirst){
                        Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
                        startActivity(intent);
                        SharedPreferences.Editor e = sp.edit();
                        e.putBoolean("isFirst", false);
                        e.apply();
                    }else{
                        Intent intent = new Intent(SplashActivity.this, LoginNewActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
                // Sent by MyThread about 1.5 s after launch to swap the splash background.
                case 2:
                    ll_bg.setBackgroundResource(R.mipmap.pic_welcome_new2);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        MyTools.initTitleState(this);
        ll_bg = (RelativeLayout) findViewById(R.id.ll_bg);
        number_progress_bar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        tv_downloading = (TextView) findViewById(R.id.tv_downloading);
        notification= new MyNotification();
        // Started after ll_bg is bound, because message 2 from this thread changes its background.
        new Thread(new MyThread()).start();
        checkUpdate();

        db = MyDB.getInstance(this);
        // Fetches company data only when the company table already has rows; onSuccessCom then
        // replaces that data.
        if (!db.isCompanyEmpty()) {
            mPresenter.getComData();
        }
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    /**
     * If the package lookup throws, the stack trace is printed and no version request is sent.
     */
    private void checkUpdate(){
        try {
            String pkName = this.getPackageName();
            versionCode = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
            System.out.println("versioncode---> "+versionCode);
            curTime = System.currentTimeMillis();
            // Fixed arguments "0" and "1" are passed to the presenter's version query.
            mPresenter.getAppVersion("0","1");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(String result) {
        mTime = System.currentTimeMillis()-curTime;
        try {
            JSONObject object = new JSONObject(result);
            if(object.getString("code").equals("1")){
                JSONObject object1 = object.getJSONObject("msg");
                String app_version = object1.getString("APP_VERSION");
                if(Double.valueOf(app_version)>versionCode){
                    if(object.has("url")){
                        String url = object.getString("url");
                        if(!url.equals("null")){
                            String APP_VERSIONNAME="";
                            if(object1.has("APP_VERSIONNAME")){
                                APP_VERSIONNAME = object1.getString("APP_VERSIONNAME");
                            }
                            this.url = url;
                            UpdateDialogFragment d = new UpdateDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("a",APP_VERSIONNAME);
                            // Passes the version name under "a" and the tag "2" to
                            // UpdateDialogFragment. Confirming starts the storage permission
                            // check; declining continues into the app.
                            bundle.putString("tag","2");
                            d.setArguments(bundle);
                            d.setOnDialogListener(new OnDialogListener() {
                                @Override
                                public void confirm(boolean is) {
                                    if(is){
                                        applyPermission();
                                    }else{
                                        chooseInto();
                                    }
                                }
                            });
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.add(d,"");
                            // Allows the dialog to be added even after the activity state has been
                            // saved.
                            ft.commitAllowingStateLoss();
                        }else{
                            chooseInto();
                        }
                    }else{
                        chooseInto();
                    }
                }else {
                    chooseInto();
                }
            }else{
                chooseInto();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            chooseInto();
        }
    }

    @Override
    public void onFailure() {
        chooseInto();
        Utils.showTs("请求失败");
    }

    /**
     * Without external storage the update is skipped. Without the permission, a request is made
     * and its answer arrives in onRequestPermissionsResult; with it, the download starts at once.
     */
    public void applyPermission(){
        if (MyTools.isExternalStorageAvaliable(this)){
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=PackageManager.PERMISSION_GRANTED){
                Utils.print("没有授权");
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }else {
                Utils.print("授权了");
                downloadApk();
            }
        }else{
            chooseInto();
        }
    }

    private void downloadApk(){
        // The file name uses the installed version plus one, not the server version: versionCode
        // 12 gives android_sgj_13.apk at the root of external storage.
        apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android_sgj_" + (versionCode+1) + ".apk";//文件保存路径
        File f = new File(apkPath);
        // Removes a leftover file from an earlier attempt before the new download writes to the
        // same path.
        if(f.exists()){
            f.delete();
        }
        mPresenter.downloadApk(url,apkPath);
    }

    @Override
    public void startLoading() {
        // Notification id 0 is reused by loading for updates and cancelled in showResulFile and
        // failure.
        notification.setUpNotification(this,"android_sgj_" + (versionCode+1) + ".apk",0);
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Marks the state as not saved, so the fragment back stack handling in super.onBackPressed
        // does not fail after onSaveInstanceState.
        onStateNotSaved();
        super.onBackPressed();
    }

    @Override
    public void loading(long count, long current) {

        // Handled separately so that completion shows exactly 100 without float rounding, and a
        // zero count with zero current gives 100 instead of dividing by zero.
        if (current == count) {
            progress = 100;
        } else {
            // The percentage is computed in float, so 512 of 2048 bytes gives 25.
            progress= (int) ((current / (float) count) * 100);
        }
        notification.builder.setProgress(100,progress,false);
        notification.builder.setContentText(progress+"%");
        notification.manager.notify(0,notification.builder.build());
        // The text and bar are hidden until the first progress report and are shown again on each
        // call.
        tv_downloading.setVisibility(View.VISIBLE);
        number_progress_bar.setVisibility(View.VISIBLE);
        number_progress_bar.setProgress(progress);

    }


    @Override
    public void showResulFile(File file) {
        notification.manager.cancel(0);
        File f = new File(apkPath);
        if(!hasSameSignature(f)){
            if(f.exists()){
                f.delete();
            }
            failure();
            return;
        }
        tv_downloading.setText("下载成功");
        installApk(f);
    }

    /**
     * Passes only when the archive parses, declares this app's package name, and has a signature
     * array that equals the installed one element by element, in order, with at least one entry.
     */
    private boolean hasSameSignature(File apkfile){
        if(!apkfile.exists())
            return false;
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if(archive == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            return a != null && b != null && a.length > 0 && Arrays.equals(a, b);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void failure() {
        // Removes the progress notification and continues into the app as if no update had been
        // offered.
        notification.manager.cancel(0);
        chooseInto();
        Utils.showTs("下载失败");
    }

    @Override
    public void onSuccessCom(List<CompanyStationsInfoBean> list) {
        // Both tables are emptied first, so the saved list replaces the old rows instead of being
        // added to them.
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.save(list);
    }

    @Override
    public void onLoadingCom() {

    }

    @Override
    public void onFailureCom() {

    }

    /**
     * Sleeps on a background thread and posts to the handler, so the background change itself runs
     * on the UI thread.
     */
    class MyThread implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(1500);
                handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void installApk(File apkfile){
        if(!apkfile.exists())
            return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if(Build.VERSION.SDK_INT>=24){
            i.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri=FileProvider.getUriForFile(this,getApplicationContext().getPackageName()+".provider",apkfile);

        }else {
            uri=Uri.parse("file://" + apkfile.toString());
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(i);
        // Ends this process right after launching the installer, so the splash flow does not go on
        // to navigate.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            // Denial shows a toast and finishes the activity without calling chooseInto, so no
            // next screen is opened.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                downloadApk();
            }else{
                //权限禁止了
                Utils.showTs("取消授予权限，会导致程序更新失败");
                finish();
            }
        }

    }

    /**
     * Waits for the measured request time, capped at 3 s: 1200 ms gives a 1200 ms wait and 4500 ms
     * gives 3000 ms. With a stored user id and temp value it goes to the home screen. Otherwise it
     * empties the company, station, companypv and stationpv tables and goes to the login path.
     */
    private void chooseInto(){
        if (mTime < 3000) {
            realTime = mTime;
        } else {
            realTime =3000;
        }
        if (!"".equals(MyTools.getUserId())&&!"".equals(MyTools.getTemp())) {
            handler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, realTime);
        }else{
            db.clearTableContent("company");
            db.clearTableContent("station");
            db.clearTableContent("companypv");
            db.clearTableContent("stationpv");
            handler.sendEmptyMessageDelayed(GOTO_LOGIN, realTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
