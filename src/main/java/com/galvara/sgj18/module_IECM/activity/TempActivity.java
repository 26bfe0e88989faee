/*
 * Hosts one of several IECM fragments in the fl container, chosen in onCreate by the "tag" intent
 * extra. For the monitoring pages the activity acts as the fragments' OnMonitorChangeListener. Its
 * change method swaps between the device-monitor and monitoring-site fragments with a new replace
 * transaction. onAttachFragment registers the listener again whenever the framework attaches one
 * of those fragments, including ones restored after recreation.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.fragment.DeviceMonitorFragment;
import com.galvara.sgj18.module_IECM.impl.OnMonitorChangeListener;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.EnergyAnalysisFragment;
import com.galvara.sgj18.module_IECM.view.fragment.MonitoringSiteFragment;
import com.galvara.sgj18.module_IECM.view.fragment.PrimaryFigureFragment;

/**
 * 用来包含其它的页面
 */
public class TempActivity extends BaseCompatActivity implements OnMonitorChangeListener {

    private MonitoringSiteFragment monitoringSiteFragment;
    private DeviceMonitorFragment deviceMonitorFragment;

    private FragmentManager fragmentManager;
    /**
     * Kept in a field but rebuilt in change, because a committed FragmentTransaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction;
    private String tag = "";
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        tag = getIntent().getStringExtra("tag");
        if (tag.equals("pic")) {
            ToolbarTool.configToolbar(this, "一次图");
            PrimaryFigureFragment primaryFigureFragment = new PrimaryFigureFragment();
            Bundle bundle = new Bundle();
            // The primary-figure fragment receives its own "tag" argument with the value "1".
            bundle.putString("tag", "1");
            primaryFigureFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl, primaryFigureFragment);
        } else if (tag.equals("monitor")) {
            ToolbarTool.configToolbar(this, "监测点");
            String ID = getIntent().getStringExtra("id");
            // An id of "701" selects the device-monitor fragment, and any other id selects the
            // monitoring-site fragment.
            if (ID.equals("701")) {
                //设备监测
                deviceMonitorFragment = new DeviceMonitorFragment();
                deviceMonitorFragment.setOnMonitorChangeListener(this);//设置接口监听事件
                fragmentTransaction.add(R.id.fl, deviceMonitorFragment);
            } else {
                //监测点
                monitoringSiteFragment = new MonitoringSiteFragment();
                monitoringSiteFragment.setOnMonitorChangeListener(this);//设置接口监听事件
                fragmentTransaction.add(R.id.fl, monitoringSiteFragment);
            }
        } else if (tag.equals("fenxi")) {
            ToolbarTool.configToolbar(this, "用电分析报告");
            EnergyAnalysisFragment energyAnalysisFragment = new EnergyAnalysisFragment();
            fragmentTransaction.add(R.id.fl, energyAnalysisFragment);
        }
        // On recreation the FragmentManager restores its previous fragments itself. The fragments
        // built above are therefore left uncommitted, so fl does not get a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored fragments are new instances that never went through the setup in onCreate, so
        // the listener is attached here. For freshly created fragments this sets the same listener
        // a second time.
        if (fragment instanceof DeviceMonitorFragment) {
            ((DeviceMonitorFragment) fragment).setOnMonitorChangeListener(this);
        } else if (fragment instanceof MonitoringSiteFragment) {
            ((MonitoringSiteFragment) fragment).setOnMonitorChangeListener(this);
        }
    }

    @Override
    public void change(String tag) {
        //重新生成事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // A tag of "1" switches to device monitoring, and any other value to the monitoring-site
        // list. replace removes whatever fragment currently fills fl.
        if (tag.equals("1")) {
            //设备监测
            deviceMonitorFragment = new DeviceMonitorFragment();
            deviceMonitorFragment.setOnMonitorChangeListener(this);//设置接口监听事件
            fragmentTransaction.replace(R.id.fl, deviceMonitorFragment);
        } else {
            //监测点
            monitoringSiteFragment = new MonitoringSiteFragment();
            monitoringSiteFragment.setOnMonitorChangeListener(this);//设置接口监听事件
            fragmentTransaction.replace(R.id.fl, monitoringSiteFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
