/*
 * Shows a product list in pages of 20 inside a pull-to-refresh container. Refresh loads page 1 and
 * replaces the adapter's data. Load-more loads page mPage and appends. Each success turns
 * load-more on or off from the returned count. The refresh also runs on first display through
 * autoRefresh and whenever the hidden fragment is shown again. A tapped product opens its detail
 * page only for a logged-in, authenticated user. Otherwise the user is sent to login or shown a
 * dialog leading to PersonInfoActivity. Opening the fragment also checks whether notifications are
 * on.
 */
package com.torsavik.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.res.ProductListDataRes;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.adapter.recy.ProductRecyAdapter;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.NotificationUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment
{
    /**
     * A successful refresh sets this to 2 and each load-more success adds one: after a refresh mPage
     * is 2, after one load-more it is 3.
     */
    private int mPage = 1;


    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView      mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout    mSrlRefreshContainer;
    @BindView(R.id.mRlvList)
    RecyclerView          mRlvList;

    /**
     * Created in initView. onHiddenChanged treats null here as "list not set up yet".
     */
    ProductRecyAdapter mAdapter;

    public static ProductFragment newInstance()
    {
        ProductFragment fragment = new ProductFragment();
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
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it reloads from page 1. The null checks
        // skip this before the views are bound and the adapter exists.
        if (!hidden && mSrlRefreshContainer != null && mAdapter != null)
        {
            http_getProductList_refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // initView must run before initEvent, because initEvent sets the click listener on
        // mAdapter. autoRefresh must come after initEvent, because it fires onRefresh through the
        // listener registered there, which starts http_getProductList_refresh.
        initView();
        initEvent();

        mSrlRefreshContainer.autoRefresh();

        // The notification check runs on every onActivityCreated, so the dialog can appear each
        // time the fragment's activity is created.
        checkNotificationStatus();
    }

    private void initView()
    {
        mAdapter = new ProductRecyAdapter(new ArrayList<>());
        mRlvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent()
    {
        mSrlRefreshContainer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                http_getProductList_loadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                http_getProductList_refresh();
            }
        });

        //点击跳转到产品详情
        mAdapter.setOnProductItemClickListener((v, data) ->
        {
            if (!UserManager.getInstance().isUserLogin())
            {
                // 未登录，跳转到登陆页
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }
            if (UserManager.getInstance().isAuthentication())
            {
                // 已认证，跳转到产品详情页
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The tapped product goes to ProductDetailActivity under the key
                // product_detail_key.
                intent.putExtra("product_detail_key", data);
                ActivityUtils.startActivity(intent);
            }
            else
            {
                // 未认证，弹出对话框提醒
                MrytDialogUtils.
                        getInstants().
                        btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE).
                        titleText("提示").
                        contentText("您还不是会员哦！完善个人信息就可以成为会员啦").
                        leftOrTopBtnText("再想想").
                        rightOrBottomBtnText("立即完善").
                        rightOrBottomBtnClickListener(dialog -> ActivityUtils.startActivity(PersonInfoActivity.class)).
                        build().
                        showDialog();
            }
        });
    }

    private void http_getProductList_refresh()
    {
        Api api = RxObservable.createService(Api.class);
        // The request always asks for page 1; the page is set once the response arrives.
        RxObservable
                .getObservable(api.http_getProductList(1, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ProductListDataRes>>()
                {
                    @Override
                    protected void hideLoading()
                    {
                        super.hideLoading();
                        // The refresh header is closed in hideLoading, not in _onSuccess, so
                        // closing it follows the observer's loading end rather than a successful
                        // result.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<ProductListDataRes> response)
                    {
                        // Page 1 was just loaded, so the next load-more asks for page 2, whatever
                        // mPage held before.
                        mPage = 2;

                        // A count below the page size of 20 turns load-more off, and 20 or more
                        // turns it back on. Example: count 13 disables it; count 20 enables it, so
                        // the footer can then request page 2.
                        if (response.getData().getCount() < 20)
                        {
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            mSrlRefreshContainer.setEnableLoadMore(false);
                        }
                        else
                        {
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            mSrlRefreshContainer.setEnableLoadMore(true);
                        }

                        List<ProductDetailBean> data = response.getData().getList();
                        // A null or empty list clears the adapter's current items.
                        if (data != null && data.size() > 0)
                        {
                            // setNewData replaces the whole list rather than appending, because a
                            // refresh starts over from page 1.
                            mAdapter.setNewData(data);
                        }
                        else
                        {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });
    }

    private void http_getProductList_loadmore()
    {
        // Asks for the current mPage with page size 20. mPage only advances in _onSuccess, so a
        // failed request leaves it unchanged and the next load-more asks for the same page.
        RxObservable
                .getObservable(RxObservable.createService(Api.class).http_getProductList(mPage, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ProductListDataRes>>()
                {
                    @Override
                    protected void hideLoading()
                    {
                        super.hideLoading();
                        // Closes the load-more footer from hideLoading, as the refresh path does
                        // for its header.
                        mSrlRefreshContainer.finishLoadMore();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<ProductListDataRes> response)
                    {
                        // Example: after a refresh mPage is 2; this request loaded page 2 and
                        // mPage becomes 3. It advances even when the returned list is empty.
                        mPage++;

                        if (response.getData().getCount() < 20)
                        {
                            mSrlRefreshContainer.setEnableAutoLoadMore(false);
                            mSrlRefreshContainer.setEnableLoadMore(false);
                        }
                        else
                        {
                            mSrlRefreshContainer.setEnableAutoLoadMore(true);
                            mSrlRefreshContainer.setEnableLoadMore(true);
                        }

                        List<ProductDetailBean> data = response.getData().getList();
                        // A non-empty list is appended after the current items. A null or empty
                        // list adds nothing and leaves the adapter unchanged.
                        if (data != null && data.size() > 0)
                        {
                            mAdapter.addData(data);
                        }
                    }
                });
    }

    /**
     * Shows a two-button dialog only when NotificationUtils reports notifications as off. The
     * right button calls openSettingNotification for this fragment's activity.
     */
    private void checkNotificationStatus()
    {
        if (!NotificationUtils.isOpenNotification(getActivity()))
        {
            MrytDialogUtils.
                    getInstants().
                    btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE).
                    titleText("温馨提示").
                    contentText("检测到您的消息通知还没有打开，是否立即打开").
                    leftOrTopBtnText("取消").
                    rightOrBottomBtnText("立即打开").
                    rightOrBottomBtnClickListener(dialog -> NotificationUtils.openSettingNotification(getActivity())).
                    build().
                    showDialog();
        }
    }
}
