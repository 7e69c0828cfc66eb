/*
 * Shows the user's purchased products in a pull-to-refresh list: items passed in through the
 * intent under MY_EARN_LIST_KEY appear at once, and each time the screen resumes a refresh fetches
 * the mine-page data and replaces the list with its purchase entries. onCreate binds the views
 * first, then reads the intent, builds the adapter, fills it and wires the listeners, and initData
 * depends on the adapter made in initView. The refresh spinner is stopped from the observer's
 * hideLoading hook.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavik.app.R;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.view.adapter.recy.MyEarningsRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyEarningsActivity extends BaseActivity {

    //region framework control

    //	framework
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mRlvList)
    RecyclerView mRlvList;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    //endregion

    //region basic field
    //	adapter
    MyEarningsRecyAdapter mAdapter;
    /**
     * Products handed over by the caller; null when the intent lacks the extra, in which case the
     * list starts empty until the first refresh.
     */
    private ArrayList<MinePageDataRes.PurchaseBean> mTransProductList;
    //endregion

    //region Intent
    public final static String MY_EARN_LIST_KEY = "my_earn_list_key";
    //endregion

    //region runtime func

    //	runtime func
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the refresh listener set in initEvent, so data is reloaded on the first show and
        // on every return to this screen, replacing whatever the intent supplied.
        mSrlRefreshContainer.autoRefresh();
    }

    //endregion

    //region adapt: event init

    //	adapt: event init
    private void getIntentData() {
        mTransProductList = getIntent().getParcelableArrayListExtra(MY_EARN_LIST_KEY);
    }

    private void initView() {
        // Starts with an empty list; initData or a later refresh swaps in real items through
        // setNewData.
        mAdapter = new MyEarningsRecyAdapter(new ArrayList<>());
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器
        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //设置Adapter
        mRlvList.setAdapter(mAdapter);
    }

    private void initData() {
        if (mTransProductList != null) {
            mAdapter.setNewData(mTransProductList);
        }
    }

    private void initEvent() {
        // The title bar's back action just closes the activity.
        mMtbvTitle.setOnFinishClickListener(view -> finish());

        mSrlRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http_getMineData_refresh();
            }
        });
    }
//endregion

    //region restful

    //	restful
    private void http_getMineData_refresh() {
        // The request passes through RxObservable.getObservable together with bindToLifecycle(),
        // and its result arrives in the observer below.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMineData(), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MinePageDataRes>>() {
                    @Override
                    protected void hideLoading() {
                        // Finishing the refresh here ends the spinner started either by
                        // autoRefresh or by the user's pull.
                        super.hideLoading();
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MinePageDataRes> minePageDataResMrytBaseResponse) {
                        // A null or empty purchase list clears the items already shown.
                        if (minePageDataResMrytBaseResponse.getData().getPurchase() != null
                                && minePageDataResMrytBaseResponse.getData().getPurchase().size() > 0) {
                            mAdapter.setNewData(minePageDataResMrytBaseResponse.getData().getPurchase());
                        } else {
                            mAdapter.setNewData(new ArrayList<>());
                        }
                    }
                });
    }
//endregion
}
