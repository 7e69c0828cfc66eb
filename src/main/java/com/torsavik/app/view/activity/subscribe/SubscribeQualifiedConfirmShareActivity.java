/*
 * Shows one subscription record's share-confirmation step. The record arrives as a Parcelable
 * extra. initData copies its product, first income entry, amount and confirmed values into the
 * bound views, then switches between the pending and confirmed layouts using the record's
 * is_confirm value. onCreate must bind the views before anything else, because every later step
 * writes to the bound fields. Pull-to-refresh fetches the record again by its sub id, replaces
 * mTransListBean and reruns initData. A separate message-list request only toggles the red badge
 * on the title bar's right button, and the continue button passes a cleared copy of the record to
 * the double-record screen.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.res.GetPurchaseDetailRes;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.AmountFormatUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 认购合格客户-确认份额
 */
public class SubscribeQualifiedConfirmShareActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mTvProductName)
    TextView mTvProductName;//产品名称
    @BindView(R.id.mTvSerialNumber)
    TextView mTvSerialNumber;//产品编码
    @BindView(R.id.mTvFundManager)
    TextView mTvFundManager;//基金经理
    @BindView(R.id.mTvNewNetWorth)
    TextView mTvNewNetWorth;//最新净值
    @BindView(R.id.mTvAnnualizedIncome)
    TextView mTvAnnualizedIncome;//年化收益
    @BindView(R.id.mTvCumulativeIncome)
    TextView  mTvCumulativeIncome;//累计收益
    @BindView(R.id.mLlSubscriptionAmountContainer)
    LinearLayout mLlSubscriptionAmountContainer;//认购金额容器
    @BindView(R.id.mTvSubscriptionAmount)
    TextView mTvSubscriptionAmount;//认购金额
    @BindView(R.id.mTvConfirmShareMsg)
    TextView mTvConfirmShareMsg;//未确定份额
    @BindView(R.id.mLlConfirmContainer)
    LinearLayout mLlConfirmContainer;//确认容器
    @BindView(R.id.mTvNetPurchaseValue)
    TextView mTvNetPurchaseValue;//确认单位净值
    @BindView(R.id.mTvConfirmShare)
    TextView mTvConfirmShare;//确认份额
    @BindView(R.id.mTvContactInvestManager)
    TextView mTvContactInvestManager;//联系产品经理
    @BindView(R.id.mTvContinuePurchase)
    TextView mTvContinuePurchase;//继续认购
    @BindView(R.id.mLlContinuePurchaseContainer)
    LinearLayout mLlContinuePurchaseContainer;//继续认购容器
    @BindView(R.id.mIvStep4Icon)
    ImageView mIvStep4Icon;//第四步图片

    /**
     * Status codes compared against the record's is_confirm in showViewByStatus. A value that
     * matches neither case leaves the views in whatever state they last had.
     */
    private final int SHARE_CONFIRMING = 0; //确认份额中-投资者认购确认页面-确认份额未确认展示
    private final int SHARE_CONFIRM_SUCCESS = 1;//确认份额成功-投资者认购确认页面-确认份额已确认展示
    QBadgeView mQbadgeView;

    /**
     * Starts as pending so initView can lay out the screen before the intent data is read;
     * initData then overwrites it with is_confirm.
     */
    private int mCurrStatus = SHARE_CONFIRMING;//当前状态
    /**
     * Null when the extra is missing, and both initData and the refresh request check for that. A
     * successful refresh replaces it wholesale.
     */
    private PrrchaseListRes.ListBean mTransListBean;//传递过来的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_qualified_confirm_share);
        // Must run after setContentView so that the bound fields exist; every init step below
        // writes to them.
        ButterKnife.bind(this);
        // The order matters: the bean must be read before initData uses it, and initView must
        // create mQbadgeView before the message request can answer.
        getIntentData();
        initView();
        initData();
        initEvent();
        http_getMessageList();
    }

    /**
     * Reached through the debounced listeners set up by the view binding. The continue button
     * shows only in the confirmed layout, and initData sets that status only from a non-null bean,
     * so mTransListBean is present when that branch runs.
     */
    @OnClick({R.id.mTvContactInvestManager, R.id.mTvContinuePurchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvContactInvestManager://联系产品经理
                UserManager.getInstance().callManagerPhone(this);
                break;
            case R.id.mTvContinuePurchase://继续认购
                // These setters change a copy of the held bean, so a later pull-to-refresh on this
                // screen keeps the original sub id. The next screen receives the same product data
                // with amount_is_confirm 0 and sub id 0.
                Parcel parcel = Parcel.obtain();
                parcel.writeParcelable(mTransListBean, 0);
                // Writing leaves the position at the end of the data; rewinding to 0 lets
                // readParcelable read back what was just written.
                parcel.setDataPosition(0);
                PrrchaseListRes.ListBean nextBean = parcel.readParcelable(PrrchaseListRes.ListBean.class.getClassLoader());
                parcel.recycle();
                nextBean.setAmount_is_confirm(0);
                nextBean.setSub_id(0);
                Intent intent = new Intent(this, SubscribeQualifiedDoubleRecordActivity.class);
                // Uses the same extra key that this screen reads its own record from in
                // getIntentData.
                intent.putExtra("prrchaselistres_listbean",nextBean);
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        mTransListBean = getIntent().getParcelableExtra("prrchaselistres_listbean");
    }

    /**
     * Runs before initData, so the first showViewByStatus pass uses the default pending status.
     * The badge starts invisible, and only the message-list response can reveal it.
     */
    private void initView() {
        //根据状态设置界面内容
        showViewByStatus();
        //消息提醒红点
        mQbadgeView = new QBadgeView(this);
        // Anchored to the title bar's right text view, which is the same button that opens the
        // message dialog in initEvent.
        mQbadgeView.bindTarget(mMtbvTitle.getRightTextView());
        mQbadgeView.setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F));
        mQbadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        mQbadgeView.setBadgeTextColor(ColorUtils.getColor(R.color.white));
        mQbadgeView.setBadgeNumber(-1);
        mQbadgeView.setGravityOffset(5, 8, true);
        mQbadgeView.setShowShadow(false);
        mQbadgeView.setBadgeTextSize(8, true);
        mQbadgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Called once from onCreate and again after each successful refresh. Sections whose source is
     * null or empty are skipped, so on a refresh they keep the text from the earlier pass.
     */
    private void initData() {
        if (mTransListBean != null) {
            if (mTransListBean.getProduct() != null) {
                mTvProductName.setText(mTransListBean.getProduct().getProduct_name() );
                mTvSerialNumber.setText(mTransListBean.getProduct().getSerial_number());

                mTvFundManager.setText("基金经理："+mTransListBean.getProduct().getDirector());//这个字段不清楚//是负责人还是基金经理
            }

            if (mTransListBean.getProduct() != null && mTransListBean.getProduct().getIncomes() != null &&
                    mTransListBean.getProduct().getIncomes().size() > 0) {
                // Only the first entry of incomes is shown.
                ProductDetailBean.IncomesBean incomesBean = mTransListBean.getProduct().getIncomes().get(0);

                mTvNewNetWorth.setText(String.valueOf(incomesBean.getNet_worth()));//净值
                // Appends a percent sign to the raw value, so an annual_yield of 6.5 displays as
                // 6.5%.
                mTvAnnualizedIncome.setText(incomesBean.getAnnual_yield() + "%");//年化收益
                mTvCumulativeIncome.setText(AmountFormatUtils.format2(String.valueOf(incomesBean.getAccumulated_income()),true));//累计收益
            }

            mTvSubscriptionAmount.setText("￥" + AmountFormatUtils.formatWithComma(mTransListBean.getPurchase_amount(),false));//认购金额
            // The confirmed net worth and share are written even while pending; the pending layout
            // simply hides their container.
            mTvNetPurchaseValue.setText(AmountFormatUtils.format(String.valueOf(mTransListBean.getConfirm_net_worth()),true));//确认单位净值
            mTvConfirmShare.setText(AmountFormatUtils.format2(String.valueOf(mTransListBean.getConfirm_copy()),true));//确认份额

            //认购状态
            mCurrStatus = mTransListBean.getIs_confirm();
            // Called here as well as in initView because the real status is known only once the
            // bean is read. On a refresh it can flip the layout from pending to confirmed.
            showViewByStatus();//显示界面内容
        }
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> finish());
        // showNow commits the dialog fragment immediately instead of queuing the transaction.
        mMtbvTitle.setOnRightBtnClickListener(v -> AppMsgDialogFragment.newInstance().showNow(getSupportFragmentManager(), "AppMsgDialogFragment"));

        //下拉刷新
        mSrlRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull starts one detail request, and that request, not this listener, ends
                // the refresh animation.
                http_GetPurchaseDetailRes();
            }
        });
    }

    /**
     * 通过不同的状态显示不同的界面
     */
    private void showViewByStatus() {
        // Only toggles visibility and the step-four icon; initData fills the texts whatever the
        // status.
        switch (mCurrStatus) {
            case SHARE_CONFIRMING://投资者-确认份额中
                mTvConfirmShareMsg.setVisibility(View.VISIBLE);
                mLlConfirmContainer.setVisibility(View.GONE);
                mTvContinuePurchase.setVisibility(View.GONE);
                mIvStep4Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
                break;
            case SHARE_CONFIRM_SUCCESS://投资者-确认成功
                mTvConfirmShareMsg.setVisibility(View.GONE);
                mLlConfirmContainer.setVisibility(View.VISIBLE);
                mTvContinuePurchase.setVisibility(View.VISIBLE);
                mIvStep4Icon.setImageResource(R.drawable.icon_licai_buzhou_success);
                break;
        }
    }

    /**
     * 消息列表
     */
    private void http_getMessageList() {
        // The observable is tied to this activity through bindToLifecycle(), and the response
        // affects nothing but the badge.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMessageList(0, 20), bindToLifecycle()).
                subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<MessageListDataRes> response) {
                        // Any count above zero shows the badge; zero or less keeps it hidden.
                        if (response.getData().getCount() > 0) {
                            mQbadgeView.setVisibility(View.VISIBLE);
                        } else {
                            mQbadgeView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }


    /**
     * 认购协议详情
     */
    private void http_GetPurchaseDetailRes() {
        // With no record there is no sub id to query, so the spinner is stopped as successful at
        // once instead of being left running.
        if(mTransListBean == null){
            mSrlRefreshContainer.finishRefresh(true);
            return;
        }

        // Looks the record up by its sub id, converted to a string for the request.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_GetPurchaseDetailRes(String.valueOf(mTransListBean.getSub_id())), bindToLifecycle()).
                subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> response) {
                        // The spinner stops as soon as a response arrives, before the data is
                        // checked, so a response with no purchase still ends the refresh and keeps
                        // the old data.
                        mSrlRefreshContainer.finishRefresh(true);
                        //更新一些数据
                        if (response.getData().getPurchase() != null) {
                            // The fetched purchase replaces the held bean, so later refreshes and
                            // the continue button use the server's copy, including its sub id and
                            // is_confirm.
                            mTransListBean = response.getData().getPurchase();
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg errorMsg) {
                        super._onError(errorMsg);
                        // Marks the refresh as failed after the base observer's own error handling
                        // has run; the held bean stays unchanged.
                        mSrlRefreshContainer.finishRefresh(false);
                    }
                });
    }

    /**
     * 某个产品的购买详情
     */
    private void http_getPurchaseDetail() {
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPurchaseDetail(String.valueOf(mTransListBean.getProduct_id())), bindToLifecycle()).
                subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {

                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> response) {
                        if (response.getData().getPurchase() != null) {
                            //产品信息沿用原来的数据
                            response.getData().getPurchase().setProduct(mTransListBean.getProduct());

                            Intent intent = new Intent(SubscribeQualifiedConfirmShareActivity.this, SubscribeQualifiedDoubleRecordActivity.class);
                            intent.putExtra("prrchaselistres_listbean",response.getData().getPurchase());
                            ActivityUtils.startActivity(intent);
                            finish();
                        } else {
                            //投资者
                            Intent intent = new Intent(SubscribeQualifiedConfirmShareActivity.this, SubscribeQualifiedInvestorsActivity.class);
                            intent.putExtra("product_id_key", mTransListBean.getProduct_id());
                            ActivityUtils.startActivity(intent);

                        }
                    }
                });
    }
}
