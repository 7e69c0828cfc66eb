/*
 * Each refresh sends the purchase and redemption list requests at once and merges their responses
 * into one fresh list. Rows are tagged by type and sorted by update time, then the list replaces
 * the adapter's data. A pull or an onResume starts the refresh. Row taps are passed on to
 * RedemptionReviewManager according to the row's type.
 */
package com.torsavik.app.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.RedemptionReviewManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.RedemptionReviewItemBean;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.adapter.recy.RedemptionReviewRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 认购/赎回记录
 * <p>Lists the user's purchases and redemptions together, in time order, reloaded each time the
 * screen resumes. A row opens the screen its record's status calls for
 * (RedemptionReviewManager).</p>
 */
public class RedemptionReviewListActivity extends BaseActivity {

    private MrytTitleBarView mMtbvTitle;
    private SmartRefreshLayout mSrlRefreshContainer;
    private RecyclerView mRlvList;

    /**
     * Starts with an empty list. Each finished refresh replaces its data as a whole with
     * setNewData.
     */
    RedemptionReviewRecyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_review_list);
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a record changed on another screen shows its new
        // status.
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        mMtbvTitle = findViewById(R.id.mMtbvTitle);
        mSrlRefreshContainer = findViewById(R.id.mSrlRefreshContainer);
        mRlvList = findViewById(R.id.mRlvList);

        mAdapter = new RedemptionReviewRecyAdapter(new ArrayList<>());
        mRlvList.setItemAnimator(new DefaultItemAnimator());
        mRlvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvList.setAdapter(mAdapter);
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> finish());

        // Only pull-to-refresh is on. Each refresh asks for a single batch of each kind, with no
        // paging.
        mSrlRefreshContainer.setEnableLoadMore(false);
        mSrlRefreshContainer.setOnRefreshListener(refreshLayout -> http_refresh());

        mAdapter.setOnRecyItemClickListener(new RedemptionReviewRecyAdapter.OnRecyItemClickListener() {
            @Override
            public void onSubscriptionItemClick(PrrchaseListRes.ListBean data) {
                RedemptionReviewManager.getInstance().onBuyJump(RedemptionReviewListActivity.this, data);
            }

            @Override
            public void onRedemptionItemClick(RansomListRes.ListBean data) {
                RedemptionReviewManager.getInstance().onRedemptionJump(RedemptionReviewListActivity.this, data);
            }
        });
    }

    /**
     * description 并发请求认购和赎回列表，合并后按时间排序
     **/
    private void http_refresh() {
        // Both requests use the same body values. Each gets its own instance.
        PurchaseListBody purchaseListBody = new PurchaseListBody(0, 20);

        PurchaseListBody ransomListBody = new PurchaseListBody(0, 20);

        // Raw Observable types let the two responses, which carry different data classes, merge
        // into one stream.
        Observable observableBuyList = RxObservable.getObservable(RxObservable.createService(Api.class).http_purchaseList(purchaseListBody), bindToLifecycle());

        Observable observableRansomList = RxObservable.getObservable(RxObservable.createService(Api.class).http_ransomList(ransomListBody), bindToLifecycle());

        // Created anew on each refresh, so repeated resumes never add rows twice. Only the
        // main-thread callbacks below change it.
        List<RedemptionReviewItemBean> itemList = new ArrayList<>();

        // mergeDelayError lets both requests finish; each response reaches _onSuccess, and the
        // list is shown once both are in (_onComplete, or before the error when only one request failed).
        Observable.mergeDelayError(observableBuyList, observableRansomList).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // With mergeDelayError this runs after both requests have ended. If one
                    // failed, itemList holds the other's rows and they are still shown. If both
                    // failed, the list is empty and the old data stays.
                    if (!itemList.isEmpty()) {
                        // Long.compare sorts oldest first. Example: rows at 08:00 and 09:00 end up
                        // as [08:00, 09:00]. Using compare avoids the overflow a subtraction of
                        // two millis values could cause.
                        Collections.sort(itemList, (itemBean, otherItemBean) -> Long.compare(itemBean.getTime(), otherItemBean.getTime()));
                        mAdapter.setNewData(itemList);
                    }
                })
                .subscribe(new MrytBaseObserver<MrytBaseResponse<?>>() {

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        // Stops the pull-to-refresh animation whenever the base observer hides its
                        // loading state.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<?> responseBean) {
                        // Both responses share this observer, so the data type tells them apart.
                        if (responseBean.getData() instanceof PrrchaseListRes) {
                            PrrchaseListRes prrchaseListRes = (PrrchaseListRes) responseBean.getData();
                            // A null list adds no rows, so the other response can still fill the
                            // screen.
                            if (prrchaseListRes.getList() != null) {
                                for (PrrchaseListRes.ListBean single : prrchaseListRes.getList()) {
                                    // The sort key is updated_at turned into millis, and it is
                                    // stored on the row so sorting needs no further parsing.
                                    itemList.add(new RedemptionReviewItemBean(RedemptionReviewRecyAdapter.SUBSCRIBE_TYPE, single, TimeUtils.string2Millis(single.getUpdated_at())));
                                }
                            }
                        } else if (responseBean.getData() instanceof RansomListRes) {
                            RansomListRes ransomListRes = (RansomListRes) responseBean.getData();
                            if (ransomListRes.getList() != null) {
                                for (RansomListRes.ListBean single : ransomListRes.getList()) {
                                    itemList.add(new RedemptionReviewItemBean(RedemptionReviewRecyAdapter.REDEMPTION_TYPE, single, TimeUtils.string2Millis(single.getUpdated_at())));
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        super._onComplete();
                        // 根据时间排序
                        Collections.sort(itemList, (itemBean, otherItemBean) -> Long.compare(itemBean.getTime(), otherItemBean.getTime()));
                        // Reached only when both requests succeeded. Rows from both lists are then
                        // sorted together, for example two purchases and one redemption
                        // interleaved by time.
                        mAdapter.setNewData(itemList);
                    }
                });
    }
}
