/*
 * Shows a paged, pull-to-refresh list of activity entries and opens an entry's page in
 * WebViewActivity when it is tapped. Pull-to-refresh always loads page 1 and replaces the list.
 * Load-more asks for the page held in mPage and appends the rows. Both requests run the server's
 * map of grouped rows through the same loop. Each group becomes title rows and data rows, and each
 * data row gets a top, middle or bottom corner background by its place in the group. When a tapped
 * page reports a favorite change back, only that row's bean and view are updated.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.VipActivitesItemBean;
import com.torsavik.app.model.res.MemberListDataRes;
import com.torsavik.app.view.adapter.recy.VipActivitiesRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 福利活动
 */
public class VipActivitiesActivity extends BaseActivity {

    /**
     * The three views are filled in by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;

    /**
     * Created with an empty list in initView. A refresh replaces its rows and a load-more appends
     * to them.
     */
    VipActivitiesRecyAdapter mAdapter;

    /**
     * Page number the next load-more will request. A successful refresh sets it to 2, and each
     * successful load-more moves it on by one.
     */
    private int mPage = 1;

    /**
     * The order matters: fields must be bound before initView uses them, and mAdapter must exist
     * before initEvent sets its click callback. The refresh listener must be set before
     * autoRefresh fires it, or the first load never runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_activities);
        ButterKnife.bind(this);
        initView();
        initEvent();
        // Starts the refresh animation and calls onRefresh, which loads page 1.
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        mAdapter = new VipActivitiesRecyAdapter(new ArrayList<>());
        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });
        // Both callbacks only start a request. The layout's refresh or load-more state is ended
        // later from each observer's hideLoading.
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                http_getMemberList_loadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http_getMemberList_refresh();
            }
        });
        // position and bean are captured at click time and reused by the favorite callback after
        // the web page reports back.
        mAdapter.setOnItemDataClickCallBack(new VipActivitiesRecyAdapter.OnItemDataClickCallBack() {
            @Override
            public void onItemDataClick(int position, MemberListDataRes.ListBean bean) {
                // An empty detail address shows only an informational dialog and does not
                // navigate.
                if (TextUtils.isEmpty(bean.getDetail_address())) {
                    //未支付
                    MrytDialogUtils.getInstants().
                            btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE).
                            titleText("提示").
                            contentText("投资该产品可获得访问权限，快来申购吧").
                            leftOrTopBtnText("取消").
                            rightOrBottomBtnText("确认").
                            build().showDialog();
                } else {
                    // Opens the page with the favorite button hidden (false) and sharing allowed
                    // (true), passing the row's favorite flag and its id as a string.
                    WebViewActivity.startWebView(VipActivitiesActivity.this,
                            bean.getDetail_address(),
                            false,
                            bean.getIs_favorite(),
                            String.valueOf(bean.getId()),
                            true,
                            new WebViewActivity.OnFavoriteCallBack() {
                                @Override
                                public void onFavorite(int favorite) {
                                    // The bean is changed in place, so only the tapped row needs
                                    // redrawing with notifyItemChanged.
                                    bean.setIs_favorite(favorite);
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * 获取列表数据-刷新
     */
    private void http_getMemberList_refresh() {
        Api api = RxObservable.createService(Api.class);
        // The request below always asks for page 1 with 20 items, whatever mPage held. mPage is
        // only changed once the refresh succeeds.
        RxObservable.getObservable(api.http_getMemberList(1, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MemberListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Stopping the refresh animation is tied to hideLoading, so it stops
                        // whenever the observer leaves its loading state.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MemberListDataRes> response) {
                        // Page 1 has just loaded, so the next load-more must ask for page 2.
                        mPage = 2;
                        // A count below the page size of 20 is taken to mean there are no more
                        // pages. For example, a count of 12 turns load-more off, and 20 turns it
                        // on.
                        if (response.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }
                        Map<String, List<MemberListDataRes.ListBean>> map = response.getData().getMap();
                        // A null or empty map clears the adapter, so no rows from before the
                        // refresh stay on screen.
                        if (map != null && map.size() > 0) {
                            List<VipActivitesItemBean> list = new ArrayList<>();
                            // Each entry's list is walked in order. Type 1 rows become titles and
                            // type 2 rows become data rows, and any other type is skipped. twoTag
                            // counts data rows since the last title and is reset for each entry
                            // and after each title.
                            for (Map.Entry<String, List<MemberListDataRes.ListBean>> entry : map.entrySet()) {
                                int twoTag = 0;
                                for (int i = 0; i < entry.getValue().size(); i++) {
                                    MemberListDataRes.ListBean bean = entry.getValue().get(i);
                                    // Example: the entry [title, data, data, data] gives a title
                                    // row, then a top-corner row, a no-corner row and a
                                    // bottom-corner row.
                                    if (bean.getType() == 1) {
                                        //是标题的话
                                        list.add(new VipActivitesItemBean(0, -1, false, bean));
                                        twoTag = 0;
                                    } else if (bean.getType() == 2) {
                                        //是数据的话
                                        if (twoTag == 0) {
                                            // The first data row after a title, or at the start of
                                            // an entry, always gets the top-corner background,
                                            // even if it is also the entry's last row.
                                            list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_top_corner_bg_style, true, bean));
                                            twoTag++;
                                        } else {
                                            // Only the entry's last row gets the bottom corner, so
                                            // a data row just before a later title in the same
                                            // entry keeps the no-corner background. The boolean
                                            // argument is false only for title rows and
                                            // bottom-corner rows.
                                            if (i == entry.getValue().size() - 1) {
                                                list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_bottom_corner_bg_style, false, bean));
                                                twoTag++;
                                            } else {
                                                list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_no_corner_bg_style, true, bean));
                                            }
                                        }
                                    }

                                }
                            }
                            // Replaces every row, so rows from earlier pages are dropped.
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * 获取列表数据-加载更多
     */
    private void http_getMemberList_loadmore() {
        Api api = RxObservable.createService(Api.class);
        // Unlike refresh, this uses mPage, which a successful refresh or earlier load-more has
        // already moved past the last loaded page.
        RxObservable.getObservable(api.http_getMemberList(mPage, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MemberListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Ends the load-more footer animation, tied to hideLoading as in the
                        // refresh request.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MemberListDataRes> response) {
                        // mPage moves on only on success, so a failed load-more asks for the same
                        // page again next time.
                        mPage++;
                        if (response.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }
                        Map<String, List<MemberListDataRes.ListBean>> map = response.getData().getMap();
                        if (map != null && map.size() > 0) {
                            List<VipActivitesItemBean> list = new ArrayList<>();
                            // Same grouping as in the refresh request, but twoTag starts at 0 for
                            // each entry in this response, so groups are shaped per page.
                            for (Map.Entry<String, List<MemberListDataRes.ListBean>> entry : map.entrySet()) {
                                int twoTag = 0;
                                for (int i = 0; i < entry.getValue().size(); i++) {
                                    MemberListDataRes.ListBean bean = entry.getValue().get(i);
                                    if (bean.getType() == 1) {
                                        //是标题的话
                                        list.add(new VipActivitesItemBean(0, -1, false, bean));
                                        twoTag = 0;
                                    } else if (bean.getType() == 2) {
                                        //是数据的话
                                        if (twoTag == 0) {
                                            list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_top_corner_bg_style, true, bean));
                                            twoTag++;
                                        } else {
                                            if (i == entry.getValue().size() - 1) {
                                                list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_bottom_corner_bg_style, false, bean));
                                                twoTag++;
                                            } else {
                                                list.add(new VipActivitesItemBean(1, R.drawable.ripple_vip_active_no_corner_bg_style, true, bean));
                                            }
                                        }
                                    }

                                }
                            }
                            // Appends to the existing rows. A null or empty map adds nothing and
                            // leaves the list unchanged.
                            mAdapter.addData(list);
                        }
                    }
                });
    }
}
