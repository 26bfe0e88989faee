/*
 * Builds a home screen that inflates its layout, binds views, sets the doughnut chart to 0.6 and
 * fills a list with two empty HomeBean items. Pressing the control button shows a
 * ControlDialogFragment. The nested BannerViewHolder inflates a banner item layout and binds no
 * data. The binding is released when the view is destroyed.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.HomeBean;
import com.galvara.sgj18.module_IECM.custom.DoughnutView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment1 extends Fragment {
    Unbinder unbinder;
    /**
     * Lives as long as the fragment, not its view, so it survives view recreation.
     */
    private List<HomeBean> mIntList = new ArrayList<>();
    @BindView(R.id.btn_control)
    Button btnControl;
    @BindView(R.id.circleView)
    DoughnutView circleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home1, null);
        // Must run before circleView is touched on the next line; until then the bound fields are
        // null.
        unbinder = ButterKnife.bind(this, v);
        circleView.setValue(0.6f);
        initView();
        return v;
    }

    private void initView() {
        // Clearing first keeps the list at exactly two items even when onCreateView runs again
        // after a view rebuild.
        mIntList.clear();
        mIntList.add(new HomeBean());
        mIntList.add(new HomeBean());
    }

    @OnClick(R.id.btn_control)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_control:
                ControlDialogFragment dialogFragment = new ControlDialogFragment();
                // Shown with an empty tag, so it cannot be looked up by tag afterwards.
                dialogFragment.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * Static, so it holds no reference to the fragment; onBind ignores position and data, so every
     * page shows the same inflated layout.
     */
    public static class BannerViewHolder implements MZViewHolder<HomeBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_use, null);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeBean data) {

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; btnControl and circleView must not be used after this until the
        // next onCreateView.
        unbinder.unbind();
    }


}
