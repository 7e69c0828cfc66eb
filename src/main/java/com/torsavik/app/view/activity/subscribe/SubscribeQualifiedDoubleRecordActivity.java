/*
 * Shows one subscription record's double-recording (video review) step and its subscription-amount
 * step, each driven by a small integer status that decides which views are visible. onCreate reads
 * the record from the launching Intent, prepares a message badge, fills product and video details,
 * and then applies the two statuses plus the combined step styling. The buttons open the recording
 * screen (request 2000) or the amount screen (request 1000); their results set the matching status
 * to "checking" locally and redraw that section. Pull-to-refresh fetches the record again by its
 * sub id and repaints through initData. A message-count request toggles the badge dot.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.obmevan.common.utils.AmountFormatUtils;
import com.obmevan.common.utils.RxPermissionsUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Locale;

public class SubscribeQualifiedDoubleRecordActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mIvStep3Icon)
    ImageView mIvStep3Icon;
    @BindView(R.id.mIvStep4Icon)
    ImageView mIvStep4Icon;
    @BindView(R.id.mTvScheduleMsgStep4)
    TextView mTvScheduleMsgStep4;
    @BindView(R.id.mVRightLineStep3)
    View mVRightLineStep3;
    @BindView(R.id.mVLeftLineStep4)
    View mVLeftLineStep4;
    @BindView(R.id.mTvProductName)
    TextView mTvProductName;
    @BindView(R.id.mTvSerialNumber)
    TextView mTvSerialNumber;
    @BindView(R.id.mTvFundManager)
    TextView mTvFundManager;
    @BindView(R.id.mTvNewNetWorth)
    TextView mTvNewNetWorth;
    @BindView(R.id.mTvAnnualizedIncome)
    TextView mTvAnnualizedIncome;
    @BindView(R.id.mTvCumulativeIncome)
    TextView mTvCumulativeIncome;
    @BindView(R.id.mTvReviewPromptMsg)
    TextView mTvReviewPromptMsg;
    @BindView(R.id.mLlRecordVideoContainer)
    LinearLayout mLlRecordVideoContainer;
    @BindView(R.id.mTvRecordVideoName)
    TextView mTvRecordVideoName;
    @BindView(R.id.mTvRecordVideoTime)
    TextView mTvRecordVideoTime;
    @BindView(R.id.mLlDoubleRecordResultContainer)
    LinearLayout mLlDoubleRecordResultContainer;
    @BindView(R.id.mTvDoubleRecordResult)
    TextView mTvDoubleRecordResult;
    @BindView(R.id.mTvDoubleRecordFailMsg)
    TextView mTvDoubleRecordFailMsg;
    @BindView(R.id.mTvSubscriptionAmount)
    TextView mTvSubscriptionAmount;
    @BindView(R.id.mTvBtnSubscription)
    TextView mTvBtnSubscription;
    @BindView(R.id.mLlSubscriptionAmountContainer)
    LinearLayout mLlSubscriptionAmountContainer;
    @BindView(R.id.mLlSubscriptionAmountResultContainer)
    LinearLayout mLlSubscriptionAmountResultContainer;
    @BindView(R.id.mTvSubscriptionAmountResultMsg)
    TextView mTvSubscriptionAmountResultMsg;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mTvStartDoubleRecord)
    TextView mTvStartDoubleRecord;
    @BindView(R.id.mTvAgainRecord)
    TextView mTvAgainRecord;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mFlContactInvestManager)
    FrameLayout mFlContactInvestManager;
    /**
     * The record being shown, received under "prrchaselistres_listbean" and passed on under the
     * same key to every screen opened from here. A refresh replaces it or its main part, and
     * initData must run afterwards because the views only reflect it when initData repaints.
     */
    private PrrchaseListRes.ListBean mTransListBean;
    /**
     * Values returned by the recording screen (name, time, path) and the amount screen (amount) in
     * onActivityResult; name, time and amount are shown as received.
     */
    private String mReturnVideoName;
    private String mReturnVideoTime;
    private String mReturnAmount;
    private String mReturnVideoPath;
    /**
     * Compared against the server's check_status, which initData copies in unchanged: 0 default, 1
     * failed, 2 passed, 3 under review. Failure is 1 and success is 2, so the numbers do not
     * follow the order of the workflow.
     */
    private final int DOUBLERECORD_DEFAULT_STATUS = 0;//默认
    private final int DOUBLERECORD_SUCCESS_STATUS = 2;//双录成功
    private final int DOUBLERECORD_FAIL_STATUS = 1;//双录失败
    private final int DOUBLERECORD_CHECKING_STATUS = 3;//双录审核中

    /**
     * Compared against the server's amount_is_confirm. The value 2 is also set locally when the
     * amount screen returns a result.
     */
    private final int AMOUNT_DEFAULT_STATUS = 0;//认购金额状态 默认
    private final int AMOUNT_SUCCESS_STATUS = 1;//认购金额状态 已确定金额
    private final int AMOUNT_CHECKING_STATUS = 2;//认购金额状态 已确定金额,等待审核

    /**
     * Both start at the default value; showLineIconByStatus reads the pair together.
     */
    private int mCurrDoubleRecordStatus = DOUBLERECORD_DEFAULT_STATUS;//当前双录的状态
    private int mCurrAmountStatus = AMOUNT_DEFAULT_STATUS;//当前认购金额的状态

    /**
     * Dot on the title bar's right button, shown only when the unread message count is positive.
     */
    private QBadgeView mBadgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_qualified_double_record);
        // The @BindView fields are null until bind runs, so it must come before any of the calls
        // below that touch views.
        ButterKnife.bind(this);

        // getIntentData has to run first because initData reads mTransListBean; initView creates
        // mBadgeView before the message request can use it.
        getIntentData();
        initView();
        initData();
        initEvent();
        http_getMessageList();
    }


    /**
     * Routes every button on the screen; starting and repeating the recording share one branch.
     */
    @OnClick({R.id.mTvStartDoubleRecord, R.id.mTvAgainRecord, R.id.mTvBtnSubscription, R.id.mTvNext, R.id.mFlContactInvestManager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //开始双录,重新双录
            case R.id.mTvAgainRecord:
            case R.id.mTvStartDoubleRecord:
                // The recorder opens only after the permission set is granted; on denial a toast
                // explains that recording cannot proceed and nothing else changes.
                RxPermissionsUtils.getInstance().requestPermission(SubscribeQualifiedDoubleRecordActivity.this, RxPermissionsUtils.ALL_APP_REQUEST_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(SubscribeQualifiedDoubleRecordActivity.this, RecordVideoActivity.class);
                        intent.putExtra("prrchaselistres_listbean", mTransListBean);
                        // Request code 2000 is the one onActivityResult matches for recording
                        // results.
                        ActivityUtils.startActivityForResult(SubscribeQualifiedDoubleRecordActivity.this, intent, 2000);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showShort("请同意相关权限，否则无法进行双录");
                    }
                });
                break;
            case R.id.mTvBtnSubscription:
                // Request code 1000 is the one onActivityResult matches for the amount result.
                Intent intent = new Intent(this, SubscribeQualifiedAmountActivity.class);
                intent.putExtra("prrchaselistres_listbean", mTransListBean);
                ActivityUtils.startActivityForResult(SubscribeQualifiedDoubleRecordActivity.this, intent, 1000);
                break;
            //确认分享
            case R.id.mTvNext:
                // Started without a result. The button is visible only when both statuses are
                // passed, per showLineIconByStatus.
                Intent intent2 = new Intent(this, SubscribeQualifiedConfirmShareActivity.class);
                intent2.putExtra("prrchaselistres_listbean", mTransListBean);
                ActivityUtils.startActivity(intent2);
                break;
            //联系客户经理
            case R.id.mFlContactInvestManager:
                UserManager.getInstance().callManagerPhone(SubscribeQualifiedDoubleRecordActivity.this);
                break;
            default:
                break;
        }
    }


    /**
     * Acts only on RESULT_OK with non-null data. A cancelled or empty return leaves the statuses
     * and views as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (data != null) {
                //录视频界面带过来的值
                mReturnVideoName = data.getStringExtra("video_name");
                mReturnVideoTime = data.getStringExtra("video_time");
                mReturnVideoPath = data.getStringExtra("video_path");

                // The status is set to "under review" locally without a server call; a later
                // pull-to-refresh overwrites it with the server's value.
                mCurrDoubleRecordStatus = DOUBLERECORD_CHECKING_STATUS;
                showDoubleRecordViewByStatus();

                //填充视频名称和视频时长
                if (mTransListBean != null) {
                    // A missing or empty extra is shown as an empty string instead of null. Both
                    // texts are written only when a record is present.
                    mTvRecordVideoName.setText(!TextUtils.isEmpty(mReturnVideoName) ? mReturnVideoName : "");
                    mTvRecordVideoTime.setText(!TextUtils.isEmpty(mReturnVideoTime) ? mReturnVideoTime : "");
                }

            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                //认购金额界面带过来的值
                mReturnAmount = data.getStringExtra("amount_key");
                // The amount status is set to "checking" before the amount text is filled, so the
                // container and amount become visible in the same step.
                mCurrAmountStatus = AMOUNT_CHECKING_STATUS;
                showAmountViewByStatus();
                // Formats with AmountFormatUtils.formatWithComma and a yuan-sign prefix, the same
                // format initData uses for the server amount.
                mTvSubscriptionAmount.setText("￥" + AmountFormatUtils.formatWithComma(mReturnAmount, false));
            }
        }
    }


    private void getIntentData() {
        // Yields null when the extra is absent; initData then skips every record field and only
        // applies the default step styling.
        mTransListBean = getIntent().getParcelableExtra("prrchaselistres_listbean");
    }


    private void initView() {
        //气泡View
        mBadgeView = new QBadgeView(this);
        // Anchored to the title bar's right text view. It stays invisible until
        // http_getMessageList reports a positive count.
        mBadgeView.bindTarget(mMtbvTitle.getRightTextView());
        mBadgeView.setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F));//设置气泡颜色
        mBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP); //设置气泡的位置
        mBadgeView.setBadgeTextColor(ColorUtils.getColor(R.color.white)); //设置文字内容的颜色
        mBadgeView.setBadgeNumber(-1); //不设置具体的显示数字，显示为一个小点
        mBadgeView.setGravityOffset(5, 8, true);//设置的气泡的边距
        mBadgeView.setShowShadow(false);//去掉气泡的阴影
        mBadgeView.setBadgeTextSize(8, true);//文字大小设置
        //设置默认是隐藏
        mBadgeView.setVisibility(View.INVISIBLE);
    }


    /**
     * Runs at start-up and again after each successful refresh, so it rewrites every text and
     * reapplies all three status styles. Texts inside the product checks keep their old values
     * when the product or incomes are missing.
     */
    private void initData() {
        if (mTransListBean != null) {
            if (mTransListBean.getProduct() != null) {
                mTvProductName.setText(mTransListBean.getProduct().getProduct_name());
                mTvSerialNumber.setText(mTransListBean.getProduct().getSerial_number());
                mTvFundManager.setText("基金经理：" + mTransListBean.getProduct().getDirector());
            }
            // The first element of the incomes list supplies all three figures. Net worth and
            // accumulated income go through String.valueOf, and the annual yield gets a "%"
            // suffix.
            if (mTransListBean.getProduct() != null && mTransListBean.getProduct().getIncomes() != null && mTransListBean.getProduct().getIncomes().size() > 0) {
                mTvNewNetWorth.setText(String.valueOf(mTransListBean.getProduct().getIncomes().get(0).getNet_worth()));
                mTvAnnualizedIncome.setText(mTransListBean.getProduct().getIncomes().get(0).getAnnual_yield() + "%");
                mTvCumulativeIncome.setText(String.valueOf(mTransListBean.getProduct().getIncomes().get(0).getAccumulated_income()));
            }

            // The video name is the last "/"-separated segment: "a/b/clip.mp4" gives "clip.mp4",
            // and a value with no slash is shown whole. The length check matters because a string
            // of only slashes splits into an empty array.
            if (!TextUtils.isEmpty(mTransListBean.getMain().getRecord_video())) {
                String[] mArr = mTransListBean.getMain().getRecord_video().split("/");
                if (mArr.length > 0) {
                    mTvRecordVideoName.setText(mArr[mArr.length - 1]);
                }

                // Converts the duration in seconds to hh:mm:ss. For 3725: hour = 1, minute = (3725
                // % 3600) / 60 = 2, second = 3725 % 60 = 5, giving "01:02:05". %02d only pads, so
                // 100 hours or more widens the first field.
                long hour = mTransListBean.getMain().getRecord_video_time() / 3600;
                long minute = (mTransListBean.getMain().getRecord_video_time() % 3600) / 60;
                long second = (mTransListBean.getMain().getRecord_video_time() % 60);
                mTvRecordVideoTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
            }

            //认购金额和双录失败文案显示
            mTvSubscriptionAmount.setText("￥" + AmountFormatUtils.formatWithComma(mTransListBean.getPurchase_amount(), false));
            mTvDoubleRecordFailMsg.setText(!TextUtils.isEmpty(mTransListBean.getRefuse_reason()) ? mTransListBean.getRefuse_reason() : "");

            //这里需要根据状态判断显示什么样的View
            mCurrDoubleRecordStatus = mTransListBean.getMain().getCheck_status();
            showDoubleRecordViewByStatus();
            //认购金额View根据状态去显示
            mCurrAmountStatus = mTransListBean.getAmount_is_confirm();
            showAmountViewByStatus();
        }
        //左右两边的线和icon显示的样式
        showLineIconByStatus();
    }


    private void initEvent() {
        //返回
        mMtbvTitle.setOnFinishClickListener(v -> finish());

        //右上角信息
        mMtbvTitle.setOnRightBtnClickListener(v -> AppMsgDialogFragment.newInstance().showNow(getSupportFragmentManager(), "AppMsgDialogFragment"));

        //RefreshLayout回调
        mSrlRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each path of http_GetPurchaseDetailRes ends the refresh animation: success,
                // error, and the no-record case.
                http_GetPurchaseDetailRes();
            }
        });
    }

    /**
     * Each known status sets all seven views in its group, so switching between states never
     * leaves a view from the previous state showing. An unknown status leaves every view as it
     * was.
     */
    private void showDoubleRecordViewByStatus() {
        switch (mCurrDoubleRecordStatus) {
            case DOUBLERECORD_DEFAULT_STATUS://默认状态
                //mTvReviewPromptMsg 审核双录结果提示文案
                mTvReviewPromptMsg.setVisibility(View.VISIBLE);
                //开始双录按钮
                mTvStartDoubleRecord.setVisibility(View.VISIBLE);
                //双录视频Container--默认不显示
                mLlRecordVideoContainer.setVisibility(View.GONE);
                //双录结果
                mLlDoubleRecordResultContainer.setVisibility(View.GONE);
                //未开始之前--双录结果文案显示/失败文案显示/重新双录按钮 不显示
                mTvDoubleRecordResult.setVisibility(View.GONE);
                mTvDoubleRecordFailMsg.setVisibility(View.GONE);
                mTvAgainRecord.setVisibility(View.GONE);
                break;
            // Passed: shows the video details with a result text; the prompt, start button,
            // failure reason and retry button are hidden.
            case DOUBLERECORD_SUCCESS_STATUS://双录审核成功
                //mTvReviewPromptMsg 审核双录结果提示文案需要隐藏
                mTvReviewPromptMsg.setVisibility(View.GONE);
                //开始双录按钮需要隐藏
                mTvStartDoubleRecord.setVisibility(View.GONE);
                //双录视频Container
                mLlRecordVideoContainer.setVisibility(View.VISIBLE);
                //双录结果
                mLlDoubleRecordResultContainer.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setText("审核通过");
                mTvDoubleRecordResult.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                //失败文案显示/重新双录按钮 不显示
                mTvDoubleRecordFailMsg.setVisibility(View.GONE);
                mTvAgainRecord.setVisibility(View.GONE);
                break;
            // Failure is the only state that shows the reason and the retry button; retry runs the
            // same permission and recorder flow as starting.
            case DOUBLERECORD_FAIL_STATUS://双录审核失败
                mTvReviewPromptMsg.setVisibility(View.GONE);
                mTvStartDoubleRecord.setVisibility(View.GONE);
                mLlRecordVideoContainer.setVisibility(View.VISIBLE);
                mLlDoubleRecordResultContainer.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setText("审核未通过");
                mTvDoubleRecordResult.setTextColor(ColorUtils.getColor(R.color.color_E80E0E));
                //失败文案显示/重新双录按钮 显示
                mTvDoubleRecordFailMsg.setVisibility(View.VISIBLE);
                mTvAgainRecord.setVisibility(View.VISIBLE);
                break;
            // Reached from server status 3 or set locally right after the recorder returns.
            case DOUBLERECORD_CHECKING_STATUS://双录审核中
                mTvReviewPromptMsg.setVisibility(View.GONE);
                mTvStartDoubleRecord.setVisibility(View.GONE);
                mLlRecordVideoContainer.setVisibility(View.VISIBLE);
                mLlDoubleRecordResultContainer.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setVisibility(View.VISIBLE);
                mTvDoubleRecordResult.setText("审核中");
                mTvDoubleRecordResult.setTextColor(ColorUtils.getColor(R.color.color_0075C5));
                //失败文案显示/重新双录按钮 不显示
                mTvDoubleRecordFailMsg.setVisibility(View.GONE);
                mTvAgainRecord.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Each known amount status sets all five views in this group, so the amount section never
     * mixes two states.
     */
    private void showAmountViewByStatus() {
        switch (mCurrAmountStatus) {
            case AMOUNT_DEFAULT_STATUS://默认
                //金额container不显示
                mLlSubscriptionAmountContainer.setVisibility(View.GONE);
                mTvSubscriptionAmount.setVisibility(View.GONE);
                //认购按钮需要显示
                mTvBtnSubscription.setVisibility(View.VISIBLE);
                //下面的审核需要隐藏
                mLlSubscriptionAmountResultContainer.setVisibility(View.GONE);
                mTvSubscriptionAmountResultMsg.setVisibility(View.GONE);
                break;
            // Once the amount is confirmed or under review the subscribe button is hidden, so the
            // amount screen cannot be reopened from this screen.
            case AMOUNT_SUCCESS_STATUS://金额已确定
                //金额container显示
                mLlSubscriptionAmountContainer.setVisibility(View.VISIBLE);
                mTvSubscriptionAmount.setVisibility(View.VISIBLE);
                //认购按钮需要隐藏
                mTvBtnSubscription.setVisibility(View.GONE);
                //下面的审核需要显示--文字是金额已确认
                mLlSubscriptionAmountResultContainer.setVisibility(View.VISIBLE);
                mTvSubscriptionAmountResultMsg.setVisibility(View.VISIBLE);
                mTvSubscriptionAmountResultMsg.setText("金额已确认");
                mTvSubscriptionAmountResultMsg.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                break;
            case AMOUNT_CHECKING_STATUS://金额确定,等待审核
                mLlSubscriptionAmountContainer.setVisibility(View.VISIBLE);
                mTvSubscriptionAmount.setVisibility(View.VISIBLE);
                mTvBtnSubscription.setVisibility(View.GONE);
                //下面的审核需要显示--文字是审核中
                mLlSubscriptionAmountResultContainer.setVisibility(View.VISIBLE);
                mTvSubscriptionAmountResultMsg.setVisibility(View.VISIBLE);
                mTvSubscriptionAmountResultMsg.setText("审核中");
                mTvSubscriptionAmountResultMsg.setTextColor(ColorUtils.getColor(R.color.color_0075C5));
                break;
            default:
                break;
        }
    }


    /**
     * Success styling (completed icon, coloured connector lines, visible Next button) requires
     * recording status 2 and amount status 1 together; any other pair gets the grey lines and
     * hides Next. The contact-manager entry is visible in both branches.
     */
    private void showLineIconByStatus() {
        //判断是够显示线icon
        if (mCurrDoubleRecordStatus == DOUBLERECORD_SUCCESS_STATUS && mCurrAmountStatus == AMOUNT_SUCCESS_STATUS) {
            mIvStep3Icon.setImageResource(R.drawable.icon_licai_buzhou_success);
            mVRightLineStep3.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));
            mVLeftLineStep4.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));

            mFlContactInvestManager.setVisibility(View.VISIBLE);
            mTvNext.setVisibility(View.VISIBLE);
        } else {
            mIvStep3Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
            mVRightLineStep3.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
            mVLeftLineStep4.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));

            mFlContactInvestManager.setVisibility(View.VISIBLE);
            mTvNext.setVisibility(View.GONE);
        }
    }


    //****************************************************** 数据请求 *********************************************************//

    /**
     * 获取未读消息
     */
    private void http_getMessageList() {
        // Called with the arguments 0 and 20, and only the count is read from the response.
        // bindToLifecycle ties the subscription to this activity.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMessageList(0, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<MessageListDataRes> response) {
                        // A count above zero shows the dot; zero hides it, which covers read
                        // messages disappearing between calls.
                        if (response.getData().getCount() > 0) {
                            //设置气泡显示
                            mBadgeView.setVisibility(View.VISIBLE);
                        } else {
                            mBadgeView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * 刷新详情
     */
    private void http_GetPurchaseDetailRes() {
        // Fetches only when a record with a positive sub id exists. Otherwise the refresh ends at
        // once as successful with nothing changed.
        if (mTransListBean != null && mTransListBean.getSub_id() > 0) {
            RxObservable.getObservable(RxObservable.createService(Api.class).http_GetPurchaseDetailRes(String.valueOf(mTransListBean.getSub_id())), bindToLifecycle())
                    .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
                        @Override
                        protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> response) {
                            mSrlRefreshContainer.finishRefresh(true);
                            if (response.getData().getPurchase() != null) {
                                // Replaces the whole record with the server copy. initData then
                                // repaints, which also drops any "checking" status set locally by
                                // onActivityResult.
                                mTransListBean = response.getData().getPurchase();
                                //重新刷新 界面布局
                                initData();
                            }
                        }

                        @Override
                        protected void _onError(MrytErrorMsg msg) {
                            // Runs the base error handling first, then ends the refresh animation
                            // marked as failed so the layout resets.
                            super._onError(msg);
                            mSrlRefreshContainer.finishRefresh(false);
                        }
                    });
        } else {
            mSrlRefreshContainer.finishRefresh(true);
        }
    }

    /**
     * 按产品id刷新双录信息
     */
    private void http_getPurchaseDetail() {
        // Looks up by the product's id instead of the sub id, and on success replaces only the
        // record's main part, which holds the video and its check status. initData then repaints
        // from the merged record.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPurchaseDetail(String.valueOf(mTransListBean.getProduct().getId())), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> response) {
                        mSrlRefreshContainer.finishRefresh(true);
                        if (response.getData().getPurchase() != null) {
                            // The rest of mTransListBean is kept, so product, amount and refusal
                            // reason stay as they were before this call.
                            mTransListBean.setMain(response.getData().getPurchase().getMain());
                            //重新刷新 界面布局
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg msg) {
                        super._onError(msg);
                        // Ends the refresh marked as failed, matching the error path of
                        // http_GetPurchaseDetailRes.
                        mSrlRefreshContainer.finishRefresh(false);
                    }
                });
    }


}
