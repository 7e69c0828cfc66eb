/*
 * Shows the user's fund holdings as banner pages, one page per purchase record. onCreateHolder
 * inflates item_mine_myincome_layout, and the holder looks up its ten text views once; onBindView
 * then fills them from the record and its product. Product fields and income figures are filled
 * only when the product and its income list are present, while the purchase amounts are filled on
 * every bind. A tap hands the position and the record to the registered listener.
 */
package com.torsavik.app.view.adapter.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.res.MinePageDataRes;
import com.obmevan.common.utils.AmountFormatUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MineMyIncomeBannerAdapter extends BannerAdapter<MinePageDataRes.PurchaseBean, MineMyIncomeBannerAdapter.BannerViewHolder>{

    /**
     * Set through setOnIncomeItemClickListener; until then it is null and taps do nothing.
     */
    private OnIncomeItemClickListener mListener;

    public MineMyIncomeBannerAdapter(List<MinePageDataRes.PurchaseBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView adds the view itself.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_myincome_layout, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, MinePageDataRes.PurchaseBean data, int position, int size) {
        // Without a product, this bind leaves the product views untouched.
        if (data.getProduct() != null){
            holder.mTvProductName.setText(data.getProduct().getProduct_name());
            holder.mTvSerialNumber.setText(data.getProduct().getSerial_number());
            holder.mTvFundManager.setText("基金经理：" + data.getProduct().getDirector());
            if (data.getProduct().getIncomes() != null && data.getProduct().getIncomes().size() > 0){
                // Net worth comes from the first entry of the income list, cast to
                // ProductDetailBean.IncomesBean. The earn rate gets a percent sign and is shown
                // only when that list has an entry.
                holder.mTvNewNetWorth.setText(AmountFormatUtils.format(((ProductDetailBean.IncomesBean) data.getProduct().getIncomes().get(0)).getNet_worth(),true));
                holder.mTvProfitAndLossRate.setText(AmountFormatUtils.format2(data.getEarn_rate(),true)+"%");
            }
            if (data.getProduct().getIncomes() != null && data.getProduct().getIncomes().size() > 0){
                // Cumulative net worth is shown unformatted, as String.valueOf of the first
                // entry's total_worth.
                holder.mTvCumulativeNetWorth.setText(String.valueOf(((ProductDetailBean.IncomesBean) data.getProduct().getIncomes().get(0)).getTotal_worth()));
            }
        }
        // The purchase-side values are set whether or not a product exists. Each value is turned
        // into a string before AmountFormatUtils formats it.
        holder.mTvNetPurchaseValue.setText(AmountFormatUtils.format(String.valueOf(data.getConfirm_net_worth()),true));
        holder.mTvHoldShare.setText(AmountFormatUtils.format2(String.valueOf(data.getOwn_copy()),false));
        holder.mTvMyIncome.setText(AmountFormatUtils.formatWithComma2(String.valueOf(data.getEarnings()),true));
        // Assets are earnings plus total_amount, summed before formatting: earnings 200 and
        // total_amount 10000 display as the formatted form of 10200.
        holder.mTvMyAssets.setText(AmountFormatUtils.formatWithComma2(String.valueOf(data.getEarnings() + data.getTotal_amount()),false));
        // position is the value passed to this bind, and the listener captures it.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null){
                mListener.onIncomeItemClick(position,data);
            }
        });
    }

    public void setOnIncomeItemClickListener(OnIncomeItemClickListener mListener){
        this.mListener = mListener;
    }

    public interface OnIncomeItemClickListener{
        void onIncomeItemClick(int itemPosition,MinePageDataRes.PurchaseBean purchaseBean);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Its views are
     * found once at creation and reused on every bind.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvProductName;
        private TextView mTvSerialNumber;
        private TextView mTvFundManager;
        private TextView mTvNewNetWorth;
        private TextView mTvNetPurchaseValue;
        private TextView mTvHoldShare;
        private TextView mTvCumulativeNetWorth;
        private TextView mTvProfitAndLossRate;
        private TextView mTvMyIncome;
        private TextView mTvMyAssets;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mTvProductName = itemView.findViewById(R.id.mTvProductName);
            mTvSerialNumber = itemView.findViewById(R.id.mTvSerialNumber);
            mTvFundManager = itemView.findViewById(R.id.mTvFundManager);
            mTvNewNetWorth = itemView.findViewById(R.id.mTvNewNetWorth);
            mTvNetPurchaseValue = itemView.findViewById(R.id.mTvNetPurchaseValue);
            mTvHoldShare = itemView.findViewById(R.id.mTvHoldShare);
            mTvCumulativeNetWorth = itemView.findViewById(R.id.mTvCumulativeNetWorth);
            mTvProfitAndLossRate = itemView.findViewById(R.id.mTvProfitAndLossRate);
            mTvMyIncome = itemView.findViewById(R.id.mTvMyIncome);
            mTvMyAssets = itemView.findViewById(R.id.mTvMyAssets);
        }
    }

}
