/*
 * Shows one of the user's fund holdings: its product facts, net worth, earnings and assets, a
 * trend chart, and lists of basic and trade info, all built from a purchase record passed in the
 * intent. onCreate reads that record, sets up the two lists, fills every view, wires the chart
 * callback, then fetches the purchase list that the continue-purchase button relies on. onResume
 * re-fetches the user's page data and reruns initData with the matching record. The period buttons
 * request trend data, and setChartTopSumUi caches the latest rates in view tags so onActionUp can
 * restore them after a chart touch ends.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.RedemptionReviewManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.ProductDetailItemBean;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.res.GetPurchaseDetailRes;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.model.res.ProductTrendDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedDoubleRecordActivity;
import com.torsavik.app.view.activity.subscribe.SubscribeQualifiedInvestorsActivity;
import com.torsavik.app.view.adapter.recy.ProductDetailBasicInfoRecyAdapter;
import com.torsavik.app.view.weight.ProductChartView;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.AmountFormatUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益详情界面
 */
public class MyEarningDetailActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mTvProductName)
    TextView mTvProductName;
    @BindView(R.id.mTvSerialNumber)
    TextView mTvSerialNumber;
    @BindView(R.id.mTvFundManager)
    TextView mTvFundManager;
    @BindView(R.id.mTvNewNetWorth)
    TextView mTvNewNetWorth;
    @BindView(R.id.mTvCumulativeNetWorth)
    TextView mTvCumulativeNetWorth;
    @BindView(R.id.mTvProfitAndLossRate)
    TextView mTvProfitAndLossRate;
    @BindView(R.id.mTvMyIncome)
    TextView mTvMyIncome;
    @BindView(R.id.mTvMyAssets)
    TextView mTvMyAssets;
    @BindView(R.id.mTvNetPurchaseValue)
    TextView mTvNetPurchaseValue;
    @BindView(R.id.mTvHoldShare)
    TextView mTvHoldShare;
    @BindView(R.id.mTvDataCutOffTime)
    TextView mTvDataCutOffTime;
    @BindView(R.id.mRlvBasicInfoList)
    RecyclerView mRlvBasicInfoList;
    ProductDetailBasicInfoRecyAdapter mBasicInfoListAdapter;
    @BindView(R.id.mRlvTradeInfoList)
    RecyclerView mRlvTradeInfoList;
    ProductDetailBasicInfoRecyAdapter mTradeInfoListAdapter;
    @BindView(R.id.mTvApplyRedemption)
    TextView mTvApplyRedemption;
    @BindView(R.id.mTvContinuePurchase)
    TextView mTvContinuePurchase;
    @BindView(R.id.mLcChartLine)
    ProductChartView mLcChartLine;
    @BindView(R.id.mTvChartProductRate)
    TextView mTvChartProductRate;
    @BindView(R.id.mTvChartProductName)
    TextView mTvChartProductName;
    @BindView(R.id.mTvChartContrastRate)
    TextView mTvChartContrastRate;
    @BindView(R.id.mTvChartContrastName)
    TextView mTvChartContrastName;
    @BindView(R.id.mTvChartIncomeTime)
    TextView mTvChartIncomeTime;
    @BindView(R.id.mTvChartNearlyMonth)
    TextView mTvChartNearlyMonth;
    @BindView(R.id.mTvChartNearlyThreeMonth)
    TextView mTvChartNearlyThreeMonth;
    @BindView(R.id.mTvChartHalfYear)
    TextView mTvChartHalfYear;
    @BindView(R.id.mTvChartOneYear)
    TextView mTvChartOneYear;
    @BindView(R.id.mTvChartSinceFounded)
    TextView mTvChartSinceFounded;

    /**
     * The holding shown on this page, read from the intent and replaced by
     * http_getMineData_refresh when a newer copy arrives; almost every method reads it, so it must
     * be present before initData runs.
     */
    private MinePageDataRes.PurchaseBean mTransProductBean;
    /**
     * The first record in the purchase list whose product id equals this holding's product_id, or
     * null until http_purchaseList finds one.
     */
    private PrrchaseListRes.ListBean mPrrchaseListBean;

    /**
     * Set by http_purchaseList: false when the matching record has both Amount_is_confirm and
     * Is_confirm equal to 1, true otherwise; chooses the continue-purchase branch.
     */
    private boolean isEverPurchased = false;


    /**
     * Order matters: getIntentData must run first because initData reads mTransProductBean, and
     * initView must come before initData because initData fills the adapters it creates and ends
     * with a click that starts the first trend request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning_detail);
        ButterKnife.bind(this);

        getIntentData();
        initView();
        initData();
        initEvent();

        //请求购买列表
        http_purchaseList();
    }

    /**
     * onResume also runs right after onCreate, so the first showing sends both the purchase-list
     * and page-data requests; a matching refresh reruns initData, which resets the chart to the
     * one-month period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        http_getMineData_refresh();
    }

    /**
     * The five period buttons select only themselves and request trend types "1" to "5", in the
     * order month, three months, half year, one year and since founded.
     */
    @OnClick({R.id.mTvApplyRedemption, R.id.mTvContinuePurchase,
            R.id.mTvChartNearlyMonth, R.id.mTvChartNearlyThreeMonth,
            R.id.mTvChartHalfYear, R.id.mTvChartOneYear, R.id.mTvChartSinceFounded})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvChartNearlyMonth:
                mTvChartNearlyMonth.setSelected(true);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                http_getProductTrend("1");
                break;
            case R.id.mTvChartNearlyThreeMonth:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(true);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                http_getProductTrend("2");
                break;
            case R.id.mTvChartHalfYear:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(true);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                http_getProductTrend("3");
                break;
            case R.id.mTvChartOneYear:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(true);
                mTvChartSinceFounded.setSelected(false);
                http_getProductTrend("4");
                break;
            case R.id.mTvChartSinceFounded:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(true);
                http_getProductTrend("5");
                break;
            case R.id.mTvApplyRedemption://申请赎回
                // The ids and share counts are passed as strings under the keys the redemption
                // screen reads.
                Intent intent = new Intent(this, ApplyRedemptionActivity.class);
                intent.putExtra("product_id_key", String.valueOf(mTransProductBean.getProduct_id()));
                intent.putExtra("purchase_id_key", String.valueOf(mTransProductBean.getId()));
                intent.putExtra("main_id_key", String.valueOf(mTransProductBean.getMain_id()));
                intent.putExtra("comfirm_copy", String.valueOf(mTransProductBean.getOwn_copy()));
                intent.putExtra("can_ransom_copy", String.valueOf(mTransProductBean.getCan_ransom_copy()));
                ActivityUtils.startActivity(intent);
                break;
            case R.id.mTvContinuePurchase://继续购买
                // The last two branches use the record found by http_purchaseList. It is set only
                // after that request returns a record for this product; until then the product's
                // purchase is looked up directly.
                if (mPrrchaseListBean == null) {
                    http_getPurchaseDetail();
                } else if (isEverPurchased) {
                    // The record was not fully confirmed, so the manager decides where to go with
                    // it, and this page closes.
                    RedemptionReviewManager.getInstance().onBuyJump(this, mPrrchaseListBean);
                    finish();
                } else {
                    // A fully confirmed record has its amount confirmation and sub id reset to 0
                    // before it starts a new subscription on the double-record screen.
                    mPrrchaseListBean.setAmount_is_confirm(0);
                    mPrrchaseListBean.setSub_id(0);
                    Intent jumpIntent = new Intent(this, SubscribeQualifiedDoubleRecordActivity.class);
                    jumpIntent.putExtra("prrchaselistres_listbean", mPrrchaseListBean);
                    ActivityUtils.startActivity(jumpIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the holding stored under "my_earn_product_detail_key".
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mTransProductBean = intent.getParcelableExtra("my_earn_product_detail_key");
    }

    /**
     * Both lists start empty and get their rows in initData; each uses a vertical
     * FullyLinearLayoutManager.
     */
    private void initView() {
        mBasicInfoListAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<>());
        mRlvBasicInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvBasicInfoList.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvBasicInfoList.setAdapter(mBasicInfoListAdapter);

        mTradeInfoListAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<>());
        mRlvTradeInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvTradeInfoList.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvTradeInfoList.setAdapter(mTradeInfoListAdapter);
    }

    /**
     * Can run several times, once from onCreate and again on each matching refresh. Views set only
     * inside a condition keep their earlier text when that condition fails on a later run. Nothing
     * here re-enables the purchase button after it is disabled for a product whose is_putaway is
     * 0.
     */
    private void initData() {
        if (mTransProductBean.getProduct() != null) {
            if (mTransProductBean.getProduct().getIs_putaway() == 0) {
                mTvContinuePurchase.setEnabled(false);
                mTvContinuePurchase.setText("已下架");
            }
            //产品名称
            mTvProductName.setText(mTransProductBean.getProduct().getProduct_name());
            //备案编号
            mTvSerialNumber.setText(mTransProductBean.getProduct().getSerial_number());
            //基金经理
            mTvFundManager.setText(mTransProductBean.getProduct().getDirector());

            //最新净值
            if (mTransProductBean.getProduct().getIncomes() != null && mTransProductBean.getProduct().getIncomes().size() > 0) {
                // The first entry of incomes is taken as the latest, for both net worth values and
                // the cut-off time.
                mTvNewNetWorth.setText(AmountFormatUtils.formatWithComma(String.valueOf(mTransProductBean.getProduct().getIncomes().get(0).getNet_worth()), true));
            }

            //累计净值
            if (mTransProductBean.getProduct().getIncomes() != null && mTransProductBean.getProduct().getIncomes().size() > 0) {
                mTvCumulativeNetWorth.setText(AmountFormatUtils.formatWithComma(String.valueOf(mTransProductBean.getProduct().getIncomes().get(0).getTotal_worth()), true));
            }
            //盈亏比例
            if (mTransProductBean.getProduct().getIncomes() != null && mTransProductBean.getProduct().getIncomes().size() > 0) {
                // The earn rate gets a "%" but no rounding, unlike the chart rates.
                mTvProfitAndLossRate.setText(mTransProductBean.getEarn_rate() + "%");
                //我的收益
                mTvMyIncome.setText(AmountFormatUtils.formatWithComma2(String.valueOf(mTransProductBean.getEarnings()), true));
            }
            // Assets are earnings plus total_amount, summed before formatting; for example,
            // earnings 500 and total_amount 100000 give 100500.
            mTvMyAssets.setText(AmountFormatUtils.formatWithComma2(String.valueOf(mTransProductBean.getEarnings() + mTransProductBean.getTotal_amount()), false));
        }
        //认购净值
        mTvNetPurchaseValue.setText(AmountFormatUtils.formatWithComma(String.valueOf(mTransProductBean.getConfirm_net_worth()), true));
        //持有份数
        mTvHoldShare.setText(AmountFormatUtils.formatWithComma2(String.valueOf(mTransProductBean.getOwn_copy()), false));
        // Both ifs are unbraced, so only the cut-off text depends on them.
        if (mTransProductBean.getProduct() != null)
            if (mTransProductBean.getProduct().getIncomes() != null && mTransProductBean.getProduct().getIncomes().size() > 0)
                //数据截止时间
                mTvDataCutOffTime.setText("数据截止时间:" + mTransProductBean.getProduct().getIncomes().get(0).getExpiration_date());

        // Keeps only the text before the first space; a value "A B" shows "A". split returns an
        // empty array only for a value made entirely of spaces, which is then shown as it is. A
        // null updated_at throws, and the catch leaves the earlier text in place.
        try {
            String[] split = mTransProductBean.getUpdated_at().split(" ");
            if (split.length > 0)
                mTvChartIncomeTime.setText(split[0]);
            else
                mTvChartIncomeTime.setText(mTransProductBean.getUpdated_at());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //图表数据
        if (mTransProductBean.getProduct() != null) {
            //产品收益（走势图）
            mTvChartProductName.setText("示例资本");
            // The tags start at zero until setChartTopSumUi stores the latest rates (floats, as
            // onActionUp reads them).
            mTvChartProductRate.setTag(0f);
            //对照收益（走势图）
            mTvChartContrastName.setText("沪深300");
            mTvChartContrastRate.setTag(0f);
        }


        //======================下面是产品的基本信息==================================

        if (mTransProductBean.getProduct() != null) {
            // The subscription start, duration and closed period get the unit suffixes 万, 年 and 天;
            // the other values are shown as returned.
            List<ProductDetailItemBean> itemList = new ArrayList<>();
            //产品名称
            itemList.add(new ProductDetailItemBean("产品名称：", mTransProductBean.getProduct().getProduct_name(), false));
            //基金管理人
            itemList.add(new ProductDetailItemBean("基金管理人：", mTransProductBean.getProduct().getManger(), false));
            //基金托管人
            itemList.add(new ProductDetailItemBean("基金托管人：", mTransProductBean.getProduct().getTrustee(), false));
            //成立日期
            itemList.add(new ProductDetailItemBean("成立日期：", mTransProductBean.getProduct().getFound_time(), false));
            //运行状态
            itemList.add(new ProductDetailItemBean("运行状态：", mTransProductBean.getProduct().getRunning_status(), false));
            //产品类型
            itemList.add(new ProductDetailItemBean("产品类型：", mTransProductBean.getProduct().getProduct_type(), false));
            //基金经理
            itemList.add(new ProductDetailItemBean("基金经理：", mTransProductBean.getProduct().getDirector(), false));
            //投资策略
            itemList.add(new ProductDetailItemBean("投资策略：", mTransProductBean.getProduct().getStrategy(), false));
            //备案编号
            itemList.add(new ProductDetailItemBean("备案编号：", mTransProductBean.getProduct().getSerial_number(), false));
            //风险评级
            itemList.add(new ProductDetailItemBean("风险评级：", mTransProductBean.getProduct().getRisk_rank(), false));
            //认购起点
            itemList.add(new ProductDetailItemBean("认购起点：", mTransProductBean.getProduct().getOrigin() + "万", false));
            //追加起点
            itemList.add(new ProductDetailItemBean("追加起点：", mTransProductBean.getProduct().getSuperaddition(), false));
            //存续期限
            itemList.add(new ProductDetailItemBean("存续期限：", mTransProductBean.getProduct().getAdaptation_period() + "年", false));
            //封闭期
            itemList.add(new ProductDetailItemBean("封闭期：", mTransProductBean.getProduct().getClose_period() + "天", false));
            //开放日
            itemList.add(new ProductDetailItemBean("开放日：", mTransProductBean.getProduct().getOpen_date(), false));

            // setNewData replaces the rows, so a rerun of initData does not duplicate them.
            mBasicInfoListAdapter.setNewData(itemList);

            //======================下面是交易信息==================================

            List<ProductDetailItemBean> tradeList = new ArrayList<>();
            //募集账户
            tradeList.add(new ProductDetailItemBean("募集账户：", mTransProductBean.getProduct().getRaise_account(), true));
            //募集账号
            tradeList.add(new ProductDetailItemBean("募集账号：", mTransProductBean.getProduct().getRaise_account_number(), true));
            //银行名称
            tradeList.add(new ProductDetailItemBean("银行名称：", mTransProductBean.getProduct().getBank(), true));

            mTradeInfoListAdapter.setNewData(tradeList);
        }

        // Selects the one-month period and sends the first trend request through onViewClicked;
        // this happens on every run of initData.
        mTvChartNearlyMonth.performClick();
    }

    private void initEvent() {
        // Closes the page from the title bar.
        mMtbvTitle.setOnFinishClickListener(view -> finish());

        mLcChartLine.setOnChartValueCallback(new ProductChartView.OnChartValueCallback() {
            @Override
            public void onChartValue(String incomeTime, float productRate, float contrastRate) {
                // While the chart is touched, shows the rates at the touched point with two
                // decimals; negative values use color_009688 and all others use color_E80E0E.
                mTvChartProductRate.setText(NumberUtils.format(productRate, 2) + "%");
                mTvChartProductRate.setTextColor(ColorUtils.getColor(productRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));

                mTvChartContrastRate.setText(NumberUtils.format(contrastRate, 2) + "%");
                mTvChartContrastRate.setTextColor(ColorUtils.getColor(contrastRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));

                mTvChartIncomeTime.setText(incomeTime);
            }

            @Override
            public void onActionUp() {
                try {
                    // The cast unboxes the Float tag. If the product was null, no tag was ever
                    // set, so unboxing null throws and the catch skips the restore.
                    float productRate = (float) mTvChartProductRate.getTag();
                    mTvChartProductRate.setText(NumberUtils.format(productRate, 2) + "%");
                    mTvChartProductRate.setTextColor(ColorUtils.getColor(productRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));

                    float contrastRate = (float) mTvChartContrastRate.getTag();
                    mTvChartContrastRate.setText(NumberUtils.format(contrastRate, 2) + "%");
                    mTvChartContrastRate.setTextColor(ColorUtils.getColor(contrastRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));

                    // The time tag exists only after setChartTopSumUi has handled a non-empty
                    // product series.
                    if (mTvChartIncomeTime.getTag() != null)
                        mTvChartIncomeTime.setText(mTvChartIncomeTime.getTag().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the last point of each series as the current value; for example, a last y of -1.25
     * shows " -1.25%" in color_009688 and stores -1.25f in the tag. A null response changes
     * nothing.
     */
    private void setChartTopSumUi(ProductTrendDataRes res) {
        if (res == null)
            return;
        //更新图表上的收益率
        if (res.getList() != null && res.getList().size() > 0) {
            float productRate = (float) res.getList().get(res.getList().size() - 1).getY();
            mTvChartProductRate.setText(" " + NumberUtils.format(productRate, 2) + "%");
            mTvChartProductRate.setTextColor(ColorUtils.getColor(productRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));
            mTvChartProductRate.setTag(productRate);

            if (res.getList().size() > 0) {
                mTvChartIncomeTime.setText(res.getList().get(res.getList().size() - 1).getX());
                // Caches the shown time so onActionUp can put it back after a touch.
                mTvChartIncomeTime.setTag(mTvChartIncomeTime.getText().toString());
            }

            if (res.getHu_shen() != null && res.getHu_shen().size() > 0) {
                float contrastRate = (float) res.getHu_shen().get(res.getHu_shen().size() - 1).getY();
                mTvChartContrastRate.setText(" " + NumberUtils.format(contrastRate, 2) + "%");
                mTvChartContrastRate.setTextColor(ColorUtils.getColor(contrastRate < 0 ? R.color.color_009688 : R.color.color_E80E0E));
                mTvChartContrastRate.setTag(contrastRate);
            } else {
                // With no comparison series the text falls back to " 0.0%", and the tag is reset
                // to zero to match.
                mTvChartContrastRate.setText(" 0.0%");
                mTvChartContrastRate.setTag(0f);
            }
        } else {
            // With no product points, only the product rate is reset; the contrast rate and the
            // time keep their earlier values and tags.
            mTvChartProductRate.setText(" 0.0%");
            mTvChartProductRate.setTag(0f);
        }
    }

    /**
     * 产品走势(表)
     */
    private void http_getProductTrend(String type) {
        // Requests the trend for this holding's product and the period type, with a loading
        // indicator, and is tied to the activity lifecycle.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getProductTrend(String.valueOf(mTransProductBean.getProduct_id()), type), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ProductTrendDataRes>>() {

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
                    protected void _onSuccess(MrytBaseResponse<ProductTrendDataRes> productTrendDataResMrytBaseResponse) {
                        //设置产品走势图的最新收益值
                        setChartTopSumUi(productTrendDataResMrytBaseResponse.getData());
                        mLcChartLine.setData(productTrendDataResMrytBaseResponse.getData());


                    }
                });
    }


    /**
     * 查询（申购）列表
     */
    private void http_purchaseList() {
        // Fetches the user's purchase list with PurchaseListBody(0, 1000) so the continue-purchase
        // button can tell whether this product has a record.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_purchaseList(new PurchaseListBody(0, 1000)), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<PrrchaseListRes>>() {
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
                    protected void _onSuccess(MrytBaseResponse<PrrchaseListRes> prrchaseListResMrytBaseResponse) {
                        // Only the first matching record is kept; the break ignores any later
                        // record for the same product.
                        if (prrchaseListResMrytBaseResponse.getData().getList() != null && prrchaseListResMrytBaseResponse.getData().getList().size() > 0) {
                            for (PrrchaseListRes.ListBean listBean : prrchaseListResMrytBaseResponse.getData().getList()) {
                                if (listBean.getProduct() != null && listBean.getProduct().getId() == mTransProductBean.getProduct_id()) {
                                    if (listBean.getAmount_is_confirm() == 1 && listBean.getIs_confirm() == 1)
                                        isEverPurchased = false;
                                    else
                                        isEverPurchased = true;

                                    mPrrchaseListBean = listBean;
                                    break;
                                }
                            }
                        } else {
                            // An empty list clears the flag but leaves mPrrchaseListBean as it
                            // was.
                            isEverPurchased = false;
                        }
                    }
                });

    }

    /**
     * 查询购买详情
     */
    private void http_getPurchaseDetail() {
        // Used when no list record is known yet: asks for this product's purchase by product id
        // and routes on whether one exists.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPurchaseDetail(String.valueOf(mTransProductBean.getProduct_id())), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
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
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> getPurchaseDetailResMrytBaseResponse) {
                        if (getPurchaseDetailResMrytBaseResponse.getData().getPurchase() != null) {
                            //已有购买记录
                            getPurchaseDetailResMrytBaseResponse.getData().getPurchase().setProduct(mTransProductBean.getProduct());
                            Intent intent = new Intent(MyEarningDetailActivity.this, SubscribeQualifiedDoubleRecordActivity.class);
                            intent.putExtra("prrchaselistres_listbean", getPurchaseDetailResMrytBaseResponse.getData().getPurchase());
                            ActivityUtils.startActivity(intent);
                            finish();
                        } else {
                            //无购买记录
                            Intent intent = new Intent(MyEarningDetailActivity.this, SubscribeQualifiedInvestorsActivity.class);
                            // The product id goes in as its own type, not as a string, and this
                            // page stays open on this path.
                            intent.putExtra("product_id_key", mTransProductBean.getProduct_id());
                            ActivityUtils.startActivity(intent);

                        }
                    }
                });
    }


    /**
     * 获取我的主页所有数据(强制更新用户的最新资金信息-》本页面刷新用)
     */
    private void http_getMineData_refresh() {
        // Refreshes the page data without a loading indicator and looks for the holding with the
        // same purchase id, not product id; a match replaces mTransProductBean and redraws
        // everything through initData.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMineData(), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MinePageDataRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<MinePageDataRes> minePageDataResMrytBaseResponse) {
                        if (minePageDataResMrytBaseResponse.getData().getPurchase() != null && minePageDataResMrytBaseResponse.getData().getPurchase().size() > 0) {
                            //匹配到本列表的id
                            for (MinePageDataRes.PurchaseBean purchaseBean : minePageDataResMrytBaseResponse.getData().getPurchase()) {
                                if (purchaseBean.getId() == mTransProductBean.getId()) {
                                    mTransProductBean = purchaseBean;
                                    initData();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

}
