/*
 * Lists products in a single card layout, filling in the name, serial number, manager and the
 * figures from the first income record. Row taps go to an optional listener. Two helpers split a
 * yield string into the value passed to AmountFormatUtils.format2 and a "%" suffix, which is added
 * only when the string parses as a number.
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

public class ProductRecyAdapter extends BaseQuickAdapter<ProductDetailBean, BaseViewHolder> {

    private OnProductItemClickListener mListener;

    public ProductRecyAdapter(List<ProductDetailBean>data) {
        super(R.layout.item_product_product_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductDetailBean item) {
        // Every row gets 15dp above it, and only the last row in the data list also gets 15dp
        // below. Both margins are set on each bind because recycled rows reuse their params
        // object.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        if (holder.getAdapterPosition()==(getData().size()-1)){
            layoutParams.topMargin = SizeUtils.dp2px(15);
            layoutParams.bottomMargin = SizeUtils.dp2px(15);
        }else {
            layoutParams.topMargin = SizeUtils.dp2px(15);
            layoutParams.bottomMargin = SizeUtils.dp2px(0);
        }
        holder.itemView.setLayoutParams(layoutParams);

        if (item!=null){
            holder.setText(R.id.mTvProductName,item.getProduct_name());
            holder.setText(R.id.mTvSerialNumber,item.getSerial_number());
            holder.setText(R.id.mTvFundManager,"基金经理:"+item.getDirector());

            // Only the first income entry is shown. With null or empty incomes, the three figure
            // views keep whatever a recycled row last showed.
            if (item.getIncomes()!=null&&item.getIncomes().size()>0){
                final ProductDetailBean.IncomesBean bean = item.getIncomes().get(0);

                holder.setText(R.id.mTvNewNetWorth,AmountFormatUtils.format(String.valueOf(bean.getNet_worth()),true));
                // For example, an annual yield of "3.5" gives format2("3.5") followed by "%". An
                // empty yield gives format2("0.00") with no suffix.
                holder.setText(R.id.mTvAnnualizedIncome,AmountFormatUtils.format2(judgeStrIsNumber(bean.getAnnual_yield()),true)+isNumber(bean.getAnnual_yield()));
                holder.setText(R.id.mTvCumulativeIncome,AmountFormatUtils.format2(judgeStrIsNumber(bean.getAccumulated_income()),true)+isNumber(bean.getAccumulated_income()));
            }

        }

        // This handler is set outside the null check, so a null item reaches the listener
        // unchanged.
        holder.itemView.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onItemClick(holder.getAdapterPosition(),item);
            }
        });
    }

    /**
     * Returns "0.00" for null or empty input and returns the input unchanged otherwise. The parse
     * result itself is not used.
     */
    private String judgeStrIsNumber(String num){
        if(TextUtils.isEmpty(num)){
            return "0.00";
        }
        try {
            Float.valueOf(num);
            return num;
        }catch (Exception e){
            return num;
        }
    }

    /**
     * Returns "%" only when the text parses as a Float. For example, "3.5" gives "%", while "abc"
     * or empty input gives "".
     */
    private String isNumber(String num){
        if(TextUtils.isEmpty(num)){
            return "";
        }
        try {
            Float.valueOf(num);
            return "%";
        }catch (Exception e){
            return "";
        }
    }

    public interface OnProductItemClickListener{
        void onItemClick(int position, ProductDetailBean data);
    }

    public void setOnProductItemClickListener(OnProductItemClickListener listener){
        mListener=listener;
    }

}
