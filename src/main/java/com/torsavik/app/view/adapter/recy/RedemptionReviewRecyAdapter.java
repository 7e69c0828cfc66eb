/*
 * Lists subscription and redemption review records in two layouts, picked by each item's type.
 * convert first sets the bottom margin from the row's position. It then casts the payload to
 * PrrchaseListRes.ListBean for subscriptions or RansomListRes.ListBean for redemptions and fills
 * in the product info and a status message. The subscription status comes from nested switches
 * over the contract, check, amount-confirm and confirm flags, and each inner flag is read only
 * when the outer one reaches one given value. Row taps go to the listener method that matches the
 * row's type.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.itembean.RedemptionReviewItemBean;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.RansomListRes;
import com.obmevan.common.utils.AmountFormatUtils;

import java.util.List;

public class RedemptionReviewRecyAdapter extends BaseMultiItemQuickAdapter<RedemptionReviewItemBean, BaseViewHolder> {

    /**
     * Type keys. The constructor maps each one to a layout, and convert compares
     * item.getItemType() against them.
     */
    public static final int SUBSCRIBE_TYPE=0;
    public static final int REDEMPTION_TYPE=1;

    private OnRecyItemClickListener mListener;

    public RedemptionReviewRecyAdapter(List<RedemptionReviewItemBean>data) {
        super(data);
        addItemType(SUBSCRIBE_TYPE,R.layout.item_subscription_review_layout);
        addItemType(REDEMPTION_TYPE,R.layout.item_redemption_review_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedemptionReviewItemBean item) {
        // Only the last row in the data list gets a 15dp bottom margin. All other rows are set
        // back to 0 because recycled rows keep their earlier params.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (holder.getAdapterPosition()==getData().size()-1){
            layoutParams.bottomMargin = SizeUtils.dp2px(15);
        }else {
            layoutParams.bottomMargin = SizeUtils.dp2px(0);
        }
        holder.itemView.setLayoutParams(layoutParams);

        if (item.getItemType()==SUBSCRIBE_TYPE){
            final PrrchaseListRes.ListBean bean = (PrrchaseListRes.ListBean)item.getData();
            // With no product, the name, serial and manager views are not written and keep a
            // recycled row's text.
            if (bean.getProduct()!=null){
                holder.setText(R.id.mTvProductName,bean.getProduct().getProduct_name());
                holder.setText(R.id.mTvSerialNumber,bean.getProduct().getSerial_number());
                holder.setText(R.id.mTvFundManager,"基金经理："+bean.getProduct().getDirector());
            }

            if (bean.getProduct()!=null&&bean.getProduct().getIncomes()!=null&&bean.getProduct().getIncomes().size()>0){
                // Net worth is shown as received, and both yields pass through judgeStrIsNumber to
                // gain a "%" when numeric.
                holder.setText(R.id.mTvNewNetWorth,bean.getProduct().getIncomes().get(0).getNet_worth());
                holder.setText(R.id.mTvAnnualizedIncome,judgeStrIsNumber(bean.getProduct().getIncomes().get(0).getAnnual_yield()));
                holder.setText(R.id.mTvCumulativeIncome,judgeStrIsNumber(bean.getProduct().getIncomes().get(0).getAccumulated_income()));
            }
            // getMain() must be non-null here. No switch has a default, so a status outside the
            // listed cases leaves the message from an earlier bind. Contract status 0 and 1 each
            // have their own text. Status 2 goes on to check_status, where only value 2 goes
            // deeper.
            switch (bean.getMain().getContract_status()){
                case 0:
                    holder.setText(R.id.mTvResultMsg,"合同未签署");
                    break;
                case 1:
                    holder.setText(R.id.mTvResultMsg,"合同申请中");
                    break;
                case 2:
                    holder.setText(R.id.mTvResultMsg,"合同已签署");
                    switch (bean.getMain().getCheck_status()){
                        case 0:
                            holder.setText(R.id.mTvResultMsg,"双录申购");
                            break;
                        case 1:
                            holder.setText(R.id.mTvResultMsg,"双录申购");
                            break;
                        case 2:
                            holder.setText(R.id.mTvResultMsg,"双录申购");
                            // At check_status 2, an amount flag of 0 or 2 stops at the shared
                            // text. Only 1 reads is_confirm. For example, contract 2, check 2,
                            // amount 1 and is_confirm 1 end on the confirmed-share text, and
                            // is_confirm 0 ends on the unconfirmed one.
                            switch (bean.getAmount_is_confirm()){
                                case 0:
                                    holder.setText(R.id.mTvResultMsg, "双录申购");
                                    break;
                                case 1:
                                    holder.setText(R.id.mTvResultMsg, "双录申购");
                                    switch (bean.getIs_confirm()){
                                        case 0:
                                            holder.setText(R.id.mTvResultMsg,"购买份额未确认");
                                            break;
                                        case 1:
                                            holder.setText(R.id.mTvResultMsg,"购买份额已确认");
                                            break;
                                    }
                                    break;
                                case 2:
                                    holder.setText(R.id.mTvResultMsg, "双录申购");
                                    break;
                            }
                            break;
                        case 3:
                            holder.setText(R.id.mTvResultMsg,"双录申购");
                            break;
                    }
                    break;
            }

            holder.itemView.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.onSubscriptionItemClick(bean);
                }
            });

        }else if (item.getItemType()==REDEMPTION_TYPE){
            final RansomListRes.ListBean bean = (RansomListRes.ListBean)item.getData();

            if (bean.getProduct()!=null){
                holder.setText(R.id.mTvProductName,bean.getProduct().getProduct_name());
                holder.setText(R.id.mTvSerialNumber,bean.getProduct().getSerial_number());
                holder.setText(R.id.mTvFundManager,"基金经理："+bean.getProduct().getDirector());
            }

            if (bean.getPurchase()!=null){
                // The held share is formatted from own_copy after String.valueOf, and it is
                // skipped when purchase is null.
                holder.setText(R.id.mTvHoldShare, AmountFormatUtils.formatWithComma(String.valueOf(bean.getPurchase().getOwn_copy()),false));
            }

            holder.setText(R.id.mTvRedemptionShare,AmountFormatUtils.formatWithComma(bean.getRansom_copy(),false));

            // The four check_status values 0 to 3 each set their own text. Any other value leaves
            // the previous row's text in place.
            switch (bean.getCheck_status()){
                case 0:
                    holder.setText(R.id.mTvResultMsg,"审核中");
                    break;
                case 1:
                    holder.setText(R.id.mTvResultMsg,"已通过");
                    break;
                case 2:
                    holder.setText(R.id.mTvResultMsg,"未通过");
                    break;
                case 3:
                    holder.setText(R.id.mTvResultMsg,"已回款");
                    break;

            }

            holder.itemView.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.onRedemptionItemClick(bean);
                }
            });

        }

    }

    /**
     * Appends "%" when the text parses as a Float and otherwise returns it unchanged, while null
     * or empty input gives "". For example, "4.2" gives "4.2%" and "n/a" gives "n/a".
     */
    private String judgeStrIsNumber(String num){
        if(TextUtils.isEmpty(num)){
            return "";
        }
        try {
            Float.valueOf(num);
            return num + "%";
        }catch (Exception e){
            return num;
        }
    }

    /**
     * There is one method per row type. Each receives the row's cast payload and no position.
     */
    public interface OnRecyItemClickListener{

        void onSubscriptionItemClick(PrrchaseListRes.ListBean data);

        void onRedemptionItemClick(RansomListRes.ListBean data);

    }

    public void setOnRecyItemClickListener(OnRecyItemClickListener listener){
        mListener=listener;
    }

}
