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
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.CategoryContentListDataRes;
import com.torsavik.app.view.adapter.recy.HomeInfoItemRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the information of category 3 (信息披露, as HomeFragment opens it) in a vertical
 * RecyclerView through HomeInfoItemRecyAdapter, refreshed and paged as NewsListFragment pages. A
 * row opens its page as Home's latest news do. The title bar's finish action closes the screen.
 */
public class InformationDisclosureActivity extends BaseActivity {
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;

    HomeInfoItemRecyAdapter mAdapter;

    /**
     * Next page to request. A successful refresh sets it to 2, and a successful load-more advances it.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_disclosure);
        // Binding runs after setContentView and before initView and initEvent, because both read
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        mSrlRefreshContainer.autoRefresh();
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });

        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                http_getCategoryContentList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                http_getCategoryContentList(true);
            }
        });

        mAdapter.setOnItemClickListener((position, item) -> WebViewActivity.startWebView(this, item.getDetail_address(), true, item.getIs_favorite(), String.valueOf(item.getId()), true, is_favorite -> {
            item.setIs_favorite(is_favorite);
            mAdapter.notifyItemChanged(position);
        }));
    }

    private void initView() {
        mAdapter = new HomeInfoItemRecyAdapter(new ArrayList<>());
        // The list is vertical and not reversed, so the first entry appears at the top.
        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);

    }

    /**
     * A refresh asks for page 1 and replaces the list; load-more appends the next page. Every row is
     * an image-and-text row, and the backgrounds are laid over the whole list as HomeFragment lays
     * them over its latest news: top corners first, bottom corners last.
     */
    private void http_getCategoryContentList(boolean isRefresh) {
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getCategoryContentList(isRefresh ? 1 : mPage, 20, "3"), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<CategoryContentListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        mSrlRefreshContainer.finishRefresh();
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<CategoryContentListDataRes> response) {
                        mPage = isRefresh ? 2 : mPage + 1;
                        // As in NewsListFragment, a count under 20 turns load-more off.
                        mSrlRefreshContainer.setEnableLoadMore(response.getData().getCount() >= 20);
                        mSrlRefreshContainer.setEnableAutoLoadMore(response.getData().getCount() >= 20);
                        List<NewsItemBean> list = isRefresh ? new ArrayList<>() : new ArrayList<>(mAdapter.getData());
                        for (CategoryContentListDataRes.ListBean item : response.getData().getList()) {
                            list.add(new NewsItemBean(1, item, 0, false));
                        }
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setBgRes(i == 0 ? R.drawable.ripple_vip_active_top_corner_bg_style
                                    : i == list.size() - 1 ? R.drawable.ripple_vip_active_bottom_corner_bg_style
                                    : R.drawable.ripple_vip_active_no_corner_bg_style);
                        }
                        mAdapter.setNewData(list);
                    }
                });
    }
}
