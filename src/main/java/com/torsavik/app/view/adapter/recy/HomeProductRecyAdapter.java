/*
 * Fills a product card for each ProductDetailBean with the name, serial number, a fund-manager
 * label and figures from the first income entry, and sets the card's margins. The two private
 * helpers work as a pair on each yield string: judgeStrIsNumber supplies the value handed to
 * AmountFormatUtils.format2, and isNumber decides whether a percent sign follows it. Taps go to
 * the single OnProductItemClickListener, which is read when the tap happens, so it can be set
 * before or after the data is bound.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.obmevan.common.utils.AmountFormatUtils;

import java.util.List;

public class HomeProductRecyAdapter extends BaseQuickAdapter<ProductDetailBean, BaseViewHolder> {

    private OnProductItemClickListener mListener;

    public HomeProductRecyAdapter(List<ProductDetailBean> data) {
        super(R.layout.item_product_product_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailBean item) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Both margins are written on every bind because item views are recycled. Every card gets
        // 15dp above it, and only the last card also gets 15dp below it, so the list ends with the
        // same gap as between cards.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.topMargin = SizeUtils.dp2px(15f);
            layoutParams.bottomMargin = SizeUtils.dp2px(15f);

        } else {
            layoutParams.topMargin = SizeUtils.dp2px(15f);
            layoutParams.bottomMargin = SizeUtils.dp2px(0f);
        }
        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.mTvProductName, item.getProduct_name());
        helper.setText(R.id.mTvSerialNumber, item.getSerial_number());
        helper.setText(R.id.mTvFundManager, "基金经理:" + item.getDirector());
        // Only the first income entry is shown. With null or empty incomes, these three fields are
        // cleared.
        if (item.getIncomes() != null && item.getIncomes().size() > 0) {
            ProductDetailBean.IncomesBean incomesBean = item.getIncomes().get(0);
            // The net worth is turned into a string and passed to formatWithComma; the true flag
            // is passed unchanged.
            helper.setText(R.id.mTvNewNetWorth, AmountFormatUtils.formatWithComma(String.valueOf(incomesBean.getNet_worth()), true));

            helper.setText(R.id.mTvAnnualizedIncome, AmountFormatUtils.format2(judgeStrIsNumber(incomesBean.getAnnual_yield()), true) + isNumber(incomesBean.getAnnual_yield()));
            helper.setText(R.id.mTvCumulativeIncome, AmountFormatUtils.format2(judgeStrIsNumber(incomesBean.getAccumulated_income()), true) + isNumber(incomesBean.getAccumulated_income()));
        } else {
            helper.setText(R.id.mTvNewNetWorth, "");
            helper.setText(R.id.mTvAnnualizedIncome, "");
            helper.setText(R.id.mTvCumulativeIncome, "");
        }

        // The position is read at click time, not bind time, so the listener gets the holder's
        // current position together with the item captured at bind.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(helper.getAdapterPosition(), item);
            }
        });
    }

    /**
     * Null or empty input gives "0.00", so format2 always receives a non-empty string; any other
     * input is returned unchanged whether or not it parses as a Float.
     */
    private String judgeStrIsNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0.00";
        }

        try {
            Float f = Float.valueOf(str);
            return str;
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Returns "%" only when the string parses as a Float, e.g. "5.2" gives "%", while "abc", null
     * or "" give "", so only numeric yields show a percent suffix.
     */
    private String isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            Float f = Float.valueOf(str);
            return "%";
        } catch (Exception e) {
            return "";
        }
    }

    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnProductItemClickListener {
        void onItemClick(int position, ProductDetailBean productDetailBean);
    }
}
