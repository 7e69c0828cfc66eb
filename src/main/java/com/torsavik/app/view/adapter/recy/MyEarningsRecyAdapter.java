/*
 * Binds the user's purchase records into earning cards. Product details and the first income entry
 * are shown when present, and the purchase's own net worth, share count, earnings and total assets
 * are always shown. A tap starts MyEarningDetailActivity, passing the whole purchase record as an
 * extra.
 */
package com.torsavik.app.view.adapter.recy;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.view.activity.MyEarningDetailActivity;
import com.obmevan.common.utils.AmountFormatUtils;

import java.util.List;

public class MyEarningsRecyAdapter extends BaseQuickAdapter<MinePageDataRes.PurchaseBean, BaseViewHolder> {

    public MyEarningsRecyAdapter(List<MinePageDataRes.PurchaseBean> data) {
        super(R.layout.item_my_earning_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePageDataRes.PurchaseBean item) {
        // With a null product, or null or empty incomes, the product and income texts are not
        // written in this bind, so the view keeps whatever text it already had.
        if (item.getProduct() != null) {
            helper.setText(R.id.mTvProductName, item.getProduct().getProduct_name());
            helper.setText(R.id.mTvSerialNumber, item.getProduct().getSerial_number());
            helper.setText(R.id.mTvFundManager, "基金经理：" + item.getProduct().getDirector());
            
            if (item.getProduct().getIncomes() != null && item.getProduct().getIncomes().size() > 0) {
                helper.setText(R.id.mTvNewNetWorth, String.valueOf(item.getProduct().getIncomes().get(0).getNet_worth()));
                // The range value gets a "%" appended without any number check or formatting.
                helper.setText(R.id.mTvProfitAndLossRate, item.getProduct().getIncomes().get(0).getRange() + "%");
            }
            if (item.getProduct().getIncomes() != null && item.getProduct().getIncomes().size() > 0) {
                helper.setText(R.id.mTvCumulativeNetWorth, item.getProduct().getIncomes().get(0).getTotal_worth());
            }
        }

        helper.setText(R.id.mTvNetPurchaseValue, String.valueOf(item.getApply_net_worth()));//申购净值
        helper.setText(R.id.mTvHoldShare, AmountFormatUtils.formatWithComma(String.valueOf(item.getOwn_copy()), false));//持有份额
        helper.setText(R.id.mTvMyIncome, AmountFormatUtils.formatWithComma(String.valueOf(item.getEarnings()), false));//我的收益
        // Assets are computed as earnings plus total_amount before formatting. For example,
        // earnings 200 and total_amount 10000 give 10200, which formatWithComma then formats with
        // the false flag.
        helper.setText(R.id.mTvMyAssets, AmountFormatUtils.formatWithComma(String.valueOf(item.getEarnings() + item.getTotal_amount()), false));//我的资产

        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), MyEarningDetailActivity.class);
            // The detail screen must read the record back under this exact key.
            intent.putExtra("my_earn_product_detail_key", item);
            ActivityUtils.startActivity(intent);
        });
    }
}
