/*
 * Shows news categories as tabs over a ViewPager, with one list page per category. After the views
 * are bound, onActivityCreated requests the category list. A non-empty response goes to updateUi,
 * which builds a NewsListFragment per category, sets the adapter, links the tabs to the pager, and
 * then applies any selection stored earlier. setSelectTabName can be called at any time: it always
 * records the wanted tab id and moves the pager only once tabs exist. The request's loading
 * callbacks drive the fragment's startLoading and endLoading.
 */
package com.torsavik.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.NewsTabBean;
import com.torsavik.app.model.res.CategoryDataRes;
import com.torsavik.app.view.adapter.vp.NewsVpAdapter;
import com.torsavik.app.view.fragment.news.NewsListFragment;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment
{
    @BindView(R.id.mTlTabContainer)
    TabLayout mTlTabContainer;
    @BindView(R.id.mVpContainer)
    ViewPager mVpContainer;

    /**
     * Stays null until the first non-empty category response. setSelectTabName checks it, so a
     * selection made earlier is only stored.
     */
    List<NewsTabBean> myData;
    NewsVpAdapter     mAdapter;

    /**
     * These hold the last requested selection so updateUi can apply it once the tabs exist.
     * mSelectTabId starts at 0 until setSelectTabName is called.
     */
    private String mSelectTabName;
    private int mSelectTabId;

    public static NewsFragment newInstance()
    {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_news,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this,view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // initView and initData do nothing here. The request starts after onViewCreated has bound
        // mTlTabContainer and mVpContainer, which updateUi uses.
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();

        http_getCategory();
    }

    private void initView()
    {

    }

    private void initData()
    {


    }


    private void updateUi(List<CategoryDataRes.ListBean> data)
    {
        // Five or more categories make the tabs scrollable. With fewer, the tab mode from the
        // layout is kept.
        if (data.size() >= 5)
        {
            mTlTabContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        myData = new ArrayList<>();
        myData.clear();
        for (CategoryDataRes.ListBean listBean : data)
        {
            // Each category gets a NewsListFragment built from its id as a string. Its name
            // becomes the tab title and its id is kept for selection lookup.
            myData.add(new NewsTabBean(NewsListFragment.newInstance(String.valueOf(listBean.getId())), listBean.getCategory_name(), listBean.getId()));
        }


        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new NewsVpAdapter(getChildFragmentManager(), myData);
        mVpContainer.setAdapter(mAdapter);

        // Tabs are rebuilt from the pager's adapter, and the tab and page selections follow each
        // other from here on.
        mTlTabContainer.setupWithViewPager(mVpContainer);

        // This re-applies a selection requested before the data arrived. If none was requested,
        // mSelectTabId is 0.
        setSelectTabName(mSelectTabName, mSelectTabId);
    }


    /**
     * 文章分类
     */
    private void http_getCategory()
    {
        RxObservable
                .getObservable(
                        RxObservable
                                .createService(Api.class)
                                .http_getCategory(),
                        bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<CategoryDataRes>>()
                {
                    @Override
                    protected void showLoading()
                    {
                        super.showLoading();
                        NewsFragment.this.startLoading();
                    }

                    @Override
                    protected void hideLoading()
                    {
                        super.hideLoading();
                        NewsFragment.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<CategoryDataRes> response)
                    {
                        // A null or empty list skips updateUi, so an empty response leaves any
                        // existing tabs as they are.
                        if (response.getData().getList() != null && response.getData().getList().size() > 0)
                        {
                            updateUi(response.getData().getList());
                        }
                    }
                });
    }


    /**
     * Always stores the values, and moves the pager only when tabs exist. The loop does not stop
     * at a match, so if two tabs share an id the later one ends up selected. With no match the
     * current page stays. Example: tabs with ids 3, 7, 9 and tabId 7 select index 1 with no scroll
     * animation.
     */
    public void setSelectTabName(String tabName, int tabId)
    {
        mSelectTabName = tabName;
        mSelectTabId = tabId;
        if (myData != null && myData.size() > 0)
        {
            for (int i = 0; i < myData.size(); i++)
            {
                if (myData.get(i).getTabId() == mSelectTabId)
                {
                    mVpContainer.setCurrentItem(i, false);
                }
            }
        }
    }
}
