/*
 * Builds the user center screen: it inflates the layout, shows a fixed title and a two-image
 * banner, and sends each of four rows to its own activity through a single click handler.
 * onCreateView stores the root view first, because initView finds every control through it.
 * initView then runs before initClick, which uses the fields initView fills.
 */
package com.galvara.sgj18.module_IECM.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.activity.CompanyInfoActivity;
import com.galvara.sgj18.module_IECM.activity.UserComplaintSuggestActivity;
import com.galvara.sgj18.module_IECM.presenter.fragment_presenter.ApplicationCenterPresenter;
import com.galvara.sgj18.module_IECM.view.activity.PersonalCenterAboutusActivity;
import com.galvara.sgj18.module_IECM.view.activity.PersonalCenterSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain:个人中心
 */
public class ApplicationCenterFragment extends BaseFragment<IApplicationCenterView, ApplicationCenterPresenter> implements IApplicationCenterView, View.OnClickListener {

    private TextView tv_title_name;
    private RelativeLayout rlToCoinfo, rlToSet, rlToAboutus, rl_suggestion;
    private BGABanner mContentBanner;
    private View view;

    /**
     * Both view callbacks from IApplicationCenterView have empty bodies, so a presenter that calls
     * them changes nothing on screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated against container without being attached, because the fragment
        // manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initView();
        initClick();
        return view;
    }

    private void initClick() {
        rlToCoinfo.setOnClickListener(this);
        rlToSet.setOnClickListener(this);
        rlToAboutus.setOnClickListener(this);
        rl_suggestion.setOnClickListener(this);
    }

    private void initView() {
        //公司信息控件
        rlToCoinfo = (RelativeLayout) view.findViewById(R.id.rl_coinfo);
        //数据标题
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("用户中心");
        //监听设置控件
        rlToSet = (RelativeLayout) view.findViewById(R.id.rl_set);
        //监听关于我们控件
        rlToAboutus = (RelativeLayout) view.findViewById(R.id.rl_aboutus);
        //投诉建议
        rl_suggestion = (RelativeLayout) view.findViewById(R.id.rl_suggestion);
        mContentBanner = (BGABanner) view.findViewById(R.id.banner_guide_content);
        // 使用代码设置setData
        List<View> views = new ArrayList<>();
        // Each drawable becomes an ImageView made by BGABannerUtil, and the banner pages through
        // them in list order, so there are two pages here.
        views.add(BGABannerUtil.getItemImageView(getContext(), R.drawable.usercenter_pic2));
        views.add(BGABannerUtil.getItemImageView(getContext(), R.drawable.usercenter_pic3));
        mContentBanner.setData(views);
    }

    @Override
    protected ApplicationCenterPresenter createPresenter() {
        // Supplies the presenter object of the type that BaseFragment is parameterised with.
        return new ApplicationCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        // Each case builds and starts its own intent from the fragment's context. A click from any
        // view id other than the four rows starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_coinfo:
                intent = new Intent(getContext(), CompanyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set:
                intent = new Intent(getContext(), PersonalCenterSetActivity.class);
                startActivity(intent);

                break;
            case R.id.rl_aboutus:
                intent = new Intent(getContext(), PersonalCenterAboutusActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_suggestion:
                intent = new Intent(getContext(), UserComplaintSuggestActivity.class);
                startActivity(intent);
                break;
        }
    }


}
