package com.torsavik.app.view.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavik.app.R;
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.HomePageDataRes;
import com.torsavik.app.view.adapter.recy.HomeInfoItemRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed list of NewsItemBean entries in a vertical RecyclerView through
 * HomeInfoItemRecyAdapter. The title bar's finish action closes the screen.
 */
public class InformationDisclosureActivity extends BaseActivity {
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;

    HomeInfoItemRecyAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_disclosure);
        // Binding runs after setContentView and before initView and initEvent, because both read
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });

        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    private void initView() {
        // List order is display order. The adapter receives the list once, when it is constructed.
        List<NewsItemBean> infoItemBeans = new ArrayList<>();
        infoItemBeans.add(new NewsItemBean(0, new HomePageDataRes.InformationBean(), -1, true));

        // The top-corner background goes on the first type 1 entry of each run and the no-corner
        // one on the rest. After the type 2 entry, the pattern restarts with top-corner.
        infoItemBeans.add(new NewsItemBean(1, new HomePageDataRes.InformationBean(), R.drawable.ripple_vip_active_top_corner_bg_style, false));
        infoItemBeans.add(new NewsItemBean(1, new HomePageDataRes.InformationBean(), R.drawable.ripple_vip_active_no_corner_bg_style, false));
        infoItemBeans.add(new NewsItemBean(1, new HomePageDataRes.InformationBean(), R.drawable.ripple_vip_active_no_corner_bg_style, false));
        infoItemBeans.add(new NewsItemBean(2, new HomePageDataRes.InformationBean(), -1, false));
        infoItemBeans.add(new NewsItemBean(1, new HomePageDataRes.InformationBean(), R.drawable.ripple_vip_active_top_corner_bg_style, false));

        mAdapter = new HomeInfoItemRecyAdapter(infoItemBeans);
        // The list is vertical and not reversed, so the first entry appears at the top.
        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);

    }

}
