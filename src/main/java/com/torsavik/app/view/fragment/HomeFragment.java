/*
 * Builds the home tab: a looping banner, star product, roadshow video and latest news lists filled
 * from one home-page request, and a dot badge on the message icon driven by a separate message
 * request. Views are bound in onViewCreated. onActivityCreated then creates the adapters over
 * empty lists in initView, attaches listeners in initEvent and starts a refresh, whose listener
 * fires both requests; pull-to-refresh and refresh() reuse that path. mCompany_url is written by
 * the home-page response and read by the company profile click. mCurrHrvVideoView is written by a
 * roadshow play click and read by the scroll listener, which stops playback once that view leaves
 * the screen. Product, members-only and message actions first send logged-out users to
 * LoginActivity, and the first two also show a completion dialog to users who are not
 * authenticated.
 */
package com.torsavik.app.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.torsavik.app.R;
import com.torsavik.app.event.SelectMainTabEvent;
import com.torsavik.app.manager.UserFavoriteManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.itembean.NewsItemBean;
import com.torsavik.app.model.res.HomePageDataRes;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.ProductListDataRes;
import com.torsavik.app.view.activity.ProductDetailActivity;
import com.torsavik.app.view.activity.SearchActivity;
import com.torsavik.app.view.activity.VipActivitiesActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.activity.login.LoginActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.adapter.banner.HomeBannerAdapter;
import com.torsavik.app.view.adapter.recy.HomeInfoItemRecyAdapter;
import com.torsavik.app.view.adapter.recy.HomeProductRecyAdapter;
import com.torsavik.app.view.adapter.recy.HomeRoadShowRecyAdapter;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.torsavik.app.view.weight.HomeRoadshowView;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.obmevan.common.widgets.base.StatusView;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    /**
     * The arguments bundle is empty; it is set so getArguments() returns a non-null bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mStatusBar)
    StatusView mStatusBar;
    @BindView(R.id.mLlSearchContainer)
    LinearLayout mLlSearchContainer;
    @BindView(R.id.mTvHomeTitle)
    TextView mTvHomeTitle;
    @BindView(R.id.mIvHomeMsg)
    ImageView mIvHomeMsg;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mTvCompanyProfile)
    TextView mTvCompanyProfile;
    @BindView(R.id.mTvMembersOnly)
    TextView mTvMembersOnly;
    @BindView(R.id.mFlSearchContainer)
    FrameLayout mFlSearchContainer;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;
    @BindView(R.id.mNslvContainer)
    NestedScrollView mNslvContainer;
    @BindView(R.id.mFlStartProductTitleContainer)
    FrameLayout mFlStartProductTitleContainer;
    @BindView(R.id.mRlvStartProductList)
    RecyclerView mRlvStartProductList;
    @BindView(R.id.mFlRoadShowTitleContainer)
    FrameLayout mFlRoadShowTitleContainer;
    @BindView(R.id.mRlvRoadShowList)
    RecyclerView mRlvRoadShowList;
    @BindView(R.id.mFlLatestNewsTitleContainer)
    FrameLayout mFlLatestNewsTitleContainer;
    @BindView(R.id.mTvStarProductsMore)
    TextView mTvStarProductsMore;
    @BindView(R.id.mTvLatestRoadshowMore)
    TextView mTvLatestRoadshowMore;
    @BindView(R.id.mTvLatestNewsMore)
    TextView mTvLatestNewsMore;
    @BindView(R.id.mRlvLatestNewsList)
    RecyclerView mRlvLatestNewsList;
    @BindView(R.id.mTvIndustryInformatione)
    TextView mTvIndustryInformatione;
    @BindView(R.id.mTvInformationDisclosure)
    TextView mTvInformationDisclosure;
    /**
     * Created in initView and attached to mIvHomeMsg; only its visibility changes afterwards, set
     * from the unread message count.
     */
    QBadgeView mMsgQbdge;
    HomeBannerAdapter mBannerAdapter;
    HomeProductRecyAdapter mStartProductLisAdapter;
    HomeRoadShowRecyAdapter mRoadShowRecyAdapter;
    HomeInfoItemRecyAdapter mLatestNewsAdapter;
    /**
     * The banner list is created once in initView and refilled in place, so the banner adapter
     * keeps working on this same list object.
     */
    List<HomePageDataRes.BannerBean> myBannerData;
    /**
     * The three lists below are only the adapters' initial backing lists; each refresh passes the
     * response lists to setNewData instead of refilling these.
     */
    List<ProductDetailBean> myStartProductData;
    List<HomePageDataRes.VideoBean> mRoadShowData;
    List<NewsItemBean> myLatestNewsData;

    /**
     * Hiding the fragment, as happens when another tab is shown with show/hide, releases every GSY
     * video so a roadshow clip does not keep playing off-screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Stays null until the first successful home-page response; the company profile click does
     * nothing while it is null or empty.
     */
    private String mCompany_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initEvent, since initEvent registers listeners on the adapters
        // initView creates; autoRefresh runs last so the refresh listener is already set when it
        // fires.
        initView();
        initEvent();
        mSrlRefreshContainer.autoRefresh();
    }

    /**
     * Lets the host trigger the same pull-to-refresh path (both requests) from outside this
     * fragment.
     */
    public void refresh(){
        mSrlRefreshContainer.autoRefresh();
    }

    private void initView() {
        myBannerData = new ArrayList<>();
        // Start position 1 together with the true loop flag passed to setAdapter makes the first
        // real banner the first one shown; updateHomePageUi resets to item 1 after each reload for
        // the same reason.
        mBanner.setStartPosition(1);
        mBanner.setIndicator(new CircleIndicator(getContext()), true);
        mBanner.addBannerLifecycleObserver(this);
        mBannerAdapter = new HomeBannerAdapter(myBannerData);
        mBanner.setAdapter(mBannerAdapter, true);

        myStartProductData = new ArrayList<>();
        mStartProductLisAdapter = new HomeProductRecyAdapter(myStartProductData);
        mRlvStartProductList.setItemAnimator(new DefaultItemAnimator());
        mRlvStartProductList.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvStartProductList.setAdapter(mStartProductLisAdapter);

        mRoadShowData = new ArrayList<>();
        mRoadShowRecyAdapter = new HomeRoadShowRecyAdapter(mRoadShowData);
        mRlvRoadShowList.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvRoadShowList.setItemAnimator(new DefaultItemAnimator());
        mRlvRoadShowList.setAdapter(mRoadShowRecyAdapter);


        myLatestNewsData = new ArrayList<>();
        mLatestNewsAdapter = new HomeInfoItemRecyAdapter(myLatestNewsData);
        mRlvLatestNewsList.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRlvLatestNewsList.setItemAnimator(new DefaultItemAnimator());
        mRlvLatestNewsList.setAdapter(mLatestNewsAdapter);

        //主页粉点
        mMsgQbdge = new QBadgeView(getActivity());
        // The negative badge number shows a dot with no count; the colour, top-start gravity and
        // offset place it on the icon's corner.
        mMsgQbdge.bindTarget(mIvHomeMsg)
                .setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F))
                .setBadgeGravity(Gravity.TOP | Gravity.START)
                .setBadgeTextColor(ColorUtils.getColor(R.color.white))
                .setBadgeNumber(-1)
                .setGravityOffset(5, 8, true)
                .setShowShadow(false)
                .setBadgeTextSize(8, true);
        // Kept invisible until http_getMessageList reports a count above zero.
        mMsgQbdge.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化Event
     */
    private void initEvent() {
        // Switches the header between a transparent style over the banner and an opaque white
        // style once the page is scrolled.
        mNslvContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int minY = 20;
            int maxY = 200;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is 20 px: scrollY 15 keeps the transparent header with white
                // icons, scrollY 21 turns the status bar opaque and uses grey search and black
                // message icons.
                if (scrollY <= minY) {
                    mStatusBar.setAlpha(0);
                    mLlSearchContainer.setBackgroundResource(android.R.color.transparent);
                    mFlSearchContainer.setBackgroundResource(R.drawable.shape_home_search_bg);

                    mTvHomeTitle.setTextColor(ColorUtils.getColor(R.color.color_B0CFF9));
                    mTvHomeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search), null, null, null);

                    mIvHomeMsg.setImageResource(R.drawable.icon_home_msg_white);
                } else {
                    mStatusBar.setAlpha(1);
                    mLlSearchContainer.setBackgroundResource(android.R.color.white);
                    mFlSearchContainer.setBackgroundResource(R.drawable.shape_home_search_bg_f5f5f5);

                    mTvHomeTitle.setTextColor(ColorUtils.getColor(R.color.color_B6C3D5));
                    mTvHomeTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_search_919191), null, null, null);

                    mIvHomeMsg.setImageResource(R.drawable.icon_home_msg_black);
                }
                // getLocalVisibleRect returns false once no part of the view is on screen, so a
                // playing roadshow video is released when the user scrolls it fully out of view; a
                // partly visible video keeps playing.
                if (mCurrHrvVideoView != null) {
                    Rect rect = new Rect();
                    boolean isVisible = mCurrHrvVideoView.getLocalVisibleRect(rect);
                    if (!isVisible) {
                        if (mCurrHrvVideoView.getVideoView().isInPlayingState()) {
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }
            }
        });


        // Both requests run on each refresh, but only the home-page request's hideLoading ends the
        // refresh spinner.
        mSrlRefreshContainer.setOnRefreshListener(refreshLayout -> {
            http_getHomePageData();
            http_getMessageList();
        });

        // Three outcomes: logged out opens login; logged in but not authenticated shows a dialog
        // whose confirm button opens PersonInfoActivity; otherwise the product opens in
        // ProductDetailActivity.
        mStartProductLisAdapter.setOnProductItemClickListener((position, product) -> {
            if (!UserManager.getInstance().isUserLogin()){
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }
            if (UserManager.getInstance().isAuthentication()) {
                Intent i_detail = new Intent(getActivity(), ProductDetailActivity.class);
                // The same "product_detail_key" extra is used by http_getProductDetail, so the
                // detail screen receives a ProductDetailBean either way.
                i_detail.putExtra("product_detail_key", product);
                ActivityUtils.startActivity(i_detail);
            } else {
                MrytDialogUtils.getInstants()
                        .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                        .titleText("提示")
                        .contentText("您还不是会员哦！完善个人信息就可以成为会员啦")
                        .leftOrTopBtnText("再想想")
                        .rightOrBottomBtnText("立即完善")
                        .rightOrBottomBtnClickListener(action -> ActivityUtils.startActivity(PersonInfoActivity.class))
                        .build().showDialog();
            }
        });

        mRoadShowRecyAdapter.setOnItemPlayBtnClickListener(new HomeRoadShowRecyAdapter.OnItemPlayBtnClickListener() {
            @Override
            public void onItemClick(HomeRoadshowView mCurrHrvVideoView) {
                // Only the most recently played view is remembered; the scroll listener checks
                // just this one view.
                HomeFragment.this.mCurrHrvVideoView = mCurrHrvVideoView;
            }

            @Override
            public void onFavoriteBtnClick(int position, HomePageDataRes.VideoBean item) {
                if (!UserManager.getInstance().isUserLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                // is_favorite 0 sends a favorite request, any other value sends a cancel request;
                // each callback writes the new state into the item and rebinds only that row via
                // notifyItemChanged.
                if (item.getIs_favorite() == 0) {
                    UserFavoriteManager.getInstance().http_favorite(HomeFragment.this, String.valueOf(item.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(String msg) {
                            item.setIs_favorite(1);
                            mRoadShowRecyAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onCancel(String msg) {

                        }
                    });
                } else {
                    UserFavoriteManager.getInstance().http_cancelFavorite(HomeFragment.this, String.valueOf(item.getId()), new UserFavoriteManager.OnFavoriteCallBack() {
                        @Override
                        public void onFavorite(String msg) {
                            item.setIs_favorite(1);
                            mRoadShowRecyAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onCancel(String msg) {
                            item.setIs_favorite(0);
                            mRoadShowRecyAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
        // The web view gets the item's current favorite state and id, and its callback writes the
        // returned state back so the list row matches what the user chose there.
        mLatestNewsAdapter.setOnItemClickListener(new HomeInfoItemRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HomePageDataRes.InformationBean item) {
                WebViewActivity.startWebView(getActivity(), item.getDetail_address(), true, item.getIs_favorite(), String.valueOf(item.getId()), true, new WebViewActivity.OnFavoriteCallBack() {
                    @Override
                    public void onFavorite(int is_favorite) {
                        item.setIs_favorite(is_favorite);
                        mLatestNewsAdapter.notifyItemChanged(position);
                    }
                });

            }
        });
        mBannerAdapter.setOnBannerClickCallBack(new HomeBannerAdapter.OnBannerClickCallBack() {
            @Override
            public void onBannerClick(int position, HomePageDataRes.BannerBean item) {
                // relate_type 2 opens the banner's detail_address in a web view, 1 looks the
                // product up by id, and any other value does nothing.
                if (item.getRelate_type() == 2) {
                    WebViewActivity.startWebView(getActivity(), item.getDetail_address(), false, 0,
                            "", true, null);
                } else if (item.getRelate_type() == 1) {
                    http_getProductDetail(item.getProduct_id());
                }
            }
        });
    }


    /**
     * One handler for every tappable header and section control; the "more" links switch main tabs
     * through EventBus rather than starting activities.
     */
    @OnClick({R.id.mIvHomeMsg,
            R.id.mTvCompanyProfile,
            R.id.mTvMembersOnly,
            R.id.mTvHomeTitle,
            R.id.mTvStarProductsMore,
            R.id.mTvLatestRoadshowMore,
            R.id.mTvLatestNewsMore,
            R.id.mTvIndustryInformatione,
            R.id.mTvInformationDisclosure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvInformationDisclosure:
                // The two news shortcuts also pass a title and a number with the target fragment;
                // the "more" links below pass only the fragment class.
                EventBus.getDefault().post(new SelectMainTabEvent(NewsFragment.class, "信息披露",3));
                break;
            case R.id.mTvIndustryInformatione:
                EventBus.getDefault().post(new SelectMainTabEvent(NewsFragment.class, "行业资讯",2));
                break;
            case R.id.mTvLatestNewsMore:
                EventBus.getDefault().post(new SelectMainTabEvent(NewsFragment.class));
                break;
            case R.id.mTvLatestRoadshowMore:
                EventBus.getDefault().post(new SelectMainTabEvent(ActivityFragment.class));
                break;
            case R.id.mTvStarProductsMore:
                EventBus.getDefault().post(new SelectMainTabEvent(ProductFragment.class));
                break;
            case R.id.mTvHomeTitle: {
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            }
            // Uses the same login and authentication gate as a product click, with
            // VipActivitiesActivity as the destination for authenticated users.
            case R.id.mTvMembersOnly: {
                if (!UserManager.getInstance().isUserLogin()){
                    ActivityUtils.startActivity(LoginActivity.class);
                    break;
                }
                if (UserManager.getInstance().isAuthentication()) {
                    ActivityUtils.startActivity(VipActivitiesActivity.class);
                } else {
                    MrytDialogUtils.getInstants()
                            .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("提示")
                            .contentText("您还不是会员哦！完善个人信息就可以成为会员啦")
                            .leftOrTopBtnText("再想想")
                            .rightOrBottomBtnText("立即完善")
                            .rightOrBottomBtnClickListener(action -> ActivityUtils.startActivity(PersonInfoActivity.class))
                            .build().showDialog();
                }
                break;
            }
            case R.id.mTvCompanyProfile: {
                // Ignores the tap until a home-page response has supplied a non-empty company URL.
                if (!TextUtils.isEmpty(mCompany_url)) {
                    WebViewActivity.startWebView(getActivity(), mCompany_url, false, 0, "", true, null);
                }
                break;
            }
            case R.id.mIvHomeMsg:
                if (!UserManager.getInstance().isUserLogin()){
                    ActivityUtils.startActivity(LoginActivity.class);
                    break;
                };
                // showNow commits the dialog transaction immediately instead of scheduling it.
                AppMsgDialogFragment.newInstance().showNow(getChildFragmentManager(), "AppMsgDialogFragment");
                break;
        }

    }

    /**
     * Null until a roadshow play button is clicked; a later play click replaces it.
     */
    HomeRoadshowView mCurrHrvVideoView;

    private void http_getMessageList() {
        // Logged-out users skip the request, so the badge keeps whatever visibility it had before.
        if (!UserManager.getInstance().isUserLogin()){
            return;
        }
        // The call is passed bindToLifecycle() from BaseFragment, tying the subscription to this
        // fragment's lifecycle.
        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_getMessageList(0, 20), bindToLifecycle()
        ).subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
            @Override
            protected void _onSuccess(MrytBaseResponse<MessageListDataRes> data) {
                // Any positive count shows the dot; the number itself is never displayed.
                if (data.getData().getCount() > 0) {
                    mMsgQbdge.setVisibility(View.VISIBLE);
                } else {
                    mMsgQbdge.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * 获取首页数据
     */
    private void http_getHomePageData() {
        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_getHomePageData(), bindToLifecycle()
        ).subscribe(new MrytBaseObserver<MrytBaseResponse<HomePageDataRes>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
            }

            @Override
            protected void hideLoading() {
                // Finishing the refresh here stops the spinner when this request finishes loading,
                // through hideLoading rather than _onSuccess.
                super.hideLoading();
                mSrlRefreshContainer.finishRefresh();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<HomePageDataRes> data) {
                // The UI is filled first, then the company URL is stored for the profile click.
                updateHomePageUi(data.getData());
                mCompany_url = data.getData().getCompany_url();
            }

        });
    }


    /**
     * 根据productId 获取产品详情
     */
    private void http_getProductDetail(int productId) {

        // No single-product call is used: the product list is fetched with arguments 1 and 1000
        // and scanned for the banner's id; if no returned entry matches, nothing opens.
        RxObservable.getObservable(
                RxObservable.createService(Api.class).http_getProductList(1, 1000), bindToLifecycle()
        ).subscribe(new MrytBaseObserver<MrytBaseResponse<ProductListDataRes>>() {
            @Override
            protected void _onSuccess(MrytBaseResponse<ProductListDataRes> data) {
                // A null list ends the lookup without opening anything.
                if (data.getData().getList() == null) return;
                for (ProductDetailBean dataBean : data.getData().getList()) {
                    if (dataBean.getId() == productId) {
                        Intent i_detail = new Intent(getActivity(), ProductDetailActivity.class);
                        i_detail.putExtra("product_detail_key", dataBean);
                        ActivityUtils.startActivity(i_detail);
                        // Stops after the first match, so duplicate ids open only one detail
                        // screen.
                        break;
                    }
                }
            }

        });
    }

    /**
     * 处理UI刷新
     *
     * @param homePageRes
     */
    private void updateHomePageUi(HomePageDataRes homePageRes) {
        // A null payload leaves the current sections as they are.
        if (homePageRes == null) {
            return;
        }

        //加入数据
        myBannerData.clear();
        // addAll requires getBanner() to be non-null; clearing first means banners from the
        // previous refresh never remain.
        myBannerData.addAll(homePageRes.getBanner());
        mBannerAdapter.setDatas(myBannerData);
        // Returns the looping banner to its first real item after the data changes.
        mBanner.setCurrentItem(1);
        // Each section title is shown only when its list is non-null and non-empty; the adapter
        // still receives the list, even when it is null.
        mFlStartProductTitleContainer.setVisibility(homePageRes.getProduct() != null && homePageRes.getProduct().size() > 0 ? View.VISIBLE : View.GONE);
        mStartProductLisAdapter.setNewData(homePageRes.getProduct());
        mFlRoadShowTitleContainer.setVisibility(homePageRes.getVideo() != null && homePageRes.getVideo().size() > 0 ? View.VISIBLE : View.GONE);
        mRoadShowRecyAdapter.setNewData(homePageRes.getVideo());

        // Wraps each information entry with a background chosen by position: first gets the
        // top-corner style, last the bottom-corner style, the rest no corners. With 3 items that
        // is top, none, bottom; with 2 it is top, bottom; with 1 only the top style is used,
        // because i == 0 is checked first.
        List<NewsItemBean> latestNewsList = new ArrayList<>();
        // getInformation() is read on every pass and must be non-null.
        for (int i = 0; i < homePageRes.getInformation().size(); i++) {
            HomePageDataRes.InformationBean item = homePageRes.getInformation().get(i);
            if (i == 0){
                latestNewsList.add(new NewsItemBean(1, item, R.drawable.ripple_vip_active_top_corner_bg_style,false));
            }else if (i == homePageRes.getInformation().size() - 1){
                latestNewsList.add(new NewsItemBean(1, item, R.drawable.ripple_vip_active_bottom_corner_bg_style,false));
            }else {
                latestNewsList.add(new NewsItemBean(1, item, R.drawable.ripple_vip_active_no_corner_bg_style,false));
            }
        }
        // The news title depends on the wrapped list, which has the same size as the information
        // list.
        mFlLatestNewsTitleContainer.setVisibility(latestNewsList.size() > 0 ? View.VISIBLE : View.GONE);
        mLatestNewsAdapter.setNewData(latestNewsList);
    }
}
