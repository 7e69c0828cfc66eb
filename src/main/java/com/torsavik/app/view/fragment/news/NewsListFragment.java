/*
 * Shows one channel's content list with pull-to-refresh and paging, turning each response item
 * into a pinned, article or product row with grouped corner backgrounds. Tapping a row opens its
 * detail page in WebViewActivity, or shows a dialog when the row has no address. The favorite
 * button asks UserFavoriteManager to add or cancel the favorite, and the row is redrawn from the
 * callback. Videos played in the list are released when the fragment is hidden or the playing row
 * scrolls out of view. Refresh resets mPage and replaces all rows; load-more reads mPage, appends,
 * and can join its first article onto an article group already at the end of the list.
 */
package com.torsavik.app.view.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserFavoriteManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.CategoryContentListDataRes;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.adapter.recy.NewsItemRecyAdapter;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {

    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;

    /**
     * Channel read from the "channelId" argument and sent with both requests. It is null when the
     * fragment has no arguments.
     */
    private String mChannelId;

    /**
     * Next page to request. A successful refresh sets it to 2, and a successful load-more advances it,
     * as in the collection list.
     */
    private int mPage = 1;
    /**
     * Filled by the refresh with setNewData and extended by load-more with addData. Load-more also
     * reads and edits its last row to continue a corner group.
     */
    NewsItemRecyAdapter mAdapter;

    /**
     * Kept from initView so the scroll listener can ask which positions are visible.
     */
    LinearLayoutManager mLinearLayoutManager;


    public NewsListFragment() {
    }

    /**
     * Stores the channel id under "channelId", the key that onCreate reads.
     */
    public static NewsListFragment newInstance(String channelId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    //这里处理的是 fragment之间的跳转播放判断,Fragment可见后会停在底部播放哪里弹出一个新的Fragment 但还在播放
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a false hint acts: every video is released, in whatever row it was playing.
        // Becoming visible starts nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //相当于Fragment的onPause
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getString("channelId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because it creates mAdapter and mLinearLayoutManager, which
        // the listeners in initEvent use.
        initView();
        initData();
        initEvent();

        // Triggers onRefresh from the listener set in initEvent, so the first page loads with
        // isRefresh true and only the pull spinner shows.
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        mAdapter = new NewsItemRecyAdapter(new ArrayList<>());

        mRlvList.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                http_getCategoryContentList_loadmore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passes true, so the observer leaves the fragment's own loading indicator alone
                // and only the pull spinner shows.
                http_getCategoryContentList_refresh(true);
            }
        });

        mAdapter.setOnItemClickListener(new NewsItemRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CategoryContentListDataRes.ListBean bean) {
                // Items without a detail address don't open. A two-button prompt is shown instead,
                // and the method returns.
                if (TextUtils.isEmpty(bean.getDetail_address())) {
                    MrytDialogUtils.getInstants()
                            .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("提示")
                            .contentText("投资该产品可获得访问权限，快来申购吧")
                            .leftOrTopBtnText("取消")
                            .rightOrBottomBtnText("确认")
                            .build()
                            .showDialog();
                    return;
                } else {
                    // Opens the detail address with the item's favorite flag and id. A favorite
                    // change reported back by the web view is stored on the bean, and this row is
                    // redrawn.
                    WebViewActivity.startWebView(getActivity(), bean.getDetail_address(), true, bean.getIs_favorite(), String.valueOf(bean.getId()), true, new WebViewActivity.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(int isFavorite) {
                            bean.setIs_favorite(isFavorite);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }

            @Override
            public void onFavoriteClick(int position, CategoryContentListDataRes.ListBean bean) {
                // A flag of 0 sends a favorite request and any other value a cancel request.
                // Either way, the row takes its new state from the callback the manager calls:
                // onFavorite sets 1 and onCancel sets 0.
                if (bean.getIs_favorite() == 0) {
                    //收藏
                    UserFavoriteManager.getInstance().http_favorite(NewsListFragment.this, String.valueOf(bean.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(String result) {
                            bean.setIs_favorite(1);
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onCancel(String result) {
                            bean.setIs_favorite(0);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                } else {
                    //取消收藏
                    UserFavoriteManager.getInstance().http_cancelFavorite(NewsListFragment.this, String.valueOf(bean.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(String result) {
                            bean.setIs_favorite(1);
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onCancel(String result) {
                            bean.setIs_favorite(0);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });

        // Watches scrolling so that a playing video is released once its row leaves the screen.
        mRlvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These bounds cover the rows at least partly on screen, and are compared with the
                // video manager's play position below.
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                //正在播放的条目滑出屏幕后释放视频
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only playback whose tag equals BaseQuickAdapter's simple name is handled
                    // here; players with any other tag are left running.
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseQuickAdapter.class.getSimpleName())) {
                        // Example: with rows 3 to 7 visible, a video at position 1 or 9 is
                        // released, while one at position 5 keeps playing.
                        if ((position < firstVisibleItemPosition || position > lastVisibleItemPosition)) {
                            // A video in full screen keeps playing even after its row has scrolled
                            // away.
                            if (GSYVideoManager.isFullState(getActivity())) {
                                return;
                            }
                            GSYVideoManager.releaseAllVideos();

                            // Rebinds every row, so the row that held the released player is
                            // redrawn.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with a page size of 20. isRefresh only decides whether the fragment's own
     * loading indicator is shown as well as the refresh spinner.
     */
    private void http_getCategoryContentList_refresh(boolean isRefresh) {
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getCategoryContentList(1, 20, mChannelId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<CategoryContentListDataRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        if (!isRefresh) {
                            // startLoading and endLoading run only for a load that is not a pull
                            // refresh.
                            startLoading();
                        }
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        if (!isRefresh) {
                            endLoading();
                        }
                        // The refresh spinner is stopped on every hideLoading, whatever isRefresh
                        // is.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<CategoryContentListDataRes> response) {
                        mPage = 2;

                        // Load-more stays enabled only when count is 20 or more. A count of 12
                        // turns it off, and only a later refresh can turn it back on.
                        if (response.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }

                        List<CategoryContentListDataRes.ListBean> dataList = response.getData().getList();
                        // A null or empty list clears the adapter.
                        if (dataList != null) {
                            // Counts the article rows built so far in this response, so the first
                            // article gets top corners even when pinned or product rows come
                            // before it.
                            int countTemp = 0;
                            List<NewsItemBean> list = new ArrayList<>();

                            // Each item becomes one row. is_top 1 gives a pinned row (type 0, flag
                            // true) whatever its content type, content type 1 an article row,
                            // content type 2 a product row, and any other type no row.
                            for (int i = 0; i < dataList.size(); i++) {
                                CategoryContentListDataRes.ListBean itemData = response.getData().getList().get(i);
                                if (itemData.getIs_top() == 1) {
                                    list.add(new NewsItemBean(0, itemData, -1, true));
                                } else {
                                    if (itemData.getContent_type() == 1) {
                                        if (countTemp == 0) {
                                            list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_top_corner_bg_style, false));
                                        } else {
                                            // Bottom corners need the article to be the last item
                                            // of the whole response. Trace [article, product,
                                            // article]: i 0 gets top corners, i 1 is a product
                                            // row, and i 2, with countTemp 1 and being last, gets
                                            // bottom corners.
                                            if (i == dataList.size() - 1) {
                                                list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_bottom_corner_bg_style, false));
                                            } else {
                                                list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_no_corner_bg_style, false));
                                            }
                                        }

                                        countTemp++;
                                    } else if (itemData.getContent_type() == 2) {
                                        list.add(new NewsItemBean(2, itemData, -1, false));
                                    }
                                }
                            }
                            // Replaces every row, so pages loaded earlier are dropped.
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });
    }


    /**
     * Requests the page held in mPage with a size of 20. Unlike the refresh, it never shows the
     * fragment's own loading indicator.
     */
    private void http_getCategoryContentList_loadmore() {
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getCategoryContentList(mPage, 20, mChannelId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<CategoryContentListDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Stops the load-more indicator on every hideLoading.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<CategoryContentListDataRes> response) {
                        mPage++;

                        // Same rule as the refresh: a count below 20 turns load-more off.
                        if (response.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableLoadMore(false);
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableLoadMore(true);
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                        }

                        List<CategoryContentListDataRes.ListBean> dataList = response.getData().getList();
                        if (dataList != null) {
                            // Reset for each page, so corner grouping starts again here, apart
                            // from the join with the adapter's last row.
                            int countTemp = 0;
                            List<NewsItemBean> list = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                CategoryContentListDataRes.ListBean itemData = response.getData().getList().get(i);
                                if (itemData.getIs_top() == 1) {
                                    list.add(new NewsItemBean(0, itemData, -1, true));
                                } else {
                                    if (itemData.getContent_type() == 1) {
                                        if (countTemp == 0) {
                                            // The first article of this page opens a new
                                            // top-corner group unless the row just before it is an
                                            // article: that group then goes on through this one.
                                            if (list.size() > 0 || mAdapter.getData().size() == 0 || mAdapter.getData().get(mAdapter.getData().size() - 1).getItemType() != 1) {
                                                list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_top_corner_bg_style, false));
                                            } else {
                                                // Example: the list ends with an article row and the
                                                // new page is [article, article]. That last row is
                                                // set to no corners and redrawn, i 0 gets no
                                                // corners, and i 1, the last item, gets bottom
                                                // corners, so one group runs across both pages.
                                                mAdapter.getData().get(mAdapter.getData().size() - 1).setBgRes(R.drawable.ripple_vip_active_no_corner_bg_style);
                                                mAdapter.notifyItemChanged(mAdapter.getData().size() - 1);
                                                list.add(new NewsItemBean(1, itemData, i == dataList.size() - 1 ? R.drawable.ripple_vip_active_bottom_corner_bg_style : R.drawable.ripple_vip_active_no_corner_bg_style, false));
                                            }
                                        } else {
                                            if (i == dataList.size() - 1) {
                                                list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_bottom_corner_bg_style, false));
                                            } else {
                                                list.add(new NewsItemBean(1, itemData, R.drawable.ripple_vip_active_no_corner_bg_style, false));
                                            }
                                        }
                                        countTemp++;
                                    } else if (itemData.getContent_type() == 2) {
                                        list.add(new NewsItemBean(2, itemData, -1, false));
                                    }
                                }
                            }
                            // Appends after the existing rows. With a null list nothing is added,
                            // although mPage and the load-more setting have already changed.
                            mAdapter.addData(list);
                        }
                    }
                });
    }

    /**
     * Empty. It runs after initView and before initEvent, so code placed here could use the
     * adapter, but no listeners are set yet.
     */
    private void initData() {
    }

}
