/*
 * Loads the picture at the "vipUrl" argument into a dialog with no title and a transparent window.
 * The dialog is 85% of the display wide and as tall as its content. The views are looked up in
 * onViewCreated, where the image load starts and the close button is wired to dismiss the dialog.
 */
package com.torsavik.app.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.obmevan.common.base.BaseDialogFragment;

/**
 * VIP等级说明
 * <p>Shows the VIP level description picture the server gives (user/mine "vip") over the page, with
 * a close button.</p>
 */
public class VipDescriptionDialogFragment extends BaseDialogFragment {

    private ImageView mIvVipDescription;
    private ImageView mIvClose;

    /**
     * Read in onCreate from the arguments; it stays null if there are none.
     */
    private String mVipUrl;

    public VipDescriptionDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the URL in the argument bundle lets it survive fragment recreation.
     */
    public static VipDescriptionDialogFragment newInstance(String vipUrl) {
        VipDescriptionDialogFragment fragment = new VipDescriptionDialogFragment();
        Bundle args = new Bundle();
        args.putString("vipUrl", vipUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVipUrl = getArguments().getString("vipUrl");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Only the width is fixed, e.g. 1080 px gives 918; WRAP_CONTENT lets the loaded
            // picture set the height.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // This must run before the content is set, hence here, ahead of inflation.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.fragment_vip_description_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvVipDescription = view.findViewById(R.id.mIvVipDescription);
        mIvClose = view.findViewById(R.id.mIvClose);

        // Glide.with(view) ties the request to the lifecycle of whatever hosts the view, so
        // leaving the screen stops the load.
        Glide.with(mIvVipDescription).load(mVipUrl).into(mIvVipDescription);
        // Allows state loss so a tap after the state is saved does not throw.
        mIvClose.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
