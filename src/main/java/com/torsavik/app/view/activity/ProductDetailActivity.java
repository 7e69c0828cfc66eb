/*
 * Shows one investment product passed in through the launching Intent. Header figures and two info
 * lists come from that bean, a return-trend chart is loaded for each chosen time range, and a
 * purchase-list request decides where the subscribe button leads. onCreate binds views, reads the
 * bean, fills static content and wires the chart callback. It then clicks the one-month range
 * button to fetch the first trend and starts the purchase-list request. The trend response fills
 * the chart and the summary labels above it, whose resting values live in view tags so the chart's
 * touch callbacks can show a touched point and then restore them; the purchase response sets
 * isEverPurchased, mPrrchaseListBean and the button label, which the click handler reads later.
 */
package com.torsavik.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.blankj.utilcode.util.TimeUtils;
import com.torsavik.app.R;
import com.torsavik.app.manager.RedemptionReviewManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.itembean.ProductDetailItemBean;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.res.GetPurchaseDetailRes;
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

public class ProductDetailActivity extends BaseActivity {

    //本产品是否有尚未确认完成的申购
    private boolean isEverPurchased = false;

    /**
     * Both lists use the same adapter class; the basic list gets rows built with false as the
     * third argument and the trade list gets rows built with true.
     */
    ProductDetailBasicInfoRecyAdapter mBasicInfoListAdapter;
    ProductDetailBasicInfoRecyAdapter mTradeInfoListAdapter;

    /**
     * 接收传递的数据
     */
    private ProductDetailBean mProductDetailBean;

    /**
     * Holds the first entry of the purchase list whose product id equals this product's id. It
     * stays null until that response arrives, and also when no entry matches, which sends the
     * subscribe button to the investor-qualification page.
     */
    private PrrchaseListRes.ListBean mPrrchaseListBean;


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
    @BindView(R.id.mTvAnnualizedIncome)
    TextView mTvAnnualizedIncome;
    @BindView(R.id.mTvCumulativeIncome)
    TextView mTvCumulativeIncome;
    @BindView(R.id.mTvDataCutOffTime)
    TextView mTvDataCutOffTime;


    /**
     * Reports the point under the user's touch through OnChartValueCallback and signals when the
     * touch ends; both are handled in initEvent.
     */
    @BindView(R.id.mLcChartLine)
    ProductChartView mLcChartLine;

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
     * The three labels below keep their resting values in view tags (income time as a String,
     * rates as Float) so onActionUp can put them back after a touch.
     */
    @BindView(R.id.mTvChartIncomeTime)
    TextView mTvChartIncomeTime;
    @BindView(R.id.mTvChartProductName)
    TextView mTvChartProductName;
    @BindView(R.id.mTvChartProductRate)
    TextView mTvChartProductRate;
    @BindView(R.id.mTvChartContrastName)
    TextView mTvChartContrastName;
    @BindView(R.id.mTvChartContrastRate)
    TextView mTvChartContrastRate;

    /**
     * Its label switches between the two subscribe texts once the purchase list loads.
     */
    @BindView(R.id.mTvReserve)
    TextView mTvReserve;

    @BindView(R.id.mRlvBasicInfoList)
    RecyclerView mRlvBasicInfoList;
    @BindView(R.id.mRlvTradeInfoList)
    RecyclerView mRlvTradeInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must come before every other step, since all the methods below dereference the
        // @BindView fields.
        ButterKnife.bind(this);


        // The bean is read first because initData and every request dereference
        // mProductDetailBean.
        getIntentData();
        // initView sets the Float tags on the rate labels that onActionUp casts back, so it has to
        // run before any chart touch or trend response.
        initView();
        initData();
        initEvent();

        // performClick runs the bound click handler, so the one-month button gets the selected
        // state and the trend request for range "1" is sent just as if the user tapped it.
        mTvChartNearlyMonth.performClick();//请求近一月数据


        // Runs alongside the trend request. Until it succeeds, isEverPurchased is false and
        // mPrrchaseListBean is null, so an early tap on the subscribe button goes to the
        // qualification page.
        http_purchaseList();
    }


    @OnClick({R.id.mFlContactInvestManager, R.id.mTvChartNearlyMonth, R.id.mTvChartNearlyThreeMonth, R.id.mTvChartHalfYear, R.id.mTvChartOneYear, R.id.mTvChartSinceFounded, R.id.mTvReserve})
    public void onViewClicked(View view) {
        // Routes every bound view: the contact entry calls the manager, the five range buttons
        // select themselves and fetch a trend, and the subscribe button picks the next page.
        switch (view.getId()) {
            case R.id.mFlContactInvestManager:
                UserManager.getInstance().callManagerPhone(ProductDetailActivity.this);
                break;
            // Each range case marks only its own button selected and clears the other four, then
            // requests the trend with its range code from "1" to "5"; the chart and summary are
            // redrawn only when that response succeeds.
            case R.id.mTvChartNearlyMonth:
                mTvChartNearlyMonth.setSelected(true);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                //请求近一月数据
                http_getProductTrend("1");
                break;
            case R.id.mTvChartNearlyThreeMonth:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(true);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                //请求近三月数据
                http_getProductTrend("2");
                break;
            case R.id.mTvChartHalfYear:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(true);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(false);
                //请求半年数据
                http_getProductTrend("3");
                break;
            case R.id.mTvChartOneYear:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(true);
                mTvChartSinceFounded.setSelected(false);
                //请求一年数据
                http_getProductTrend("4");
                break;
            case R.id.mTvChartSinceFounded:
                mTvChartNearlyMonth.setSelected(false);
                mTvChartNearlyThreeMonth.setSelected(false);
                mTvChartHalfYear.setSelected(false);
                mTvChartOneYear.setSelected(false);
                mTvChartSinceFounded.setSelected(true);
                //请求成立至今数据
                http_getProductTrend("5");
                break;
            case R.id.mTvReserve:
                // A pending purchase for this product is handed to RedemptionReviewManager and
                // this page closes; otherwise the target depends on whether any purchase record
                // for the product was found.
                if (isEverPurchased) {
                    RedemptionReviewManager.getInstance().onBuyJump(ProductDetailActivity.this, mPrrchaseListBean);
                    finish();
                } else {
                    if (mPrrchaseListBean == null) {
                        //本产品无申购记录，进入投资者合格条件页面
                        Intent intent = new Intent(ProductDetailActivity.this, SubscribeQualifiedInvestorsActivity.class);
                        intent.putExtra("product_id_key", mProductDetailBean.getId());
                        ActivityUtils.startActivity(intent);

                    } else {
                        // These two setters change the stored bean itself, so the zeroed
                        // confirmation flag and sub id stay in place for any later tap while this
                        // page lives, and the changed bean is what the double-record page
                        // receives.
                        mPrrchaseListBean.setAmount_is_confirm(0);
                        mPrrchaseListBean.setSub_id(0);
                        //本产品已有确认完成的申购，再次申购进入双录页面
                        Intent intent = new Intent(ProductDetailActivity.this, SubscribeQualifiedDoubleRecordActivity.class);
                        intent.putExtra("prrchaselistres_listbean", mPrrchaseListBean);
                        ActivityUtils.startActivity(intent);

                    }

                }

                break;
        }
    }

    /**
     * 获取传递的数据
     */
    private void getIntentData() {

        if (getIntent() != null) {
            // The bean arrives as a Parcelable under the key product_detail_key.
            mProductDetailBean = getIntent().getParcelableExtra("product_detail_key");
        }
    }

    private void initView() {
        // Each list starts with an empty backing list and is filled later in initData through
        // setNewData; FullyLinearLayoutManager lays both lists out vertically.
        mBasicInfoListAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<ProductDetailItemBean>());
        mRlvBasicInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvBasicInfoList.setLayoutManager(new FullyLinearLayoutManager(ProductDetailActivity.this, FullyLinearLayoutManager.VERTICAL, false));
        mRlvBasicInfoList.setAdapter(mBasicInfoListAdapter);

        mTradeInfoListAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<ProductDetailItemBean>());
        mRlvTradeInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvTradeInfoList.setLayoutManager(new FullyLinearLayoutManager(ProductDetailActivity.this, FullyLinearLayoutManager.VERTICAL, false));
        mRlvTradeInfoList.setAdapter(mTradeInfoListAdapter);

        // Placeholder labels and zero rates are shown before the first trend response. The 0f tags
        // give onActionUp a value to restore even if the chart is touched before any data arrives.
        mTvChartProductName.setText("示例基金");
        mTvChartProductRate.setText("0.00%");
        mTvChartProductRate.setTag(0f);

        mTvChartContrastName.setText("沪深300");
        mTvChartContrastRate.setText("0.00%");
        mTvChartContrastRate.setTag(0f);
    }

    private void initData() {
        mTvProductName.setText(mProductDetailBean.getProduct_name());

        mTvSerialNumber.setText(mProductDetailBean.getSerial_number());
        mTvFundManager.setText(mProductDetailBean.getDirector());

        // Header figures use only the first income entry; with a null or empty incomes list these
        // four labels keep their layout values.
        if (mProductDetailBean.getIncomes() != null
                && mProductDetailBean.getIncomes().size() > 0) {
            mTvNewNetWorth.setText(AmountFormatUtils.formatWithComma(mProductDetailBean.getIncomes().get(0).getNet_worth(), true));
            // Yields pass through judgeStrIsNumber first, so a numeric string such as "5.2"
            // reaches format2 as "5.2%", while text goes through unchanged and an empty value
            // becomes "".
            mTvAnnualizedIncome.setText(AmountFormatUtils.format2(judgeStrIsNumber(mProductDetailBean.getIncomes().get(0).getAnnual_yield()), true));
            mTvCumulativeIncome.setText(AmountFormatUtils.format2(judgeStrIsNumber(mProductDetailBean.getIncomes().get(0).getAccumulated_income()), true));

            mTvDataCutOffTime.setText("数据截止时间:" + (mProductDetailBean.getIncomes().get(0).getExpiration_date()));
        }

        // Rows are label and value pairs shown in this order. Three values get unit suffixes
        // (ten-thousand, year, day) by string concatenation, and the others are shown exactly as
        // the bean returns them.
        List<ProductDetailItemBean> basicList = new ArrayList<>();
        basicList.add(new ProductDetailItemBean("产品名称：", mProductDetailBean.getProduct_name(), false));
        basicList.add(new ProductDetailItemBean("基金管理人：", mProductDetailBean.getManger(), false));
        basicList.add(new ProductDetailItemBean("基金托管人：", mProductDetailBean.getTrustee(), false));
        basicList.add(new ProductDetailItemBean("成立日期：", mProductDetailBean.getFound_time(), false));
        basicList.add(new ProductDetailItemBean("运行状态：", mProductDetailBean.getRunning_status(), false));
        basicList.add(new ProductDetailItemBean("产品类型：", mProductDetailBean.getProduct_type(), false));
        basicList.add(new ProductDetailItemBean("基金经理：", mProductDetailBean.getDirector(), false));
        basicList.add(new ProductDetailItemBean("投资策略：", mProductDetailBean.getStrategy(), false));
        basicList.add(new ProductDetailItemBean("备案编号：", mProductDetailBean.getSerial_number(), false));
        basicList.add(new ProductDetailItemBean("风险评级：", mProductDetailBean.getRisk_rank(), false));
        basicList.add(new ProductDetailItemBean("认购起点：", mProductDetailBean.getOrigin() + "万", false));
        basicList.add(new ProductDetailItemBean("追加起点：", mProductDetailBean.getSuperaddition(), false));
        basicList.add(new ProductDetailItemBean("存续期限：", mProductDetailBean.getAdaptation_period() + "年", false));

        basicList.add(new ProductDetailItemBean("封闭期：", mProductDetailBean.getClose_period() + "天", false));
        basicList.add(new ProductDetailItemBean("开放日：", mProductDetailBean.getOpen_date(), false));


        mBasicInfoListAdapter.setNewData(basicList);

        // The three fund-raising account rows are built with true as the third argument, unlike
        // every basic row.
        List<ProductDetailItemBean> tradeList = new ArrayList<>();
        tradeList.add(new ProductDetailItemBean("募集账户：", mProductDetailBean.getRaise_account(), true));
        tradeList.add(new ProductDetailItemBean("募集账号：", mProductDetailBean.getRaise_account_number(), true));
        tradeList.add(new ProductDetailItemBean("银行名称：", mProductDetailBean.getBank(), true));

        mTradeInfoListAdapter.setNewData(tradeList);
    }

    private void initEvent() {
        // The title bar's finish button closes the page.
        mMtbvTitle.setOnFinishClickListener(view -> finish());

        // While the user drags, onChartValue shows the touched point's date and both rates;
        // onActionUp restores the values stored in the tags by setChartTopSumUi or initView.
        mLcChartLine.setOnChartValueCallback(new ProductChartView.OnChartValueCallback() {
            @Override
            public void onChartValue(String incomeTime, float productRate, float contrastRate) {
                //产品收益率
                mTvChartProductRate.setText(NumberUtils.format(productRate, 2) + "%");
                // A negative rate takes color_009688, and zero or a positive rate takes
                // color_E80E0E. For example, -1.234f is formatted to two decimals as "-1.23%" and
                // takes the first color.
                mTvChartProductRate.setTextColor(ColorUtils.getColor(productRate < 0f ? R.color.color_009688 : R.color.color_E80E0E));

                //基准收益率
                mTvChartContrastRate.setText(NumberUtils.format(contrastRate, 2) + "%");
                mTvChartContrastRate.setTextColor(ColorUtils.getColor(contrastRate < 0f ? R.color.color_009688 : R.color.color_E80E0E));
                //收益时间
                mTvChartIncomeTime.setText(incomeTime);


            }

            @Override
            public void onActionUp() {
                // The tags are unboxed from Float. Any exception here, such as a missing tag, is
                // printed, and the labels keep the touched values.
                try {
                    //产品收益率
                    float tagFloat1 = (float) mTvChartProductRate.getTag();
                    mTvChartProductRate.setText(NumberUtils.format(tagFloat1, 2) + "%");
                    mTvChartProductRate.setTextColor(ColorUtils.getColor(tagFloat1 < 0f ? R.color.color_009688 : R.color.color_E80E0E));

                    //基准收益率
                    float tagFloat2 = (float) mTvChartContrastRate.getTag();
                    mTvChartContrastRate.setText(NumberUtils.format(tagFloat2, 2) + "%");
                    mTvChartContrastRate.setTextColor(ColorUtils.getColor(tagFloat2 < 0f ? R.color.color_009688 : R.color.color_E80E0E));

                    //收益时间
                    if (mTvChartIncomeTime.getTag() != null) {
                        mTvChartIncomeTime.setText(mTvChartIncomeTime.getTag().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 若字符串为数字，则在末尾加上%；否则原样返回，空串返回""
     */
    private String judgeStrIsNumber(String number) {
        // Examples: null or "" gives "", "3.5" gives "3.5%", "-0.8" gives "-0.8%", and "N/A" is
        // returned as it is because Float.valueOf throws for it.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            Float.valueOf(number);
            return number + "%";
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * 设置图表顶部文本UI
     *
     * @param res
     */
    private void setChartTopSumUi(ProductTrendDataRes res) {

        // A null payload leaves every label and tag as it was.
        if (res == null) {
            return;
        }
        //如果有数据
        if (res.getList() != null && res.getList().size() > 0) {
            //产品收益率
            float rateF1 = (float) res.getList().get(res.getList().size() - 1).getY();
            mTvChartProductRate.setText(NumberUtils.format(rateF1, 2) + "%");
            mTvChartProductRate.setTextColor(ColorUtils.getColor(rateF1 < 0f ? R.color.color_009688 : R.color.color_E80E0E));
            // Stored as a Float so onActionUp can restore this figure after a touch.
            mTvChartProductRate.setTag(rateF1);
            //收益时间
            if (res.getList().size() > 0) {
                // The last point's x string becomes both the displayed time and its tag.
                mTvChartIncomeTime.setText(res.getList().get(res.getList().size()  - 1).getX());
                mTvChartIncomeTime.setTag(mTvChartIncomeTime.getText().toString());
            } else {
                mTvChartIncomeTime.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
                mTvChartIncomeTime.setText(mTvChartIncomeTime.getText().toString());
            }
            //如果有沪深基准数据
            if (res.getHu_shen() != null && res.getHu_shen().size() > 0) {
                //沪深300
                float rateF2 = (float) res.getHu_shen().get(res.getHu_shen().size() - 1).getY();
                // The contrast tag holds the latest benchmark rate. When hu_shen is empty, the
                // tag is reset to 0f.
                mTvChartContrastRate.setText(" " +  NumberUtils.format(rateF2, 2) + "%");
                mTvChartContrastRate.setTextColor(ColorUtils.getColor(rateF2 < 0f ? R.color.color_009688 : R.color.color_E80E0E));
                mTvChartContrastRate.setTag(rateF2);
            } else {
                mTvChartContrastRate.setText(" " + "0.0%");
                mTvChartContrastRate.setTag(0f);
            }
            //如果无任何数据
        } else {
            // No data: a zero rate and today's date (yyyy-MM-dd), kept in the tags for onActionUp.
            mTvChartProductRate.setText(" " + "0.0%");
            mTvChartProductRate.setTag(0f);
            mTvChartIncomeTime.setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
            mTvChartIncomeTime.setTag(mTvChartIncomeTime.getText().toString());
        }

    }

    /**
     * 获取产品收益走势
     */
    private void http_getProductTrend(String nums) {
        // Sends the product id as a string together with the range code; the observer shows the
        // page's loading indicator for the length of the call.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getProductTrend(String.valueOf(mProductDetailBean.getId()), nums), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<ProductTrendDataRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        ProductDetailActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        ProductDetailActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<ProductTrendDataRes> response) {

                        // setChartTopSumUi returns early on a null payload; the chart then
                        // receives the same object in either case.
                        setChartTopSumUi(response.getData());
                        mLcChartLine.setData(response.getData());
                    }
                });


    }


    /**
     * 认申购列表
     */
    private void http_purchaseList() {
        // Makes a single request with PurchaseListBody(0, 1000); only the entries in that one
        // response are searched for this product.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_purchaseList(new PurchaseListBody(0, 1000)), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<PrrchaseListRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        ProductDetailActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        ProductDetailActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<PrrchaseListRes> response) {
                        // A null or empty list only resets isEverPurchased; mPrrchaseListBean and
                        // the button label are left as they were.
                        if (response.getData().getList() == null || response.getData().getList().size() <= 0) {
                            isEverPurchased = false;
                        } else {
                            for (PrrchaseListRes.ListBean listBean : response.getData().getList()) {
                                // Because of the break, only the first entry for this product is
                                // used. A purchase counts as finished only when amount_is_confirm
                                // and is_confirm both equal 1; any other combination marks it
                                // pending and relabels the button to continue.
                                if (listBean.getProduct() != null && listBean.getProduct().getId() == mProductDetailBean.getId()) {
                                    if (listBean.getAmount_is_confirm() == 1 && listBean.getIs_confirm() == 1) {
                                        isEverPurchased = false;
                                        mTvReserve.setText("申购");
                                    } else {
                                        isEverPurchased = true;
                                        mTvReserve.setText("继续申购");

                                    }
                                    // The entry is kept for either outcome, so a finished purchase
                                    // still leads to the double-record page on the next subscribe
                                    // tap.
                                    mPrrchaseListBean = listBean;
                                    break;
                                }
                            }
                        }

                    }
                });


    }

    /**
     * 根据产品id，获取申购详细信息
     */
    private void http_getPurchaseDetail() {
        // Looks up the purchase for this product by its id; the success handler branches on
        // whether a purchase is present.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getPurchaseDetail(String.valueOf(mProductDetailBean.getId())), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<GetPurchaseDetailRes>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        ProductDetailActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        ProductDetailActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<GetPurchaseDetailRes> response) {
                        if (response.getData().getPurchase() != null) {
                            //有申购单，跳转到双录页面
                            response.getData().getPurchase().setProduct(mProductDetailBean);
                            Intent intent = new Intent(ProductDetailActivity.this, SubscribeQualifiedDoubleRecordActivity.class);
                            intent.putExtra("prrchaselistres_listbean", response.getData().getPurchase());
                            ActivityUtils.startActivity(intent);

                        } else {
                            //没有申购单，跳转到投资者合格条件筛选页面
                            Intent intent = new Intent(ProductDetailActivity.this, SubscribeQualifiedInvestorsActivity.class);
                            intent.putExtra("product_id_key", mProductDetailBean.getId());
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });


    }

}
