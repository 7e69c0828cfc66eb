/*
 * Displays the text passed as the "text" argument in an untitled dialog with a transparent window,
 * sized to 85% of the display's width and 70% of its height. The lifecycle order matters. onCreate
 * reads the argument and makes the dialog non-cancelable, and onViewCreated binds the views with
 * ButterKnife. Only then does onActivityCreated fill the text and attach the listeners that use
 * those views. The read button is switched on by two separate checks of canScrollVertically(1):
 * one posted after the first layout, and one on every scroll change.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavik.app.R;
import com.obmevan.common.base.BaseDialogFragment;

/**
 * 免责声明
 * <p>Shows the disclaimer text. The "read all" button turns on once the text has been scrolled to
 * its end (at once when it fits), and closes the dialog; back and outside taps do not.</p>
 */
public class DisclaimerDialogFragment extends BaseDialogFragment {
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mNsvContainer)
    NestedScrollView mNsvContainer;
    @BindView(R.id.mTvAllRead)
    TextView mTvAllRead;

    /**
     * Stays null when the fragment has no arguments or no "text" key; initView then shows an empty
     * string.
     */
    private String mText;

    public DisclaimerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The text travels in the argument bundle, which Android restores when it recreates the
     * fragment, so onCreate finds it again.
     */
    public static DisclaimerDialogFragment newInstance(String text) {
        DisclaimerDialogFragment fragment = new DisclaimerDialogFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mText = getArguments().getString("text");
        }
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // This runs after super.onStart has shown the dialog, when its window exists; for a
            // 1080x2340 display the casts truncate to 918x1638.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), (int) (dm.heightPixels * 0.7));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature has to be requested before the dialog gets its content, so this
            // comes before the layout is inflated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.fragment_disclaimer_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the three view fields; initView and initEvent run later in onActivityCreated and
        // need them set.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mTvContent.setText(mText == null ? "" : mText);
        // Starts disabled so a tap cannot dismiss the dialog before the reader reaches the end.
        mTvAllRead.setEnabled(false);
        // Once laid out: a text that needs no scrolling counts as read.
        mNsvContainer.post(() -> {
            if (mNsvContainer != null && !mNsvContainer.canScrollVertically(1)) {
                mTvAllRead.setEnabled(true);
            }
        });
    }

    private void initEvent() {
        //滑动到底部才可以点击“已全部阅读”
        mNsvContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // canScrollVertically(1) is false at the bottom edge; nothing disables the button
            // again, so once enabled it stays enabled.
            if (!v.canScrollVertically(1)) {
                mTvAllRead.setEnabled(true);
            }
        });
        // Dismissing while allowing state loss keeps a tap that comes after the state is saved
        // from throwing.
        mTvAllRead.setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
