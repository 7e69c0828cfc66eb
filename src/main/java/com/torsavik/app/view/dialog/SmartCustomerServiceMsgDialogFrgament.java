/*
 * Shows a smart customer service reply in a bottom sheet, taking its title and content from the
 * arguments set by newInstance. onCreate reads the arguments, onViewCreated binds the views, and
 * onActivityCreated writes the text, so both strings are loaded before the views are filled.
 * Tapping either the helpful or the not-helpful text only dismisses the sheet.
 */
package com.torsavik.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavik.app.R;
import com.obmevan.common.base.BaseBottomSheetDialogFragment;

/**
 * <p>智能客服回复语的内容窗</p>
 */
public class SmartCustomerServiceMsgDialogFrgament extends BaseBottomSheetDialogFragment {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvHelpful)
    TextView mTvHelpful;
    @BindView(R.id.mTvNotHelpful)
    TextView mTvNotHelpful;

    private String mTitle;
    private String mContent;

    public SmartCustomerServiceMsgDialogFrgament() {
        // Required empty public constructor
    }

    /**
     * Keeping the strings in the argument bundle lets onCreate read them again when the fragment
     * is recreated.
     */
    public static SmartCustomerServiceMsgDialogFrgament newInstance(String title, String content) {
        SmartCustomerServiceMsgDialogFrgament fragment = new SmartCustomerServiceMsgDialogFrgament();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mContent = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_smart_customer_service_msg_dialog_frgament, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @OnClick({R.id.mTvHelpful, R.id.mTvNotHelpful})
    public void onViewClicked(View view) {
        // Both cases dismiss the sheet, so which of the two buttons was tapped does not change the
        // result.
        switch (view.getId()) {
            case R.id.mTvHelpful:
                dismissAllowingStateLoss();
                break;
            case R.id.mTvNotHelpful:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // Appending an empty string turns a missing value into the text "null" instead of passing
        // null to setText.
        mTvTitle.setText(mTitle + "");
        mTvContent.setText(mContent + "");
    }

    private void initData() {

    }
}
