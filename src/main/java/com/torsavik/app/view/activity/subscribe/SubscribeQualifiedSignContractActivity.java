/*
 * Shows the contract-signing step of a qualified-investor subscription flow, painting a step
 * indicator, message text and a Next button from an integer contract status. The status starts
 * from the "status_key" extra, is replaced by the passed list bean's contract_status when a bean
 * exists, and is replaced again by a purchase fetched on pull-to-refresh. showViewByStatus is the
 * only method that paints these views, and both onResume and the refresh callback call it after
 * the status changes. A separate message-list request toggles a badge on the title bar's right
 * text view, and Next forwards the current bean to the double-record activity.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.GetPurchaseDetailRes;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Describe: 认购流程 合格投资者 签署合同
 */

public class SubscribeQualifiedSignContractActivity extends BaseActivity {

    /**
     * Only STATUS_SIGNED_CONTRACT changes the screen; showViewByStatus paints every other value,
     * including 1, as unsigned.
     */
    public static final int STATUS_UNSIGNED_CONTRACT = 0;//未签合同
    public static final int STATUS_UNSIGNED_CHECKING = 1;//未签合同若有审核中值为1
    public static final int STATUS_SIGNED_CONTRACT = 2;//已签合同

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mIvStep2Icon)
    ImageView mIvStep2Icon;
    @BindView(R.id.mVRightLineStep2)
    View mVRightLineStep2;
    @BindView(R.id.mVLeftLineStep3)
    View mVLeftLineStep3;
    @BindView(R.id.mTvContractMsg)
    TextView mTvContractMsg;
    @BindView(R.id.mFlContactInvestManager)
    FrameLayout mFlContactInvestManager;
    @BindView(R.id.mTvNext)
    TextView mTvNext;

    /**
     * Overwritten twice during onCreate: first by the intent extra, then by the bean's
     * contract_status when a bean was passed.
     */
    private int mCurrStatus = STATUS_UNSIGNED_CONTRACT;//页面显示状态 默认值为0
    /**
     * Supplies sub_id for the refresh request and is forwarded to the next step; a refresh that
     * returns a purchase replaces it.
     */
    private PrrchaseListRes.ListBean mTransPrrchaseListBean;//从列表页传过来的bean

    private QBadgeView mQBadgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_qualified_sign_contract);
        ButterKnife.bind(this);

        // Order matters: initData must follow getIntentData so a passed bean overrides the extra,
        // and initView must precede http_getMessageList because that request's success callback
        // shows or hides mQBadgeView.
        getIntentData();
        initView();
        initData();
        initEvent();

        http_getMessageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Painting happens here rather than in onCreate, so the screen is redrawn each time the
        // activity returns to the foreground; because onResume follows onCreate, the first paint
        // also happens here.
        showViewByStatus();
    }

    @OnClick({R.id.mFlContactInvestManager, R.id.mTvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mFlContactInvestManager:
                UserManager.getInstance().callManagerPhone(this);
                break;
            case R.id.mTvNext:
                // Next is visible only in the signed state, so this branch runs only after a
                // status of 2 has been painted.
                Intent intent = new Intent(SubscribeQualifiedSignContractActivity.this, SubscribeQualifiedDoubleRecordActivity.class);
                intent.putExtra("prrchaselistres_listbean", mTransPrrchaseListBean);
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    private void getIntentData() {
        // Falls back to STATUS_UNSIGNED_CONTRACT when the extra is absent.
        mCurrStatus = getIntent().getIntExtra("status_key", STATUS_UNSIGNED_CONTRACT);
        mTransPrrchaseListBean = getIntent().getParcelableExtra("prrchaselistres_listbean");
    }

    private void initView() {
        mQBadgeView = new QBadgeView(this);
        mQBadgeView.bindTarget(mMtbvTitle.getRightTextView());
        mQBadgeView.setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F));
        mQBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        mQBadgeView.setBadgeTextColor(ColorUtils.getColor(R.color.white));
        mQBadgeView.setBadgeNumber(-1);
        mQBadgeView.setGravityOffset(5, 8, true);
        mQBadgeView.setShowShadow(false);
        mQBadgeView.setBadgeTextSize(8, true);
        // Stays hidden until the message-list response reports a count above zero.
        mQBadgeView.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // Without a bean the intent's status stays; with one the bean wins, e.g. extra 0 and
        // contract_status 2 gives 2.
        if (mTransPrrchaseListBean != null) {
            mCurrStatus = mTransPrrchaseListBean.getContract_status();
        }
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        mMtbvTitle.setOnRightBtnClickListener(v -> AppMsgDialogFragment.newInstance()
                .showNow(getSupportFragmentManager(), "AppMsgDialogFragment"));
        mSrlRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http_GetPurchaseDetailRes();
            }
        });
    }

    /**
     * Status 2 colours the message, both connector lines and the step icon as done and shows Next;
     * any other value resets them to the grey pending look and hides Next, so each call fully
     * overwrites the previous paint.
     */
    private void showViewByStatus() {
        if (mCurrStatus == STATUS_SIGNED_CONTRACT) {
            mTvContractMsg.setText("已签合同");
            mTvContractMsg.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
            mIvStep2Icon.setImageResource(R.drawable.icon_licai_buzhou_success);
            mVRightLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));
            mVLeftLineStep3.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));
            mTvNext.setVisibility(View.VISIBLE);
        } else { //包含状态值有审核中和未签合同
            mTvContractMsg.setText("投资经理将与您联系线下签署纸质合同");
            mTvContractMsg.setTextColor(ColorUtils.getColor(R.color.color_0075C5));
            mIvStep2Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
            mVRightLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
            mVLeftLineStep3.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
            mTvNext.setVisibility(View.GONE);
        }
    }

    private void http_getMessageList() {
        RxObservable.getObservable(RxObservable.createService(Api.class)
                .http_getMessageList(0, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<MessageListDataRes> mrytBaseResponse) {
                        // Only the count decides the badge: a count of 3 shows it and a count of 0
                        // hides it; no error handler is overridden, so a failed request leaves the
                        // badge in its current state.
                        boolean hasIdentify = mrytBaseResponse.getData().getCount() > 0 ? true : false;
                        if (hasIdentify) {
                            mQBadgeView.setVisibility(View.VISIBLE);
                        } else {
                            mQBadgeView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void http_GetPurchaseDetailRes() {
        // Without a bean there is no sub_id to query, so the spinner is stopped as failed right
        // away instead of staying open.
        if (mTransPrrchaseListBean == null) {
            mSrlRefreshContainer.finishRefresh(false);
            return;
        }
        RxObservable.getObservable(RxObservable.createService(Api.class)
                .http_GetPurchaseDetailRes(String.valueOf(mTransPrrchaseListBean.getSub_id())), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> getPurchaseDetailResMrytBaseResponse) {
                        // The spinner stops as successful even when no purchase comes back, and in
                        // that case the bean and status stay as they were.
                        mSrlRefreshContainer.finishRefresh(true);
                        if (getPurchaseDetailResMrytBaseResponse.getData().getPurchase() != null) {
                            mTransPrrchaseListBean = getPurchaseDetailResMrytBaseResponse.getData().getPurchase();
                            // initData re-derives mCurrStatus from the new bean before the
                            // repaint, so a status change on the server shows after a pull.
                            initData();
                            showViewByStatus();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg mrytErrorMsg) {
                        super._onError(mrytErrorMsg);
                        // Stops the spinner as failed after the base class's own error handling;
                        // the bean and status are left unchanged.
                        mSrlRefreshContainer.finishRefresh(false);
                    }
                });
    }
}
