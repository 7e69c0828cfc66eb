/*
 * A FrameLayout that lays one state view over its own content children: loading, error, login,
 * three empty variants or a caller-supplied custom view. setViewState stores a new state and calls
 * setView. setView hides every state view built so far, inflates the needed one on first use from
 * a set layout id or a built-in layout, appends it and shows it. Views are kept after inflation.
 * Later settings reach them only where setView re-applies them on each show, or through the
 * showEmpty* and show*Error helpers, which switch state first and then write an EmptyRes icon and
 * message into the cached views.
 */
package com.obmevan.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.obmevan.common.R;
import com.obmevan.common.utils.StringUtil;
import com.obmevan.common.utils.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc:自定义多功能职能切换布局，不仅可以用于数据加载中，加载完成，数据加载异常布局切换，还可以用于列表为空，网络异常，未登录等各种状态界面
 */
public class MultiStateLayout extends FrameLayout {

    /**
     * Log tag for the error-state trace in setView.
     */
    private static final String TAG = "MultiStateLayout";

    /**
     * Preset icon and message pairs that the show* helpers write into the error or empty views;
     * several entries share one drawable.
     */
    public enum EmptyRes {
        ERROR_NET_WORK(R.drawable.icon_empty_net_error, "网络异常"),
        ERROR_DATA(R.drawable.icon_empty_data_error, "数据异常"),
        EMPTY_ADDRESS(R.drawable.icon_empty_address, "暂无收货地址"),
        EMPTY_TUIKUAN(R.drawable.icon_empty_tuikuan, "暂无退款记录"),
        EMPTY_SUCAI(R.drawable.icon_empty_sucai, "暂无素材"),
        EMPTY_SHOPCAR(R.drawable.icon_empty_shopcar, "你的购物车空空如也~", "去逛逛吧"),
        EMPTY_ORDER(R.drawable.icon_empty_order, "您还没有订单"),
        EMPTY_ORDER_SEARCH(R.drawable.icon_empty_order_search, "您还没有相关订单哦"),
        EMPTY_MSG(R.drawable.icon_empty_msg, "暂时还没有消息通知"),
        EMPTY_COMMENT(R.drawable.icon_empty_msg, "还没有人上传评价"),
        EMPTY_COUPON_0(R.drawable.icon_empty_coupon, "暂无可使用优惠券"),
        EMPTY_COUPON_1(R.drawable.icon_empty_coupon, "暂无已消费优惠券"),
        EMPTY_COUPON_2(R.drawable.icon_empty_coupon, "暂无已过期优惠券"),
        EMPTY_COUPON_3(R.drawable.icon_empty_coupon, "您暂时没有优惠券哦"),
        EMPTY_MONEY(R.drawable.icon_empty_money, "金钱类为空(文案未定)"),
        EMPTY_TUIHUO(R.drawable.icon_empty_tuihuo, "暂无可退货商品"),
        EMPTY_SEARCH_CONTENT(R.drawable.icon_empty_search_content, "搜索结果无内容"),
        EMPTY_RELATED_PRODUCT(R.drawable.icon_empty_search_content, "没有找到您要的东西"),
        EMPTY_TASK(R.drawable.icon_empty_task, "暂时没有任何任务呦"),
        EMPTY_GOODS(R.drawable.common_empty_goods_icon, "暂无商品"),
        EMPTY_ATTENTION_PERSON(R.drawable.icon_kongyemian_renwu, "暂无关注"),
        EMPTY_FANS_PERSON(R.drawable.icon_kongyemian_renwu, "暂无粉丝"),
        EMPTY_NO_CLASSIFY(R.drawable.icon_empty_search_content, "暂时没有分类哦"),
        EMPTY_PRODUCT_POOL(R.drawable.common_icon_empty_shopcar, "商品上架中…请稍后"),
        EMPTY_PRODUCT_EMPTY(R.drawable.icon_empty_sucai, "还没有发布过种草哦～"),
        EMPTY_PRISE_EMPTY(R.drawable.icon_empty_sucai, "还没有赞过别人哦~");
        public int imgResId;
        public String msg;
        /**
         * Set only by the three-argument constructor, so it stays null for every entry but
         * EMPTY_SHOPCAR.
         */
        public String btnMsg;

        EmptyRes(int imgResId, String msg, String btnMsg) {
            this.imgResId = imgResId;
            this.msg = msg;
            this.btnMsg = btnMsg;
        }

        EmptyRes(int imgResId, String msg) {
            this.imgResId = imgResId;
            this.msg = msg;
        }
    }

    /**
     * Marks int parameters that take a VIEW_STATE_* value; with source retention it is dropped at
     * compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    //显示内容
    public static final int VIEW_STATE_CONTENT = 0;
    //显示错误
    public static final int VIEW_STATE_ERROR = 1;
    //显示空数据
    public static final int VIEW_STATE_EMPTY = 2;
    //显示加载中
    public static final int VIEW_STATE_LOADING = 3;
    //显示未登录
    public static final int VIEW_STATE_LOGIN = 4;
    //显示自定义状态,可以给重新添加和自定义文字提示
    public static final int VIEW_STATE_CUSTOM = 5;
    /**
     * Small and grey variants of the empty state: they share emptyView with VIEW_STATE_EMPTY and
     * differ only in which built-in layout is inflated when no emptyViewResId is set.
     */
    public static final int VIEW_STATE_EMPTY_SMALL = 6;
    public static final int VIEW_STATE_EMPTY_GREY = 7;

    /**
     * Icon for the error view, re-applied each time the error state is shown; 0 hides the icon
     * with INVISIBLE, so its space is kept.
     */
    private int netIconRes = R.drawable.icon_empty_net_error;
    /**
     * Error message and button text, applied together on each error show, and only when both are
     * non-empty.
     */
    private String netContentText;
    private String netButonText;

    /**
     * The stored listener is read when the refresh button is clicked, so setting it after the
     * error view exists still takes effect; null makes the button do nothing.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        onRefreshListener = refreshListener;
    }

    /**
     * 登录
     *
     * @param listener 监听参数
     */
    public void setOnLoginListener(OnLoginListener listener) {
        onLoginListener = listener;
    }

    /**
     * 添加
     *
     * @param listener 监听参数
     */
    public void setOnAddListener(OnAddListener listener) {
        onAddListener = listener;
    }

    /**
     * Package-private so click listeners elsewhere in this package read it directly; it is looked
     * up at click time, so while it is null a click does nothing.
     */
    OnAddListener onAddListener;
    private OnLoginListener onLoginListener;

    //动态设置当前显示状态
    private int viewState = VIEW_STATE_CONTENT;

    /**
     * -1 means no layout was chosen and the built-in one is inflated; any id above -1 is inflated
     * instead.
     */
    private int loadingViewResId = -1;
    private int emptyViewResId = -1;

    /**
     * Unlike the other ids, -1 here means no custom view is inflated at all; the custom state then
     * only hides the other state views.
     */
    private int customViewResId = -1;

    /**
     * Put into the built-in empty layout only when it is first inflated, and into ivCustomIcon on
     * each custom show; -1 keeps the layout's own icon.
     */
    private int iconEmptyResId = -1;

    private int errorViewResId = -1;

    private LayoutInflater mInflater;

    /**
     * State views start null and are each inflated at most once, on first show, then only hidden
     * or shown on later state changes.
     */
    private View errorView;
    private View loadingView;
    private View emptyView;
    private View loginView;
    private View customView;

    /**
     * Looked up only from the built-in empty layouts; with an emptyViewResId layout they stay null
     * and the showEmpty* helpers skip them.
     */
    private ImageView ivIcon;
    /**
     * Null-checked before every use, so the custom-state code and the setCustom* calls do nothing
     * while these are unset.
     */
    private ImageView ivCustomIcon;
    private TextView tvNotice;
    private TextView tvCustomMsg;
    private TextView btnCustom;

    private TextView tvLogin;

    /**
     * Written into a built-in empty layout only at its first inflation; the custom state also uses
     * it as its message on every show when it is non-empty.
     */
    private String emptyText;

    /**
     * These three are looked up from whichever error layout was inflated; a caller layout may lack
     * any of them, so each later use is null-checked.
     */
    private TextView tvRefresh;//刷新按钮

    private ImageView ivNetIcon;//网络错误icon

    private TextView tvNetNotice;//网络错误text

    private OnRefreshListener onRefreshListener;

    private OnCustomViewShowListener onCustomViewShowListener;

    /**
     * Delegates with null attributes, so init reads only the defaults.
     */
    public MultiStateLayout(Context context) {
        this(context, null);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Reads the msv_* attributes once; the layout ids, text and icon read here only take effect
     * when a state view is first inflated.
     */
    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());

        // With null attrs the returned array still answers every lookup below with its given
        // default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateLayout);

        //加载中布局
        loadingViewResId = typedArray.getResourceId(R.styleable.MultiStateLayout_msv_loadingView, -1);

        //空页面布局
        emptyViewResId = typedArray.getResourceId(R.styleable.MultiStateLayout_msv_emptyView, -1);

        // getNonResourceString returns null when the value is a resource reference rather than a
        // literal, so a @string reference leaves emptyText null.
        emptyText = typedArray.getNonResourceString(R.styleable.MultiStateLayout_msv_empty_text);

        iconEmptyResId = typedArray.getResourceId(R.styleable.MultiStateLayout_msv_empty_icon, -1);

        //错误页布局
        errorViewResId = typedArray.getResourceId(R.styleable.MultiStateLayout_msv_errorView, -1);

        // The int read here is used directly as a VIEW_STATE_* value, e.g. 3 selects loading.
        viewState = typedArray.getInt(R.styleable.MultiStateLayout_msv_viewState, VIEW_STATE_CONTENT);

        // viewState was just assigned this same value, so setViewState sees no change and builds
        // nothing here; the state's view is built by setView in onAttachedToWindow.
        setViewState(viewState);

        // Recycled only after every read, since the array must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * Takes effect only if the error view has not been inflated yet.
     */
    public void setErrorViewResId(int errorViewResId) {
        this.errorViewResId = errorViewResId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs setView on every attach, which shows the state read from XML or stored by
        // setViewStateForRefresh.
        setView();
    }

    /**
     * Every child, XML content and inflated state views alike, goes through the index -1 overload,
     * which appends it last, so a state view inflated later draws above the earlier children.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /**
     * 只修改当前状态值，不刷新界面
     *
     * @param viewStateForRefresh
     */
    public void setViewStateForRefresh(@ViewState int viewStateForRefresh) {
        // Since setViewState skips equal values, calling it next with this same state does not
        // redraw; the change shows on the next attach or on a switch to a different state.
        this.viewState = viewStateForRefresh;
    }

    /**
     * Runs on each state change and attach; a state view that already exists is reused, so only
     * the steps after each null check run again.
     */
    private void setView() {

        // Hides all state views first so at most one is visible; the content children are not
        // touched.
        goneChildrenViews();

        // VIEW_STATE_CONTENT, like any value without a case, only gets the hiding above, so the
        // content children show through.
        switch (viewState) {
            case VIEW_STATE_ERROR:

                LogUtils.i(TAG, "setView VIEW_STATE_ERROR  errorView:" + errorView + ",errorViewResId:" + errorViewResId);

                if (errorView == null) {

                    if (errorViewResId > -1) {
                        errorView = mInflater.inflate(errorViewResId, this, false);
                        // A caller error layout may lack any of these ids, so tvRefresh is checked
                        // before wiring.
                        ivNetIcon = errorView.findViewById(R.id.net_icon);
                        tvNetNotice = errorView.findViewById(R.id.net_tip);
                        tvRefresh = errorView.findViewById(R.id.tv_refresh);
                        if (tvRefresh != null) {
                            tvRefresh.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onRefreshListener != null) {
                                        onRefreshListener.onRefresh();
                                    }
                                }
                            });
                        }

                    } else {
                        // The built-in error layout is expected to contain tv_refresh, as it is
                        // wired without a check.
                        errorView = mInflater.inflate(R.layout.layout_loading_page_error, this, false);
                        tvRefresh = errorView.findViewById(R.id.tv_refresh);
                        ivNetIcon = errorView.findViewById(R.id.net_icon);
                        tvNetNotice = errorView.findViewById(R.id.net_tip);

                        tvRefresh.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onRefreshListener != null) {
                                    onRefreshListener.onRefresh();
                                }
                            }
                        });

                    }
                    // Inflating with attachToRoot false builds layout params for this parent
                    // without adding the view, so passing them keeps the root's size settings.
                    addView(errorView, errorView.getLayoutParams());
                }

                // Runs on every error show, so setErrorText values given after the first show
                // still apply; the show*ErrorView helpers then overwrite icon and text.
                if (netIconRes != 0 && ivNetIcon != null) {
                    ivNetIcon.setVisibility(VISIBLE);
                    ivNetIcon.setImageResource(netIconRes);
                } else if (ivNetIcon != null) {
                    ivNetIcon.setVisibility(INVISIBLE);
                }

                // Both strings must be non-empty, e.g. setErrorText("x", null) changes neither
                // view.
                if (!TextUtils.isEmpty(netContentText) && !TextUtils.isEmpty(netButonText)) {
                    if (tvNetNotice != null && tvRefresh != null) {
                        tvNetNotice.setText(netContentText);
                        tvRefresh.setText(netButonText);
                    }
                }

                errorView.setVisibility(VISIBLE);

                break;
            // emptyView is shared with the small and grey states, so whichever variant inflates
            // first fixes the layout the other two then reuse.
            case VIEW_STATE_EMPTY:
                if (emptyView == null) {
                    if (emptyViewResId > -1) {
                        emptyView = mInflater.inflate(emptyViewResId, this, false);
                    } else {
                        // Icon and text are applied only here, at first inflation; after that only
                        // the showEmpty* helpers change them.
                        emptyView = mInflater.inflate(R.layout.layout_loading_page_empty, this, false);
                        ivIcon = emptyView.findViewById(R.id.iv_icon);
                        // -1 keeps the drawable set in the built-in layout.
                        if (iconEmptyResId > -1) {
                            ivIcon.setImageResource(iconEmptyResId);
                        }
                        tvNotice = emptyView.findViewById(R.id.tv_notice);
                        tvNotice.setText(emptyText);
                    }
                    addView(emptyView, emptyView.getLayoutParams());

                }
                emptyView.setVisibility(VISIBLE);
                break;
            // Same steps as VIEW_STATE_EMPTY with the small built-in layout.
            case VIEW_STATE_EMPTY_SMALL:
                if (emptyView == null) {
                    if (emptyViewResId > -1) {
                        emptyView = mInflater.inflate(emptyViewResId, this, false);
                    } else {
                        emptyView = mInflater.inflate(R.layout.layout_loading_page_empty_small, this, false);
                        ivIcon = emptyView.findViewById(R.id.iv_icon);
                        if (iconEmptyResId > -1) {
                            ivIcon.setImageResource(iconEmptyResId);
                        }
                        tvNotice = emptyView.findViewById(R.id.tv_notice);
                        tvNotice.setText(emptyText);
                    }
                    addView(emptyView, emptyView.getLayoutParams());

                }
                emptyView.setVisibility(VISIBLE);
                break;
            // Same steps with the grey built-in layout, the one showEmptyProductPoolView asks for.
            case VIEW_STATE_EMPTY_GREY:
                if (emptyView == null) {
                    if (emptyViewResId > -1) {
                        emptyView = mInflater.inflate(emptyViewResId, this, false);
                    } else {
                        emptyView = mInflater.inflate(R.layout.layout_loading_page_empty_grey, this, false);
                        ivIcon = emptyView.findViewById(R.id.iv_icon);
                        if (iconEmptyResId > -1) {
                            ivIcon.setImageResource(iconEmptyResId);
                        }
                        tvNotice = emptyView.findViewById(R.id.tv_notice);
                        tvNotice.setText(emptyText);
                    }
                    addView(emptyView, emptyView.getLayoutParams());

                }
                emptyView.setVisibility(VISIBLE);
                break;
            // The loading view gets no listeners or text; only its layout is chosen.
            case VIEW_STATE_LOADING:
                if (loadingView == null) {
                    if (loadingViewResId > -1) {
                        loadingView = mInflater.inflate(loadingViewResId, this, false);
                    } else {
                        loadingView = mInflater.inflate(R.layout.layout_loading_page_loading, this, false);
                    }
                    addView(loadingView, loadingView.getLayoutParams());
                }
                loadingView.setVisibility(VISIBLE);
                break;
            case VIEW_STATE_LOGIN:
                // The login state always uses the built-in layout; its button calls
                // onLoginListener at click time.
                if (loginView == null) {
                    loginView = mInflater.inflate(R.layout.layout_not_login_page_error, this, false);
                    tvLogin = loginView.findViewById(R.id.tv_login);
                    tvLogin.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLoginListener != null) {
                                onLoginListener.onLogin();
                            }
                        }
                    });
                    addView(loginView, loginView.getLayoutParams());
                }
                loginView.setVisibility(VISIBLE);
                break;

            case VIEW_STATE_CUSTOM:

                // Inflated only when customViewResId was set before the first custom show;
                // otherwise customView stays null and nothing is added.
                if (customView == null) {
                    if (customViewResId > -1) {
                        customView = mInflater.inflate(customViewResId, this, false);
                    }

                    if (customView != null) {
                        addView(customView, customView.getLayoutParams());
                    }

                }
                // Called on every custom show, even when customView is null, with the same cached
                // view each time.
                if (onCustomViewShowListener != null) {
                    onCustomViewShowListener.onViewShow(customView);
                }
                if (btnCustom != null) {
                    btnCustom.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddListener != null) {
                                onAddListener.onAddClick();
                            }
                        }
                    });
                }
                // emptyText replaces the custom message only when it is non-empty.
                if (tvCustomMsg != null && !StringUtil.isEmpty(emptyText)) {
                    tvCustomMsg.setText(emptyText);
                }
                if (iconEmptyResId > -1 && ivCustomIcon != null) {
                    ivCustomIcon.setImageResource(iconEmptyResId);
                }

                break;

        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden state views take no space in layout.
     */
    private void goneChildrenViews() {
        if (loadingView != null)
            loadingView.setVisibility(GONE);
        if (errorView != null)
            errorView.setVisibility(GONE);
        if (emptyView != null)
            emptyView.setVisibility(GONE);
        if (loginView != null) {
            loginView.setVisibility(GONE);
        }
        if (customView != null) {
            customView.setVisibility(GONE);
        }
    }

    public void setCustomIcon(String url) {
        if (ivCustomIcon != null) {

        }
    }

    /**
     * Writes straight to the view and stores nothing, so text given while tvCustomMsg is unset is
     * lost.
     */
    public void setCustomText(String text) {
        if (tvCustomMsg != null) {
            tvCustomMsg.setText(text);
        }
    }

    public void setCustomButtonText(String text) {
        if (btnCustom != null) {
            btnCustom.setText(text);
        }
    }

    /**
     * Only stores the values; they reach the error view on the next setView run for the error
     * state.
     */
    public void setErrorText(String text, String buttonText) {
        this.netContentText = text;
        this.netButonText = buttonText;
    }

    /**
     * Passing 0 for netIconRes hides the error icon on the next error show.
     */
    public void setErrorText(int netIconRes, String text, String buttonText) {
        this.netIconRes = netIconRes;
        this.netContentText = text;
        this.netButonText = buttonText;
    }

    /**
     * Every show* method goes through setViewState, so repeating the current state does not rerun
     * setView.
     */
    public void showEmptyView() {
        setViewState(VIEW_STATE_EMPTY);
    }

    public void showGreyEmptyView() {
        setViewState(VIEW_STATE_EMPTY_GREY);
    }

    public void showEmptySmallView() {
        setViewState(VIEW_STATE_EMPTY_SMALL);
    }

    public void showCustomView() {
        setViewState(VIEW_STATE_CUSTOM);
    }

    public void showErrorView() {
        setViewState(VIEW_STATE_ERROR);
    }

    public void showContentView() {
        setViewState(VIEW_STATE_CONTENT);
    }

    public void showLoadingView() {
        setViewState(VIEW_STATE_LOADING);
    }

    public void showLoginView() {
        setViewState(VIEW_STATE_LOGIN);
    }

    /**
     * 设置当前空页面布局底层View
     *
     * @param emptyViewResId 空布局资源
     */
    public void setEmptyViewResId(int emptyViewResId) {
        // Has no effect once emptyView exists, as the view is cached.
        this.emptyViewResId = emptyViewResId;
    }

    /**
     * 获取空页面底层布局View
     *
     * @return 当前空布局View
     */
    public View getEmptyView() {
        // Null until an empty state has been shown once.
        return emptyView;
    }

    /**
     * 设置空页面提示文字
     *
     * @param emptyText 文字
     */
    public void setEmptyText(String emptyText) {
        // Reaches a built-in empty view only if set before it is inflated; the custom state reads
        // it on every show.
        this.emptyText = emptyText;
    }

    /**
     * 设置空布局图片显示
     *
     * @param iconEmptyResId 图片资源ID
     */
    public void setIconEmptyResId(int iconEmptyResId) {
        this.iconEmptyResId = iconEmptyResId;
    }

    /**
     * Called back from setView on each custom show with the cached custom view.
     */
    public void setOnCustomViewShowListener(OnCustomViewShowListener onCustomViewShowListener) {
        this.onCustomViewShowListener = onCustomViewShowListener;
    }

    /**
     * 设置CustomView 的样式
     *
     * @param customViewResId
     */
    public void setCustomViewResId(int customViewResId) {
        this.customViewResId = customViewResId;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Equal states return early, so cached views are neither re-hidden nor re-filled, e.g. calling
     * showErrorView twice runs setView once.
     */
    public void setViewState(@ViewState int viewState) {
        if (this.viewState != viewState) {
            this.viewState = viewState;
            setView();
        }
    }

    /**
     * @desc:网络不好
     */
    public void showNetWorkErrorView() {
        // Switches state first so the error views and their fields exist, then overwrites what
        // setView applied from netIconRes and netContentText.
        showErrorView();
        if (ivNetIcon != null) {
            ivNetIcon.setImageResource(EmptyRes.ERROR_NET_WORK.imgResId);
        }
        if (tvNetNotice != null) {
            tvNetNotice.setText(EmptyRes.ERROR_NET_WORK.msg);
        }
        if (tvRefresh != null) {
            tvRefresh.setText("刷新");
        }
    }

    /**
     * @desc:数据异常
     */
    public void showDataErrorView() {
        // Same sequence as showNetWorkErrorView with the ERROR_DATA icon and message.
        showErrorView();
        if (ivNetIcon != null) {
            ivNetIcon.setImageResource(EmptyRes.ERROR_DATA.imgResId);
        }
        if (tvNetNotice != null) {
            tvNetNotice.setText(EmptyRes.ERROR_DATA.msg);
        }
        if (tvRefresh != null) {
            tvRefresh.setText("刷新");
        }
    }

    public void showHomeNetWorkErrorView() {
        showErrorView();
        if (ivNetIcon != null) {
            // Needs the icon's parent to be a LinearLayout, or this cast throws
            // ClassCastException; the 170dp top margin stays on the cached view for later error
            // shows too.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivNetIcon.getLayoutParams();
            params.topMargin = UIUtils.dp2px(170);
            ivNetIcon.setLayoutParams(params);
            ivNetIcon.setImageResource(EmptyRes.ERROR_NET_WORK.imgResId);
        }
        if (tvNetNotice != null) {
            tvNetNotice.setText(EmptyRes.ERROR_NET_WORK.msg);
        }
        if (tvRefresh != null) {
            tvRefresh.setText("刷新");
        }
    }

    /**
     * @desc:没有收货地址
     */
    public void showEmptyShipAddressView() {
        // Each showEmpty* helper switches to the empty state, then writes its EmptyRes entry into
        // ivIcon and tvNotice; with a caller empty layout those are null and only the state
        // changes.
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_ADDRESS.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_ADDRESS.msg);
        }
    }

    /**
     * @desc:我的-发布为空
     */
    public void showMineProductEmptyView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_PRODUCT_EMPTY.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_PRODUCT_EMPTY.msg);
        }
    }

    /**
     * @desc:我的-关注
     */
    public void showEmptyAttentionView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_ATTENTION_PERSON.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_ATTENTION_PERSON.msg);
        }
    }

    /**
     * @desc:我的-粉丝
     */
    public void showEmptyFansView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_FANS_PERSON.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_FANS_PERSON.msg);
        }
    }

    /**
     * @desc:暂无素材
     */
    public void showEmptyMaterialView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_SUCAI.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_SUCAI.msg);
        }
    }

    /**
     * @desc:赞过别人
     */
    public void showEmptyPriseView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_PRISE_EMPTY.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_PRISE_EMPTY.msg);
        }
    }

    /**
     * @desc:购物车为空
     */
    public void showEmptyShopCarView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_SHOPCAR.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_SHOPCAR.msg);
        }
    }

    /**
     * @desc:当前没有订单
     */
    public void showEmptyOrderView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_ORDER.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_ORDER.msg);
        }
    }

    /**
     * @desc:订单搜索结果为空
     */
    public void showEmptyOrderSearchView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_ORDER_SEARCH.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_ORDER_SEARCH.msg);
        }
    }

    /**
     * @desc:暂时没有消息通知
     */
    public void showEmptyMsgView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_MSG.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_MSG.msg);
        }
    }

    /**
     * @desc:暂无评价
     */
    public void showEmptyCommentView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_COMMENT.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_COMMENT.msg);
        }
    }

    /**
     * @desc:暂无优惠券
     */
    public void showEmptyCouponView(int couponType) {
        showEmptyView();
        if (ivIcon != null) {
            // All coupon entries share this drawable, so the icon does not depend on couponType.
            ivIcon.setImageResource(EmptyRes.EMPTY_COUPON_0.imgResId);
        }
        if (tvNotice != null) {
            // couponType 1 maps to EMPTY_COUPON_2, 2 to EMPTY_COUPON_1, and any other value, e.g.
            // 0 or 5, to EMPTY_COUPON_3.
            if (couponType == 1) {
                tvNotice.setText(EmptyRes.EMPTY_COUPON_2.msg);
            } else if (couponType == 2) {
                tvNotice.setText(EmptyRes.EMPTY_COUPON_1.msg);
            } else {
                tvNotice.setText(EmptyRes.EMPTY_COUPON_3.msg);
            }
        }
    }

    /**
     * @desc:金钱类数据没有
     */
    public void showEmptyMoneyView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_MONEY.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_MONEY.msg);
        }
    }

    /**
     * @desc:可退货商品为空
     */
    public void showEmptyReturnGoodsView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_TUIHUO.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_TUIHUO.msg);
        }
    }

    /**
     * @desc: 找不到相关商品
     */
    public void showEmptyRelatedProductView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_RELATED_PRODUCT.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_RELATED_PRODUCT.msg);
        }
    }

    /**
     * @desc:搜索无结果
     */
    public void showEmptySearchView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_SEARCH_CONTENT.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_SEARCH_CONTENT.msg);
        }
    }

    /**
     * @desc:任务没有
     */
    public void showEmptyTaskView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_TASK.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_TASK.msg);
        }
    }

    /**
     * @desc:商品为空
     */
    public void showEmptyGoodsView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_GOODS.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_GOODS.msg);
        }
    }

    /**
     * @desc:分类为空
     */
    public void showEmptyClassifyView() {
        showEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_NO_CLASSIFY.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_NO_CLASSIFY.msg);
        }
    }

    /**
     * @desc:商品上架中
     */
    public void showEmptyProductPoolView() {
        // Uses the grey empty variant; if another empty variant was inflated first, the shared
        // emptyView keeps that layout.
        showGreyEmptyView();
        if (ivIcon != null) {
            ivIcon.setImageResource(EmptyRes.EMPTY_PRODUCT_POOL.imgResId);
        }
        if (tvNotice != null) {
            tvNotice.setText(EmptyRes.EMPTY_PRODUCT_POOL.msg);
        }
    }

    /**
     * 状态切换布局中的刷新事件
     */
    public interface OnRefreshListener {

        /**
         * Fired by the error view's refresh button.
         */
        void onRefresh();
    }

    /**
     * 自定义布局显示
     */
    public interface OnCustomViewShowListener {

        /**
         * Receives customView, which is null when no customViewResId was set.
         */
        void onViewShow(View v);
    }

    /**
     * 添加按钮点击
     */
    public interface OnAddListener {

        /**
         * Fired by the custom view's button once it is wired.
         */
        void onAddClick();
    }

    /**
     * 检查登录
     */
    public interface OnLoginListener {

        /**
         * Fired by the login view's tv_login button.
         */
        void onLogin();
    }
}
