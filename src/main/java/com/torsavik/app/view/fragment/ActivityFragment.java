/*
 * Fetches the activity categories once the host activity exists, then builds one
 * ActivityItemListFragment per category. Each page gets the category id as a string argument and
 * is paired with the category name in an ActivityFragmentBean. The list is handed to a ViewPager
 * adapter on the child fragment manager, and the TabLayout is linked to the pager. The request is
 * bound to this fragment's lifecycle and drives the base class's loading indicator. Hiding the
 * fragment releases every GSY video.
 */
package com.torsavik.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.ActivityFragmentBean;
import com.torsavik.app.model.res.ActivityCategoryDataRes;
import com.torsavik.app.view.adapter.vp.ActivityFragmentVpAdapter;
import com.torsavik.app.view.fragment.active.ActivityItemListFragment;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities tab: one tab per activity category, each backed by an ActivityItemListFragment.
 */
public class ActivityFragment extends BaseFragment
{
    /**
     * Found in onViewCreated and used only later, in updateUi, when the category response arrives.
     */
    TabLayout mTlTabContainer;
    ViewPager mVpContainer;

    /**
     * Rebuilt from scratch on every updateUi call; it holds one page per category, in server
     * order.
     */
    List<ActivityFragmentBean> myData;
    ActivityFragmentVpAdapter  mAdapter;

    public static ActivityFragment newInstance()
    {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Hidden on a tab switch: a roadshow video must not keep playing behind another tab.
        if (hidden)
        {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mTlTabContainer = view.findViewById(R.id.mTlTabContainer);
        mVpContainer = view.findViewById(R.id.mVpContainer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated has found the tab and pager views that updateUi will fill.
        http_getActivityCategory();
    }


    /**
     * Turns the category list into pages and tabs, e.g. six categories give six pages and
     * scrollable tabs, while three keep the layout's mode.
     */
    private void updateUi(List<ActivityCategoryDataRes.ListBean> data)
    {
        // Five or more categories make the tabs scrollable; fewer keep the layout's tab mode.
        if (data.size() >= 5)
        {
            mTlTabContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        myData = new ArrayList<>();
        for (ActivityCategoryDataRes.ListBean listBean : data)
        {
            // The numeric id becomes the string argument of the page's list fragment;
            // category_name becomes its tab title.
            myData.add(new ActivityFragmentBean(ActivityItemListFragment.newInstance(String.valueOf(listBean.getId())), listBean.getCategory_name()));
        }

        // The pages live inside this fragment, so they go to the child fragment manager, not the
        // activity's.
        mAdapter = new ActivityFragmentVpAdapter(getChildFragmentManager(), myData);
        mVpContainer.setAdapter(mAdapter);

        // setupWithViewPager creates the tabs from the adapter's pages and keeps tab and page
        // selection in step.
        mTlTabContainer.setupWithViewPager(mVpContainer);
    }


    /**
     * 活动分类
     */
    private void http_getActivityCategory()
    {
        // The Api call is composed with bindToLifecycle, so the subscription ends with the
        // fragment's lifecycle and no late answer reaches updateUi.
        RxObservable
                .getObservable(
                        RxObservable
                                .createService(Api.class)
                                .http_getActivityCategory(),
                        bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ActivityCategoryDataRes>>()
                {
                    @Override
                    protected void showLoading()
                    {
                        super.showLoading();
                        // Mirrors the observer's loading state onto this fragment's own indicator,
                        // via BaseFragment's startLoading and endLoading.
                        ActivityFragment.this.startLoading();
                    }

                    @Override
                    protected void hideLoading()
                    {
                        super.hideLoading();
                        ActivityFragment.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<ActivityCategoryDataRes> response)
                    {
                        // A null or empty category list leaves the pager untouched.
                        if (response.getData().getList() != null && response.getData().getList().size() > 0)
                        {
                            updateUi(response.getData().getList());
                        }
                    }
                });
    }
}
