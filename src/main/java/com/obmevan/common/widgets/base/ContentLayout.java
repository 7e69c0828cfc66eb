/*
 * Stacks a content view and two lazily created overlays in one FrameLayout: a network-error view
 * and a data-error view. setContentView must run first, because both show methods dereference
 * contentView. Showing either overlay hides the other overlay and the content. Hiding either one
 * shows the content and hides both overlays, but only if that overlay was ever created. Clicks on
 * either overlay go to the single OnBtnClickListener, which is read at click time.
 */
package com.obmevan.common.widgets.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obmevan.common.R;

public class ContentLayout extends FrameLayout {
    private View contentView;
    private View loadingView;


    /**
     * 网络异常的view
     */
    private View netWorkErrorView;


    /**
     * 请求服务器失败,获取不到数据
     */
    private View netWorkDataErrorView;

    public ContentLayout(Context context) {
        super(context);
    }

    /**
     * Inflating with attachToRoot false applies this layout's params but leaves the adding to
     * setContentView(View), so the view is added once.
     */
    public void setContentView(int layout) {
        setContentView(LayoutInflater.from(getContext()).inflate(layout, this, false));
    }

    /**
     * Added before any overlay, so the overlays are drawn on top. A second call adds another
     * child, but only the latest one is shown and hidden.
     */
    public void setContentView(View view) {
        this.contentView = view;
        this.addView(view);
    }

    /**
     * 网络异常布局
     *
     * @param errorViewId
     */
    private void netConnectionFail(int errorViewId) {
        // Creates the overlay only once; later calls keep the existing view whatever errorViewId
        // is.
        if (netWorkErrorView == null) {
            if (TextUtils.isEmpty(getContext().getResources().getResourceName(errorViewId))) {
                netWorkErrorView = LayoutInflater.from(getContext()).inflate(R.layout.base_view_connection_fail_layout, this, false);
            } else {
                netWorkErrorView = LayoutInflater.from(getContext()).inflate(errorViewId, this, false);
            }
            netWorkErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBtnClick();
                    }
                }
            });
            addView(netWorkErrorView);
        }
    }

    private void netConnectionFail(View errorView) {
        this.netWorkErrorView = errorView;
        netWorkErrorView.setVisibility(View.GONE);
        removeView(netWorkErrorView);
        netWorkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
        addView(netWorkErrorView);
    }

    /**
     * 网络异常布局
     *
     * @param visible
     */
    public void showNetConnectionLayout(boolean visible) {
        if (visible) {
            // The first show inflates the default connection-failure layout.
            if (netWorkErrorView == null) {
                netConnectionFail(R.layout.base_view_connection_fail_layout);
            }
            netWorkErrorView.setVisibility(View.VISIBLE);
            if (netWorkDataErrorView != null) {
                netWorkDataErrorView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.GONE);
        } else {
            // If the overlay was never created, this returns without touching the content, so
            // hiding before any show does nothing.
            if (netWorkErrorView == null)
                return;
            netWorkErrorView.setVisibility(View.GONE);
            if (netWorkDataErrorView != null) {
                netWorkDataErrorView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据异常布局
     */
    public void showDataErrorLayout(boolean visible) {
        if (visible) {
            if (netWorkDataErrorView == null) {
                // With no layout set earlier, the default no-record layout is used.
                setDataErrorLayout(R.layout.base_view_no_record_layout);
            }
            netWorkDataErrorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            if (netWorkErrorView != null) {
                netWorkErrorView.setVisibility(View.GONE);
            }
        } else {
            if (netWorkDataErrorView == null)
                return;
            netWorkDataErrorView.setVisibility(View.GONE);
            if (netWorkErrorView != null) {
                netWorkErrorView.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first call takes effect, because a later layoutId is ignored once the view exists.
     * Call this before showDataErrorLayout(true) to use a custom layout.
     */
    public void setDataErrorLayout(int layoutId) {
        if (netWorkDataErrorView == null) {
            if (TextUtils.isEmpty(getContext().getResources().getResourceName(layoutId))) {
                netWorkDataErrorView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            } else {
                netWorkDataErrorView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            }
            netWorkDataErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBtnClick();
                    }
                }
            });
            addView(netWorkDataErrorView);
        }
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    /**
     * 监听器
     */
    private OnBtnClickListener mListener;

    /**
     * 按钮点击接口
     */
    public interface OnBtnClickListener {
        void onBtnClick();
    }

    /**
     * Replaces any earlier listener; null turns off click handling on both overlays.
     */
    public void setOnBtnClickListener(OnBtnClickListener l) {
        mListener = l;
    }
}
