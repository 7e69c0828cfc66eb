/*
 * Binds an editable list of bank-card entries in which each row's four text fields write straight
 * back into the row's item bean as the user types, and a delete icon reports the row to the
 * registered listener. Each EditText holds at most one watcher from this adapter at a time. For
 * every field, clearWatcher removes the watcher stored in the view's tag, setText fills the field
 * from the item, and only then does addWatcher attach and record a watcher for the current item.
 */
package com.torsavik.app.view.adapter.recy;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsavik.app.R;
import com.torsavik.app.model.itembean.SubscribeQualifiedAddBankCardItemBean;
import com.obmevan.common.utils.InputLenLimit;
import com.obmevan.common.utils.SizeFilterWithTextAndLetter;
import com.obmevan.common.widgets.TextWatcherAdapter;

import java.util.List;

public class SubscribeQualifiedAddBankCardRecyAdapter extends BaseQuickAdapter<SubscribeQualifiedAddBankCardItemBean, BaseViewHolder> {

    private OnItemDeleteClickListener mListener;

    public SubscribeQualifiedAddBankCardRecyAdapter(List<SubscribeQualifiedAddBankCardItemBean> data) {
        super(R.layout.item_add_bank_card_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeQualifiedAddBankCardItemBean item) {

        // The label numbers rows from 1, so position 0 shows 银行卡1. It is computed at bind time and
        // changes only when the row is bound again.
        helper.setText(R.id.mTvBankPosition, "银行卡" + (helper.getAdapterPosition() + 1));

        /*户名*/
        EditText mEtUserName = helper.getView(R.id.mEtUserName);
        mEtUserName.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(100, 100)});
        // Removing the previous watcher before setText matters on a recycled row. Otherwise the
        // text for this item would be written into the bean of the item the row showed before, and
        // watchers would pile up with every bind.
        clearWatcher(mEtUserName);
        helper.setText(R.id.mEtUserName, item.getPayUserName() + "");

        addWatcher(mEtUserName, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, is copied into the item.
                if (s != null) {
                    item.setPayUserName(s.toString());
                }
            }
        });

        /*开户行*/
        EditText mEtBankName = helper.getView(R.id.mEtBankName);
        InputLenLimit.lengthFilter(mEtBankName.getContext(), mEtBankName);
        clearWatcher(mEtBankName);
        helper.setText(R.id.mEtBankName, item.getPayBankName() + "");

        addWatcher(mEtBankName, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    item.setPayBankName(s.toString());
                }
            }
        });

        /*卡号*/
        EditText mEtBankNum = helper.getView(R.id.mEtBankNum);
        clearWatcher(mEtBankNum);
        helper.setText(R.id.mEtBankNum, item.getPayBankNum() + "");

        addWatcher(mEtBankNum, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    item.setPayBankNum(s.toString());
                }
            }
        });

        /*金额*/
        EditText mEtBankPrice = helper.getView(R.id.mEtBankPrice);
        clearWatcher(mEtBankPrice);
        helper.setText(R.id.mEtBankPrice, item.getPayAmount() + "");

        addWatcher(mEtBankPrice, new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    item.setPayAmount(s.toString());
                }
            }
        });

        /*删除*/
        helper.getView(R.id.mIvDelete).setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                mListener.onDeleteClick(helper.getAdapterPosition(), item);
            }
        });
    }

    /**
     * The tag key is the field's own id, so each field keeps its own slot. View.setTag(int,
     * Object) needs a resource id, which these fields have because they come from layout ids.
     */
    private static void clearWatcher(EditText editText) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Recording the watcher in the tag is what lets clearWatcher find and remove it on the next
     * bind.
     */
    private static void addWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(editText.getId(), watcher);
    }

    public interface OnItemDeleteClickListener {
        void onDeleteClick(int position, SubscribeQualifiedAddBankCardItemBean item);
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        mListener = listener;
    }
}
