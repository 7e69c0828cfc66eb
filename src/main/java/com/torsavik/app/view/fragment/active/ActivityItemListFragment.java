/*
 * Shows one channel's activity list in a pull-to-refresh RecyclerView, fetched 20 items per
 * request, and handles inline video playback and favorite toggling for each row. onActivityCreated
 * sets up the list, adapter and listeners, then calls autoRefresh, which reaches the refresh
 * request through the refresh listener. Load-more requests use mPage, which a successful refresh
 * sets to 2 and each successful load-more advances by one. Both request paths turn server beans
 * into list item beans with a view type and, for content type 1, a background chosen by the bean's
 * position in the page. Playing video is released when the fragment becomes invisible or the
 * playing row scrolls out of view.
 */
package com.torsavik.app.view.fragment.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserFavoriteManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.ActivityItemListItemBean;
import com.torsavik.app.model.res.GetActivityListRes;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.adapter.recy.ActivityItemListFragmentRecyAdpater;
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

public class ActivityItemListFragment extends BaseFragment {
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;

    /**
     * Read from the fragment arguments in onCreate and sent with every list request; it stays null
     * when no arguments were set.
     */
    private String mChannelId;
    /**
     * Page number the next load-more will request; a refresh always asks for page 1 and leaves
     * this at 2 on success.
     */
    private int mPage = 1;

    /**
     * Created in initData; the favorite and web view callbacks change item beans in place and then
     * redraw the row by its adapter position.
     */
    ActivityItemListFragmentRecyAdpater mAdapter;

    /**
     * Kept as a field because the scroll listener reads the first and last visible positions from
     * it.
     */
    LinearLayoutManager mLinearLayoutManager;

    /**
     * The channel id is stored under the "channelId" key that onCreate reads back, so it is
     * restored when the framework recreates the fragment from its arguments.
     */
    public static ActivityItemListFragment newInstance(String channelId) {
        ActivityItemListFragment fragment = new ActivityItemListFragment();
        Bundle arg = new Bundle();
        arg.putString("channelId", channelId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //不可见时停止播放视频
        if (!isVisibleToUser) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields through the generated binding class; they must be set before
        // onActivityCreated touches mRlvList or mSrlRefreshContainer.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData must create mAdapter before initEvent registers the item
        // listener on it, and autoRefresh runs last so the refresh callback finds the adapter and
        // the listeners in place.
        initView();
        initData();
        initEvent();
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRlvList.setLayoutManager(mLinearLayoutManager);
    }

    private void initData() {
        mAdapter = new ActivityItemListFragmentRecyAdpater(new ArrayList<ActivityItemListItemBean>());
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                http_getActivityList_loadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http_getActivityList_refresh();
            }
        });

        //RecyclerView监听器，当RecyclerView发生滚动时，查看当前播放的视频是否已经滑出屏幕，若已经滑出屏幕，则释放视频资源
        mRlvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前可见范围
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Only a non-negative play position is treated as a row that is playing.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only playback whose tag equals the BaseQuickAdapter simple name is released
                    // here; video tagged any other way is left alone.
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseQuickAdapter.class.getSimpleName())) {
                        // Example: visible rows 3 to 7 with row 9 playing means it is off screen
                        // and gets released; row 5 playing is kept.
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            // In full screen the video keeps playing even though its row has
                            // scrolled away.
                            if (GSYVideoManager.isFullState(getActivity()))
                                return;
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds every row after the release, so the row that was playing is
                            // redrawn.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        mAdapter.setOnRecyItemListener(new ActivityItemListFragmentRecyAdpater.OnRecyItemListener() {
            @Override
            public void onFavoriteItemClick(int position, GetActivityListRes.ListBean item) {
                //操作收藏
                if (item.getIs_favorite() == 0) {
                    //收藏
                    UserFavoriteManager.getInstance()
                            .http_favorite(ActivityItemListFragment.this, String.valueOf(item.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                                @Override
                                public void onFavorite(String message) {
                                    item.setIs_favorite(1);
                                    mAdapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onCancel(String message) {

                                }
                            });
                } else {
                    //取消收藏
                    UserFavoriteManager.getInstance()
                            .http_cancelFavorite(ActivityItemListFragment.this, String.valueOf(item.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                                @Override
                                public void onFavorite(String message) {

                                }

                                @Override
                                public void onCancel(String message) {
                                    item.setIs_favorite(0);
                                    mAdapter.notifyItemChanged(position);
                                }
                            });
                }
            }

            @Override
            public void onDynamicsItemClick(int position, GetActivityListRes.ListBean item) {
                // With no detail address, the row only shows a two-button prompt dialog and
                // nothing is opened.
                if (TextUtils.isEmpty(item.getDetail_address())) {
                    MrytDialogUtils.getInstants()
                            .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("提示")
                            .contentText("投资该产品可获得访问权限，快来申购吧")
                            .leftOrTopBtnText("取消")
                            .rightOrBottomBtnText("确认")
                            .build().showDialog();
                } else {
                    // Opens the detail page with the item's current favorite state and id; if the
                    // page reports a new favorite value, it is written back to the bean and that
                    // row is redrawn.
                    WebViewActivity.startWebView(
                            getActivity(),
                            item.getDetail_address(),
                            true,
                            item.getIs_favorite(),
                            String.valueOf(item.getId()),
                            true,
                            new WebViewActivity.OnFavoriteCallBack() {
                                @Override
                                public void onFavorite(int favoriteInt) {
                                    item.setIs_favorite(favoriteInt);
                                    mAdapter.notifyItemChanged(position);
                                }
                            }
                    );
                }
            }
        });

    }

    /**
     * A refresh always requests page 1 with a page size of 20, whatever mPage holds.
     */
    private void http_getActivityList_refresh() {
        Api requestApi = RxObservable.createService(Api.class);

        RxObservable.getObservable(requestApi.http_getActivityList(1, 20, mChannelId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetActivityListRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Placed in hideLoading rather than _onSuccess, so the refresh header is
                        // finished along the base observer's loading path, not only on success.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetActivityListRes> baseRes) {
                        // The next load-more request uses mPage, so a refresh leaves it at 2.
                        // mPage only changes on success, so a failed request asks for the same
                        // page again.
                        mPage = 2;
                        // A count below the page size of 20 turns off load-more; for example, a
                        // count of 12 disables it and a count of 20 enables it.
                        if (baseRes.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            mSrlRefreshContainer.setEnableLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            mSrlRefreshContainer.setEnableLoadMore(true);
                        }

                        List<GetActivityListRes.ListBean> listBeans = baseRes.getData().getList();
                        // A null or empty list clears the adapter's current rows.
                        if (listBeans != null && listBeans.size() > 0) {
                            List<ActivityItemListItemBean> localActivityItemListItemBeanList = new ArrayList<>();
                            // Content type 1 becomes view type 1 with a background picked by
                            // index: a lone item gets all corners, the first gets top corners, the
                            // last gets bottom corners, and the rest get none. Content type 2
                            // becomes view type 0 with -1 as its background, and any other type is
                            // dropped. The index counts the whole page, so in a page of [type 2,
                            // type 1, type 1] the middle bean gets no corners and the last gets
                            // bottom corners.
                            for (int i = 0; i < listBeans.size(); i++) {
                                GetActivityListRes.ListBean bean = listBeans.get(i);
                                if (bean.getContent_type() == 1) {
                                    if (i == 0) {
                                        if (listBeans.size() == 1) {
                                            localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                    1,
                                                    bean,
                                                    false,
                                                    R.drawable.ripple_vip_active_corner_bg_style));
                                        } else {
                                            localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                    1,
                                                    bean,
                                                    false,
                                                    R.drawable.ripple_vip_active_top_corner_bg_style));
                                        }
                                    } else if (i == listBeans.size() - 1) {
                                        localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                1,
                                                bean,
                                                false,
                                                R.drawable.ripple_vip_active_bottom_corner_bg_style));
                                    } else {
                                        localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                1,
                                                bean,
                                                false,
                                                R.drawable.ripple_vip_active_no_corner_bg_style));
                                    }
                                } else if (bean.getContent_type() == 2) {
                                    localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                            0,
                                            bean,
                                            false,
                                            -1));
                                }
                            }
                            // Replaces all current rows with this page.
                            mAdapter.setNewData(localActivityItemListItemBeanList);
                        } else {
                            mAdapter.setNewData(new ArrayList<ActivityItemListItemBean>());
                        }
                    }
                });
    }

    /**
     * Requests the page held in mPage; for example, after a refresh it asks for page 2 and, on
     * success, leaves mPage at 3.
     */
    private void http_getActivityList_loadmore() {
        Api requestApi = RxObservable.createService(Api.class);

        RxObservable.getObservable(requestApi.http_getActivityList(mPage, 20, mChannelId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetActivityListRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Finishes the load-more footer from the same hideLoading hook that the
                        // refresh path uses for its header.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetActivityListRes> baseRes) {
                        // Advanced only on success, so a failed load-more requests the same page
                        // again.
                        mPage += 1;
                        if (baseRes.getData().getCount() < 20) {
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            mSrlRefreshContainer.setEnableLoadMore(false);
                        } else {
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            mSrlRefreshContainer.setEnableLoadMore(true);
                        }

                        List<GetActivityListRes.ListBean> listBeans = baseRes.getData().getList();
                        // Unlike refresh, a null or empty page leaves the existing rows unchanged.
                        if (listBeans != null && listBeans.size() > 0) {
                            List<ActivityItemListItemBean> localActivityItemListItemBeanList = new ArrayList<>();
                            for (int i = 0; i < listBeans.size(); i++) {
                                GetActivityListRes.ListBean bean = listBeans.get(i);
                                // Same mapping as refresh, but corners are worked out within this
                                // page alone, so the first type 1 bean of each loaded page gets
                                // top corners even though rows from earlier pages sit above it.
                                if (bean.getContent_type() == 1) {
                                    if (i == 0) {
                                        if (listBeans.size() == 1) {
                                            localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                    1,
                                                    bean,
                                                    false,
                                                    R.drawable.ripple_vip_active_corner_bg_style));
                                        } else {
                                            localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                    1,
                                                    bean,
                                                    false,
                                                    R.drawable.ripple_vip_active_top_corner_bg_style));
                                        }
                                    } else if (i == listBeans.size() - 1) {
                                        localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                1,
                                                bean,
                                                false,
                                                R.drawable.ripple_vip_active_bottom_corner_bg_style));
                                    } else {
                                        localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                                1,
                                                bean,
                                                false,
                                                R.drawable.ripple_vip_active_no_corner_bg_style));
                                    }
                                } else if (bean.getContent_type() == 2) {
                                    localActivityItemListItemBeanList.add(new ActivityItemListItemBean(
                                            0,
                                            bean,
                                            false,
                                            -1));
                                }
                            }
                            // Appends the new rows after the ones already shown.
                            mAdapter.addData(localActivityItemListItemBeanList);
                        }
                    }
                });
    }
}
