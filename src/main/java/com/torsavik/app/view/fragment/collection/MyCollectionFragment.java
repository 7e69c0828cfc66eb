/*
 * Shows the user's favorited items of one type in a paged list with pull-to-refresh and load-more,
 * and builds display rows from each response. Tapping an item opens it in WebViewActivity, and
 * cancelling its favorite removes the row. onCreate reads the type from the arguments,
 * onViewCreated binds the views, and onActivityCreated builds the adapter, wires the listeners and
 * starts a refresh. Refresh and load-more share mPage and the adapter: refresh replaces the rows
 * with page 1, and load-more appends the page that mPage points at. Both turn load-more off when a
 * response has no list or a count below 20.
 */
package com.torsavik.app.view.fragment.collection;

import android.os.Bundle;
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

import com.torsavik.app.R;
import com.torsavik.app.manager.UserFavoriteManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.FetchFavoriteDataRes;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.adapter.recy.MyCollectionRecyAdapter;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment {


    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;

    /**
     * Next page to request. A successful refresh sets it to 2, and each successful load-more adds 1.
     * After a refresh, load-more asks for page 2, then 3, and so on. A response that never reaches
     * _onSuccess leaves it unchanged, so the same page is requested again.
     */
    private int mPage = 1;
    /**
     * Created in initView with an empty list. Refresh replaces its rows with setNewData, load-more
     * appends with addData, and the click handlers update or remove rows by adapter position.
     */
    MyCollectionRecyAdapter mAdapter;

    /**
     * Content type filter read from the "type" argument and sent with both requests. It stays null
     * when the fragment has no arguments.
     */
    private String mType;

    public MyCollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the type in the arguments bundle under "type", the key that onCreate reads back.
     * Arguments survive the fragment being re-created, which a constructor parameter would not.
     */
    public static MyCollectionFragment newInstance(String type) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @BindView fields to the inflated layout. Those fields stay null until this
        // runs, so mRlvList and mSrlRefreshContainer can only be used after it.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initEvent, because initEvent attaches the click listener to
        // mAdapter, and initView is what creates mAdapter.
        initView();
        initEvent();

        // Starts the first load: the refresh layout triggers onRefresh from the listener set in
        // initEvent, which requests page 1.
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        mAdapter = new MyCollectionRecyAdapter(new ArrayList<>());

        mRlvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent() {
        // Pull-down calls the refresh request and reaching the bottom calls the load-more request.
        // Each indicator keeps showing until the matching observer calls finishRefresh or
        // finishLoadMore.
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                http_getFetchFavorite_loadmore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                http_getFetchFavorite_refresh();
            }
        });

        mAdapter.setOnItemClickListener(new MyCollectionRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FetchFavoriteDataRes.FavoriteBean.ListBean bean) {
                if (bean != null) {
                    // Opens the item's detail address in the web view, passing its current
                    // favorite flag and id. When the web view reports a new favorite state, it is
                    // written back to this bean and only this row is redrawn.
                    WebViewActivity.startWebView(getActivity(), bean.getDetail_address(), true,bean.getIs_favorite(), String.valueOf(bean.getId()),true, new WebViewActivity.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(int isFavorite) {
                            bean.setIs_favorite(isFavorite);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }

            @Override
            public void onFavoriteBtnClick(int position, FetchFavoriteDataRes.FavoriteBean.ListBean bean) {
                //取消收藏
                UserFavoriteManager.getInstance().http_cancelFavorite(MyCollectionFragment.this, String.valueOf(bean.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                    @Override
                    public void onFavorite(String result) {

                    }

                    @Override
                    public void onCancel(String result) {
                        mAdapter.remove(position);
                    }
                });
            }
        });
    }

    private void http_getFetchFavorite_refresh() {
        Api api = RxObservable.createService(Api.class);
        // Always requests page 1 with a page size of 20, whatever mPage holds, so a refresh
        // restarts paging.
        RxObservable.getObservable(api.http_getFetchFavorite(1, 20, mType), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<FetchFavoriteDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // The refresh spinner is stopped in hideLoading rather than in _onSuccess,
                        // so it stops whenever the observer hides its loading state.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<FetchFavoriteDataRes> response) {
                        // Page 1 has just been loaded, so the next load-more asks for page 2.
                        mPage = 2;

                        if (response.getData().getFavorite() != null) {
                            // Load-more stays enabled only when the list is present and count is
                            // at least 20. For example, count 20 enables it, while count 7 or a
                            // null list turns it off.
                            if (response.getData().getFavorite().getList() == null || response.getData().getFavorite().getCount() < 20) {
                                mSrlRefreshContainer.setEnableLoadMore(false);
                                mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            } else {
                                mSrlRefreshContainer.setEnableLoadMore(true);
                                mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            }
                        } else {
                            // With no favorite block the method ends here, leaving the current
                            // rows and the load-more setting as they were.
                            return;
                        }
                        if (response.getData().getFavorite().getList() == null) {
                            // A null list empties the adapter; load-more has already been turned
                            // off above.
                            mAdapter.setNewData(new ArrayList<>());
                            return;
                        }

                        List<NewsItemBean> list = new ArrayList<>();
                        // Builds one row per item. Content type 1 becomes an article row (type 1)
                        // whose background depends on its index. Content type 2 becomes a product
                        // row (type 2) with background -1. Any other content type adds no row.
                        for (int i = 0; i < response.getData().getFavorite().getList().size(); i++) {
                            FetchFavoriteDataRes.FavoriteBean.ListBean bean = response.getData().getFavorite().getList().get(i);
                            if (bean.getContent_type() == 1) {
                                // Corners go by index in the whole response: index 0 gets top
                                // corners, the last index bottom corners, and the rest none. Three
                                // articles come out top, none, bottom; a single item takes top
                                // corners because index 0 is checked first.
                                if (i == 0) {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_top_corner_bg_style, false));
                                } else if (i == response.getData().getFavorite().getList().size() - 1) {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_bottom_corner_bg_style, false));
                                } else {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_no_corner_bg_style, false));
                                }
                            } else if (bean.getContent_type() == 2) {
                                //产品类型都是收藏状态 为了配合图标显示
                                bean.setIs_favorite(1);
                                list.add(new NewsItemBean(2, bean, -1, false));
                            }
                        }
                        // Replaces every row, dropping any pages loaded earlier.
                        mAdapter.setNewData(list);
                    }
                });
    }


    private void http_getFetchFavorite_loadmore() {
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getFetchFavorite(mPage, 20, mType), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<FetchFavoriteDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Stops the load-more indicator from hideLoading, the same way the refresh
                        // observer stops its spinner.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<FetchFavoriteDataRes> response) {
                        mPage++;

                        if (response.getData().getFavorite() != null) {
                            if (response.getData().getFavorite().getList() == null || response.getData().getFavorite().getCount() < 20) {
                                mSrlRefreshContainer.setEnableLoadMore(false);
                                mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            } else {
                                mSrlRefreshContainer.setEnableLoadMore(true);
                                mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            }
                        } else {
                            // With no favorite block nothing is appended and the load-more setting
                            // is left unchanged, although mPage has already advanced.
                            return;
                        }
                        if (response.getData().getFavorite().getList() == null) {
                            // A null list appends nothing; load-more has already been turned off
                            // above.
                            return;
                        }

                        // Rows follow the same rules as in the refresh, with corners judged only
                        // within this page, and are then appended after the existing rows.
                        List<NewsItemBean> list = new ArrayList<>();
                        for (int i = 0; i < response.getData().getFavorite().getList().size(); i++) {
                            FetchFavoriteDataRes.FavoriteBean.ListBean bean = response.getData().getFavorite().getList().get(i);
                            if (bean.getContent_type() == 1) {
                                if (i == 0) {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_top_corner_bg_style, false));
                                } else if (i == response.getData().getFavorite().getList().size() - 1) {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_bottom_corner_bg_style, false));
                                } else {
                                    list.add(new NewsItemBean(1, bean, R.drawable.ripple_vip_active_no_corner_bg_style, false));
                                }
                            } else if (bean.getContent_type() == 2) {
                                bean.setIs_favorite(1);
                                list.add(new NewsItemBean(2, bean, -1, false));
                            }
                        }
                        mAdapter.addData(list);
                    }
                });
    }


}
