/*
 * Runs the "Mine" tab. It shows the user's avatar, name and VIP badge from UserManager. On each
 * pull-to-refresh it reloads user info and fetches page data: the advisor card, the purchase list
 * for the income banner, and the VIP and company links. onActivityCreated sets up the views, the
 * banner adapter and the listeners before the first refresh, because that refresh depends on them.
 * Every click goes through one onViewClicked switch, and several branches act only after a
 * response has stored a URL, tag or list. An EventBus subscriber redraws the header when the
 * avatar changes.
 */
package com.torsavik.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.event.UserHeadImgUpdateSuccessEvent;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.view.activity.LocationMapActivity;
import com.torsavik.app.view.activity.MyCollectionActivity;
import com.torsavik.app.view.activity.MyEarningDetailActivity;
import com.torsavik.app.view.activity.MyEarningsActivity;
import com.torsavik.app.view.activity.RedemptionReviewListActivity;
import com.torsavik.app.view.activity.SettingActivity;
import com.torsavik.app.view.activity.SmartCustomerServiceActivity;
import com.torsavik.app.view.activity.WebViewActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.adapter.banner.MineMyIncomeBannerAdapter;
import com.torsavik.app.view.dialog.VipDescriptionDialogFragment;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.manager.FingerPrintManager;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.widgets.CircleImageView;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>类描述：首页-我的 fragment</p>
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.mIvSetting)
    ImageView mTvSetting;

    @BindView(R.id.mCivUserHead)
    CircleImageView mCivUserHead;

    @BindView(R.id.mTvUserName)
    TextView mTvUserName;

    @BindView(R.id.mTvVipLevel)
    TextView mTvVipLevel;

    @BindView(R.id.mTvAboutUs)
    TextView mTvAboutUs;

    @BindView(R.id.mTvConsultantName)
    TextView mTvConsultantName;

    @BindView(R.id.mTvConsultantJobTitle)
    TextView mTvConsultantJobTitle;

    @BindView(R.id.mIvConsultantImg)
    ImageView mIvConsultantImg;

    @BindView(R.id.mIvConsultantPhone)
    ImageView mIvConsultantPhone;

    @BindView(R.id.mIvConsultantAddress)
    ImageView mIvConsultantAddress;

    @BindView(R.id.mIvLocation)
    ImageView mIvLocation;

    @BindView(R.id.mIvMineEraningDefault)
    ImageView mIvMineEraningDefault;

    @BindView(R.id.mTvPersonPage)
    TextView mTvPersonPage;

    @BindView(R.id.mTvFavorites)
    TextView mTvFavorites;

    @BindView(R.id.mTvCustomerService)
    TextView mTvCustomerService;

    @BindView(R.id.mTvAllBenefits)
    TextView mTvAllBenefits;

    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;

    @BindView(R.id.mBannerIncome)
    Banner mBannerIncome;


    /**
     * Both stay null until the first successful page response and are overwritten on each later
     * one; the About Us and VIP clicks do nothing while they are empty.
     */
    private String mCompanyUrl, mVipUrl;

    /**
     * The adapter is created over myData in initData, and the response handler clears and refills
     * that same list before handing it back through setDatas.
     */
    MineMyIncomeBannerAdapter mIncomeAdapter;
    List<MinePageDataRes.PurchaseBean> myData;

    /**
     * 显示状态变化时，若视图已绑定则刷新用户信息
     * @param hidden false 显示， true 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mCivUserHead is non-null only after the views are bound, so a visibility change that
        // comes before onViewCreated skips initView instead of touching unbound views.
        if (mCivUserHead != null) {
            initView();
        }
    }

    /**
     * The arguments are an empty Bundle; nothing is read from them.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the fragment's view
        // exists.
        EventBus.getDefault().register(this);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Order matters here. initData creates mIncomeAdapter, which initEvent then gives a click
     * listener. initEvent also installs the refresh listener that autoRefresh fires to load the
     * page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initEvent();
        mSrlRefreshContainer.autoRefresh();

        // Runs each time the fragment's activity is created, so the fingerprint prompt can come
        // back until the preference is switched on.
        willWhetherFingerprintsSupported();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume reloads page and user data whenever the tab comes back to the
        // foreground; on first start this follows the autoRefresh already issued from
        // onActivityCreated.
        if (mSrlRefreshContainer != null)
            mSrlRefreshContainer.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mTvAboutUs, R.id.mIvSetting, R.id.mTvPersonPage, R.id.mTvFavorites,
            R.id.mTvCustomerService, R.id.mTvAllBenefits, R.id.mTvRedemptionReview, R.id.mTvVipLevel,
            R.id.mIvConsultantPhone, R.id.mIvConsultantAddress, R.id.mIvLocation})
    public void onViewClicked(View view) {
        // One handler serves all the listed ids. Branches that need loaded data quietly do nothing
        // when it is absent, except All Benefits, which shows a toast.
        switch (view.getId()) {
            case R.id.mIvSetting:       //设置
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.mTvPersonPage:    //个人资料
                ActivityUtils.startActivity(PersonInfoActivity.class);
                break;
            case R.id.mTvFavorites:     //收藏
                ActivityUtils.startActivity(MyCollectionActivity.class);
                break;
            case R.id.mTvCustomerService:   //专属客服
                ActivityUtils.startActivity(SmartCustomerServiceActivity.class);
                break;
            case R.id.mTvRedemptionReview:      //赎回记录
                ActivityUtils.startActivity(RedemptionReviewListActivity.class);
                break;
            case R.id.mTvAboutUs:       //关于我们
                if (!TextUtils.isEmpty(mCompanyUrl)) {
                    WebViewActivity.startWebView(getActivity(), mCompanyUrl, "");
                }
                break;
            case R.id.mTvVipLevel:      //vip 说明
                if (!TextUtils.isEmpty(mVipUrl)) {
                    VipDescriptionDialogFragment.newInstance(mVipUrl).showNow(getChildFragmentManager(), "VipDescriptionDialogFragment");
                }
                break;
            case R.id.mTvAllBenefits:        //全部收益
                // The list is copied into a new ArrayList because the Parcelable list extra needs
                // that type; the earnings screen gets a snapshot rather than the list this
                // fragment keeps refilling.
                if (myData != null && myData.size() > 0) {
                    Intent intent = new Intent(getActivity(), MyEarningsActivity.class);
                    intent.putParcelableArrayListExtra("my_earn_list_key", new ArrayList<>(myData));
                    ActivityUtils.startActivity(intent);
                } else {
                    ToastUtils.showShort("暂无收益列表");
                }
                break;
            case R.id.mIvConsultantPhone: // 拨打客服电话
                // The tag is set only when a response carried an advisor, so before that a tap is
                // ignored. The call itself goes through UserManager, and the same number was also
                // saved under counselor_phone.
                if (mIvConsultantPhone.getTag() == null) {
                    return;
                }
                UserManager.getInstance().callManagerPhone(this);
                break;
            case R.id.mIvConsultantAddress: //公司地址
                if (mIvConsultantAddress.getTag() == null) {
                    return;
                }
                // The address shown is the tag's text, which the response handler set to the
                // advisor's location.
                MrytDialogUtils.getInstants()
                        .btnType(MrytDialogUtils.BtnType.SINGLE)
                        .titleText("公司地址")
                        .contentText("" + mIvConsultantAddress.getTag().toString())
                        .leftOrTopBtnText("确认")
                        .build().showDialog();
                break;
            // Unlike the phone and address branches, this one needs no loaded response. It reads
            // the location saved by an earlier response and falls back to the literal 示例公司 when
            // none was ever saved.
            case R.id.mIvLocation:  //查看地址
                Intent intent = new Intent(getActivity(), LocationMapActivity.class);
                intent.putExtra("counselor_location", SPUtils.getInstance().getString("counselor_location", "示例公司"));
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化主题UI
     */
    final void initView() {
        // If the avatar fails to load, the view shows the color_f5f5f5 resource instead of an
        // image.
        Glide.with(mCivUserHead).load(UserManager.getInstance().getUserHeadImg()).error(R.color.color_f5f5f5).into(mCivUserHead);

        mTvUserName.setText(UserManager.getInstance().getUserName());
        // The badge needs both an authenticated user and a level above zero: for example, level 3
        // shows "VIP 3", while level 0 or an unauthenticated user hides it.
        if (UserManager.getInstance().isAuthentication() && UserManager.getInstance().getVipLevel() > 0) {
            mTvVipLevel.setVisibility(View.VISIBLE);
            mTvVipLevel.setText("VIP " + UserManager.getInstance().getVipLevel());
        } else {
            mTvVipLevel.setVisibility(View.GONE);
        }

    }

    private void initData() {
        // myData starts empty and is the single list that both the banner adapter and the All
        // Benefits branch read.
        myData = new ArrayList<>();
        mIncomeAdapter = new MineMyIncomeBannerAdapter(myData);
        mBannerIncome.setAdapter(mIncomeAdapter);
        mBannerIncome.setIndicator(new CircleIndicator(getActivity()));
    }


    private void initEvent() {

        // Both requests start together, but only the page request's hideLoading ends the refresh
        // animation, so user info may arrive later and update the header afterwards.
        mSrlRefreshContainer.setOnRefreshListener(refreshLayout -> {
            http_getMineData();
            UserManager.getInstance().http_getUserInfo(MineFragment.this, false, new UserManager.OnUpdateUserInfoCallback() {
                @Override
                public void start() {

                }

                @Override
                public void onSuccess() {
                    // Guards against the callback arriving when the views are not bound.
                    if(MineFragment.this.mCivUserHead != null){
                        MineFragment.this.initView();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        });
        // Tapping a banner item opens the earning detail screen, with that item passed under
        // my_earn_product_detail_key.
        mIncomeAdapter.setOnIncomeItemClickListener((position, bean) -> {
            //跳转到收益详情页面
            Intent intent = new Intent(getActivity(), MyEarningDetailActivity.class);
            intent.putExtra("my_earn_product_detail_key", bean);
            ActivityUtils.startActivity(intent);
        });
    }


    private void http_getMineData() {
        RxObservable.getObservable(RxObservable.createService(Api.class)
                .http_getMineData(), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MinePageDataRes>>() {

                    @Override
                    protected void hideLoading() {
                        // Ends the pull-to-refresh animation started by autoRefresh or by the
                        // user's pull.
                        mSrlRefreshContainer.finishRefresh();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<MinePageDataRes> response) {
                        // The advisor may be missing; in that case the card, the two tags and the
                        // saved preferences keep their earlier values.
                        MinePageDataRes.CounselorBean counselor = response.getData().getCounselor();
                        if (counselor != null) {
                            mTvConsultantName.setText(counselor.getUsername());
                            mTvConsultantJobTitle.setText(counselor.getNick_name());
                            Glide.with(mIvConsultantImg).load(counselor.getAvatar()).error(R.color.color_f5f5f5).into(mIvConsultantImg);
                            mIvConsultantPhone.setTag(counselor.getPhone()); //保留客服电话
                            // Phone and location are saved to preferences so that later sessions
                            // can use them before any response arrives, as the location map branch
                            // does.
                            SPUtils.getInstance().put("counselor_phone", counselor.getPhone());
                            mIvConsultantAddress.setTag(counselor.getLocation()); //公司地址
                            SPUtils.getInstance().put("counselor_location", counselor.getLocation());
                        }
                        // A non-empty list replaces myData's contents in place. An empty or
                        // missing list only swaps the banner for the default image and leaves
                        // myData as it was, so All Benefits still opens with entries from an
                        // earlier response.
                        if (response.getData().getPurchase() != null && response.getData().getPurchase().size() > 0) {
                            mBannerIncome.setVisibility(View.VISIBLE);
                            mIvMineEraningDefault.setVisibility(View.GONE);
                            myData.clear();
                            myData.addAll(response.getData().getPurchase());
                            mIncomeAdapter.setDatas(myData);
                        } else {
                            mBannerIncome.setVisibility(View.GONE);
                            mIvMineEraningDefault.setVisibility(View.VISIBLE);
                        }
                        // Overwritten on every success, so a response without these values makes
                        // the matching clicks do nothing again.
                        mVipUrl = response.getData().getVip();
                        mCompanyUrl = response.getData().getCompany_url();
                    }
                });
    }

    /**
     * 询问 是否使用指纹识别
     */
    private void willWhetherFingerprintsSupported() {
        // The prompt appears only when the device reports fingerprint support and the
        // is_open_fingerprint_key flag is false, which is also the value returned when the key was
        // never stored.
        if (FingerPrintManager.getInstance().isCurrDeviceSupportFingerPrint(getActivity(), false) && !SPUtils.getInstance().getBoolean("is_open_fingerprint_key")) {
            MrytDialogUtils.getInstants()
                    .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                    .titleText("温馨提示")
                    .titleTextColor(R.color.color_333333)
                    .contentText("检测到您的设备支持指纹登录，是否去开启")
                    .leftOrTopBtnText("稍后")
                    .rightOrBottomBtnText("立即前往")
                    .rightOrBottomBtnClickListener((dialog -> {
                        // The right-hand button takes the user to settings, where fingerprint
                        // login can be switched on.
                        ActivityUtils.startActivity(SettingActivity.class);
                    }))
                    .build().showDialog();
        }
    }

    /**
     * Delivered on the main thread so initView can touch the views directly; it redraws the whole
     * header, name and VIP badge included, not only the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerUserImgUpdateEvent(UserHeadImgUpdateSuccessEvent event) {
        if (event != null) {
            initView();
        }
    }
}
