/*
 * Shows a list of warnings through WarnInfoAdapter; the list is filled with five empty strings, so
 * the adapter gets five rows and no data is loaded.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.adapter.WarnInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class WarnInfoFragment extends Fragment {

    @BindView(R.id.lv_warm)
    ListView lvWarm;
    Unbinder unbinder;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private WarnInfoAdapter adapter;
    private List<String> list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_warn_info,null);
        unbinder= ButterKnife.bind(this,view);

        initData();
        return view;
    }

    private void initData() {
        // Clearing first keeps the list at five rows if initData runs again.
        list.clear();
        for (int i=0;i<5;i++){
            list.add("");
        }

        adapter=new WarnInfoAdapter(getActivity(),list);
        lvWarm.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
