/*
 * Shows each question of a list as a single title row. A tap on a row is reported to the listener
 * set by setOnItemClickListener, with the adapter position read at tap time and the row's bean.
 * Taps are dropped while no listener is set.
 */
package com.torsavik.app.view.adapter.recy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.res.QuestionListDataRes;

import java.util.List;

public class SmartCustomerServiceRecyAdapter extends BaseQuickAdapter<QuestionListDataRes.ListBean, BaseViewHolder> {

    private OnItemClickListener mListener;

    public SmartCustomerServiceRecyAdapter(List<QuestionListDataRes.ListBean> data) {
        super(R.layout.item_smart_customer_service_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListDataRes.ListBean item) {
        helper.setText(R.id.mTvTitle, item.getQuestion());

        // Each bind replaces the click listener, so a recycled row always reports the item it was
        // bound to last.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(helper.getAdapterPosition(), item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, QuestionListDataRes.ListBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
