package com.galvara.sgj18.module_IECM.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvara.sgj18.AppTestSupport;
import com.galvara.sgj18.R;
import com.galvara.sgj18.model.ISplashModel;
import com.galvara.sgj18.model.SplashModelImpl;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.utils.ToolbarTool;
import com.galvara.sgj18.module_IECM.view.fragment.EnergyAnalysisFragment;
import com.galvara.sgj18.module_IECM.view.fragment.PrimaryFigureFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Hosts the "pic" and "fenxi" fragments exactly as TempActivity does (layout activity_temp,
 * container R.id.fl, the same arguments and titles), while TempActivity cannot compile for want of
 * the monitoring fragments of issues 10 and 11. Tests start it with TempActivity's Intent (extra
 * "tag"); once TempActivity compiles, they start TempActivity instead.
 */
public class TempHost extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals("pic")) {
            ToolbarTool.configToolbar(this, "一次图");
            PrimaryFigureFragment f = new PrimaryFigureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tag", "1");
            f.setArguments(bundle);
            ft.add(R.id.fl, f);
        } else if (tag.equals("fenxi")) {
            ToolbarTool.configToolbar(this, "用电分析报告");
            ft.add(R.id.fl, new EnergyAnalysisFragment());
        }
        ft.commit();
    }

    /** Logs in as 张三 and fills MyDB's company/station tables from getcom_user as the login does. */
    public static void loginWithCompanies() {
        AppTestSupport.loginAs();
        final List<CompanyStationsInfoBean> companies = new ArrayList<>();
        new SplashModelImpl().loadComData(new ISplashModel.OnLoadListener() {
            public void loading() {
            }

            public void loadFailed() {
            }

            public void loadSuccess(List<CompanyStationsInfoBean> data) {
                companies.addAll(data);
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> !companies.isEmpty()));
        MyDB db = MyDB.getInstance(RuntimeEnvironment.getApplication());
        db.clearTableContent("company");
        db.clearTableContent("station");
        db.save(companies);
    }
}
