/*
 * Runs the screen where a user applies to become a qualified investor: it shows the stored
 * personal details, lets the user pick proof-of-asset images, uploads them and submits an
 * application, then shows how the review went. One int status decides, through showViewByStatus,
 * which containers, step colours and proof-list contents are visible. That status starts from the
 * cached UserManager value and is replaced by the newest application on the server or by a
 * refreshed user profile. The proof grid adapter is shared state that gallery results, server
 * image URLs, the large-image viewer's delete events and the submit path all read or change. From
 * the passed state, the next step requests a contract for the product id taken from the intent. If
 * that request fails with code 500, the screen instead loads the purchase and redemption lists and
 * opens the oldest matching item for that product.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.event.LookLargeImgDeleteEvent;
import com.torsavik.app.manager.RedemptionReviewManager;
import com.torsavik.app.manager.UploadFileManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.RedemptionReviewItemBean;
import com.torsavik.app.model.itembean.SubscribeQualifiedPersonalInfoItemBean;
import com.torsavik.app.model.itembean.SubscribeQualifiedProofAssetsExampleItemBean;
import com.torsavik.app.model.itembean.SubscribeQualifiedProofAssetsItemBean;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.res.IncomeTemplateRes;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.QualifiedApplyListRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.activity.LookLargeImgActivity;
import com.torsavik.app.view.activity.RedemptionReviewListActivity;
import com.torsavik.app.view.activity.personinfo.PersonInfoActivity;
import com.torsavik.app.view.adapter.recy.SubscribeQualifiedPersonalInfoRecyAdapter;
import com.torsavik.app.view.adapter.recy.SubscribeQualifiedProofAssetsExampleRecyAdapter;
import com.torsavik.app.view.adapter.recy.SubscribeQualifiedProofAssetsRecyAdapter;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.GlideEngine;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyGridLayoutManager;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：成为合格投资者
 */
public class SubscribeQualifiedInvestorsActivity extends BaseActivity {

    /**
     * Every view below is injected by ButterKnife.bind in onCreate, so none of them can be used
     * before that call.
     */
    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mRlvPersonalInfoList)
    RecyclerView mRlvPersonalInfoList;
    @BindView(R.id.mRlvProofOfAssets)
    RecyclerView mRlvProofOfAssets;
    @BindView(R.id.mRlvProofOfAssetsExample)
    RecyclerView mRlvProofOfAssetsExample;
    @BindView(R.id.mIvStep1Icon)
    ImageView mIvStep1Icon;
    @BindView(R.id.mTvNext)
    TextView mTvNext;
    @BindView(R.id.mTvSubmitApplication)
    TextView mTvSubmitApplication;
    @BindView(R.id.mTvReviewResults)
    TextView mTvReviewResults;
    @BindView(R.id.mTvReviewPromptMsg)
    TextView mTvReviewPromptMsg;
    /**
     * Clicking this sets the status back to the default state only on this device, with no server
     * call, so the user can prepare a new application after a failed review.
     */
    @BindView(R.id.mTvContinuePurchase)
    TextView mTvContinuePurchase;
    @BindView(R.id.mLlReviewContainer)
    LinearLayout mLlReviewContainer;
    @BindView(R.id.mLlSubmitApplicationContainer)
    LinearLayout mLlSubmitApplicationContainer;
    @BindView(R.id.mLlContinuePurchaseContainer)
    LinearLayout mLlContinuePurchaseContainer;
    @BindView(R.id.mLlExaminationPassed)
    LinearLayout mLlExaminationPassed;
    @BindView(R.id.mVLeftLineStep1)
    View mVLeftLineStep1;
    @BindView(R.id.mVRightLineStep1)
    View mVRightLineStep1;
    @BindView(R.id.mVLeftLineStep2)
    View mVLeftLineStep2;
    /**
     * Visible only in the default and failed states; showViewByStatus hides it while a review is
     * running or after it has passed.
     */
    @BindView(R.id.mTvSyncPersonalInfo)
    TextView mTvSyncPersonalInfo;

    // 未审核
    private final int INVESTORS_DEFALUT = 0;
    // 审核中
    private final int INVESTORS_CHECKING = 1;
    // 审核通过
    private final int INVESTORS_CHECK_SUCCESS = 2;
    // 审核失败
    private final int INVESTORS_CHECK_FAIL = 3;

    // 个人信息内容适配器
    SubscribeQualifiedPersonalInfoRecyAdapter mPersonalInfoAdapter;
    // 资产证明内容适配器
    SubscribeQualifiedProofAssetsRecyAdapter mProofAssetsAdapter;
    // 资产证明示例适配器
    SubscribeQualifiedProofAssetsExampleRecyAdapter mProofAssetsExampleAdapter;

    // 当前状态显示
    private int mCurrStatus = UserManager.getInstance().getisQualified();
    // 被审核的条目
    private QualifiedApplyListRes.ListBean mApplyStatusBean;
    // 消息数量
    QBadgeView mQbadgeView;
    // 购买产品id
    private int mTransProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status field is set when the activity object is created, from the cached UserManager
        // value, so the first onResume can draw a state before any request returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_qualified_investors);
        ButterKnife.bind(this);

        // Registering here lets listenerLookLargeImgDeleteEvent receive images deleted in the
        // large-image viewer; onDestroy removes the registration so the bus holds no finished
        // activity.
        EventBus.getDefault().register(this);

        // The intent must be read before any request uses mTransProductId, and initView must run
        // before initData and initEvent because both use the adapters that initView creates.
        getIntentData();
        initView();
        initData();
        initEvent();
        // The requests below start together and may finish in any order, so the application list
        // result can replace the state that onResume already drew from the cached value.
        http_qualifiedApplyList();
        http_getIncomeTemplate(false);
        // 更新用户信息
        UserManager.getInstance().http_getUserInfo(this, false, null);
        // The profile refresh above passes a null callback, so it does not change mCurrStatus
        // here; only the application list result does at start-up.
        http_getMessageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The personal rows are rebuilt on every resume from the UserManager cache, so details
        // edited in PersonInfoActivity show up when the user comes back.
        syncPersonalInfo();
        // On the first launch this runs before any network result arrives, so it draws the state
        // from the cached qualification value.
        showViewByStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Submitting and syncing both check the required personal rows first. While any of them is
     * empty, both buttons open PersonInfoActivity instead of doing their own work.
     */
    @OnClick({R.id.mTvNext, R.id.mTvSubmitApplication, R.id.mTvContinuePurchase, R.id.mTvSyncPersonalInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvNext:
                // 下一步
                http_contractApply();
                break;
            case R.id.mTvSubmitApplication:
                // 提交申请
                if (checkNecessaryInfoNotInput()) {
                    ActivityUtils.startActivity(PersonInfoActivity.class);
                } else {
                    http_qualifiedApply();
                }
                break;
            case R.id.mTvContinuePurchase:
                // 继续申购
                mCurrStatus = INVESTORS_DEFALUT;
                showViewByStatus();
                break;
            case R.id.mTvSyncPersonalInfo:
                // 更新基本信息
                if (checkNecessaryInfoNotInput()) {
                    ActivityUtils.startActivity(PersonInfoActivity.class);
                } else {
                    // This only rereads the local UserManager cache; it does not fetch the profile
                    // from the server.
                    syncPersonalInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return a result other than RESULT_OK and leave the proof list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The request code passed to forResult in openPhotoToAddProofAssets.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty or null selection adds nothing, so the add tile stays the only
                    // item.
                    if (selectList != null && selectList.size() > 0) {
                        List<SubscribeQualifiedProofAssetsItemBean> list = new ArrayList<>();
                        for (LocalMedia media : selectList) {
                            // 压缩路径优先使用
                            String imgPath;
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                imgPath = media.getCompressPath();
                            } else {
                                imgPath = media.getPath();
                            }

                            // The last argument false marks this entry as an image rather than the
                            // add tile, which showViewByStatus builds as (null, null, true). No
                            // remote address is known yet, which is why the second argument is
                            // null.
                            SubscribeQualifiedProofAssetsItemBean single = new SubscribeQualifiedProofAssetsItemBean(imgPath, null, false);
                            list.add(single);
                        }
                        // Inserting at index 0 keeps the add tile at the end. Starting from [add],
                        // picking A and B gives [A, B, add]; picking C next gives [C, A, B, add].
                        mProofAssetsAdapter.addData(0, list);
                    }

                    break;
            }
        }
    }

    /**
     * description 跳转传递的数据
     **/
    private void getIntentData() {
        Intent intent = getIntent();

        // When the extra is missing the id is -1. That value is then sent in the contract request
        // and compared against product ids in http_refresh.
        mTransProductId = intent.getIntExtra("product_id_key", -1);
    }

    /**
     * description 初始化view
     **/
    private void initView() {
        // The three adapters start empty. Personal rows come from syncPersonalInfo, proof items
        // from showViewByStatus and the gallery, and examples from http_getIncomeTemplate.
        mPersonalInfoAdapter = new SubscribeQualifiedPersonalInfoRecyAdapter(new ArrayList<>());
        mRlvPersonalInfoList.setLayoutManager(new FullyLinearLayoutManager(SubscribeQualifiedInvestorsActivity.this, RecyclerView.VERTICAL, false));
        mRlvPersonalInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvPersonalInfoList.setAdapter(mPersonalInfoAdapter);

        mProofAssetsAdapter = new SubscribeQualifiedProofAssetsRecyAdapter(new ArrayList<>());
        // Proof images are laid out as a grid of three columns, so the add tile takes the next
        // free cell after the images.
        mRlvProofOfAssets.setLayoutManager(new FullyGridLayoutManager(SubscribeQualifiedInvestorsActivity.this, 3, GridLayoutManager.VERTICAL, false));
        mRlvProofOfAssets.setItemAnimator(new DefaultItemAnimator());
        mRlvProofOfAssets.setAdapter(mProofAssetsAdapter);

        mProofAssetsExampleAdapter = new SubscribeQualifiedProofAssetsExampleRecyAdapter(new ArrayList<>());
        mRlvProofOfAssetsExample.setItemAnimator(new DefaultItemAnimator());
        mRlvProofOfAssetsExample.setLayoutManager(new FullyLinearLayoutManager(SubscribeQualifiedInvestorsActivity.this, RecyclerView.VERTICAL, false));
        mRlvProofOfAssetsExample.setAdapter(mProofAssetsExampleAdapter);

        // 消息提醒
        mQbadgeView = new QBadgeView(this);
        // The badge is attached to the title bar's right text view, whose click opens the message
        // dialog set up in initEvent.
        mQbadgeView.bindTarget(mMtbvTitle.getRightTextView());
        mQbadgeView.setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F));
        // 角标位置
        mQbadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        // 字体颜色
        mQbadgeView.setBadgeTextColor(ColorUtils.getColor(R.color.white));
        // 消息个数
        mQbadgeView.setBadgeNumber(-1);
        // 消息位置偏移量 角标位置偏移量
        mQbadgeView.setGravityOffset(5, 8, true);
        mQbadgeView.setShowShadow(false);
        mQbadgeView.setBadgeTextSize(8, true);

        // The badge starts hidden and is shown only when http_getMessageList reports a message
        // count above zero.
        mQbadgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * description 初始化数据
     **/
    private void initData() {
        // The same rebuild runs again in onResume, so this first call only fills the rows before
        // the first resume.
        syncPersonalInfo();
    }

    /**
     * description 初始化事件
     **/
    private void initEvent() {
        // Handlers are attached here, after initView has created the proof adapter that
        // setOnProofAssetsItemClickListener needs.
        mMtbvTitle.setOnFinishClickListener(v -> finish());
        mMtbvTitle.setOnRightBtnClickListener(v -> {
            AppMsgDialogFragment appMsgDialogFragment = AppMsgDialogFragment.newInstance();
            appMsgDialogFragment.showNow(getSupportFragmentManager(), "AppMsgDialogFragment");
        });
        // The add, delete and click callbacks all work on the adapter's current list, and the
        // position they receive is the item's index in that list.
        mProofAssetsAdapter.setOnProofAssetsItemClickListener(new SubscribeQualifiedProofAssetsRecyAdapter.OnProofAssetsItemClickListener() {
            @Override
            public void onItemAdd(int position, SubscribeQualifiedProofAssetsItemBean data) {
                // 添加资产证明
                openPhotoToAddProofAssets();
            }

            @Override
            public void onItemDelete(int position, SubscribeQualifiedProofAssetsItemBean data) {
                // 删除条目
                mProofAssetsAdapter.remove(position);
            }

            @Override
            public void onItemClick(int position, SubscribeQualifiedProofAssetsItemBean data) {
                // 进行大图浏览
                ArrayList<String> imgList = new ArrayList<>();
                for (SubscribeQualifiedProofAssetsItemBean single : mProofAssetsAdapter.getData()) {
                    if (!single.isAddItem()) {
                        imgList.add(single.getLocalImgPath());
                    }
                }

                Intent intent = new Intent(SubscribeQualifiedInvestorsActivity.this, LookLargeImgActivity.class);
                intent.putStringArrayListExtra("image_list", imgList);
                intent.putExtra("curr_position", position);
                // 审核中或审核通过时禁止删除
                if (mCurrStatus == INVESTORS_CHECKING || mCurrStatus == INVESTORS_CHECK_SUCCESS) {
                    intent.putExtra("is_can_delete", false);
                }
                ActivityUtils.startActivity(intent);
            }
        });
    }

    /**
     * description 同步个人用户信息
     **/
    private void syncPersonalInfo() {
        // Rows are rebuilt in a fixed order. The last constructor flag marks a row as required,
        // and checkNecessaryInfoNotInput checks it. Name, gender, address, common phone,
        // certificate type and number are required; the backup phone and the emergency contact are
        // not.
        List<SubscribeQualifiedPersonalInfoItemBean> list = new ArrayList<>();
        list.add(new SubscribeQualifiedPersonalInfoItemBean("姓名：", UserManager.getInstance().getUserName(), "请完善姓名", true));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("性别：", UserManager.getInstance().getUserSexName(), "请完善性别", true));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("联系地址：", UserManager.getInstance().getUserAddress(), "请完善地址信息", true));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("常用电话：", UserManager.getInstance().getCommonPhoneNum(), "请完善常用电话", true));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("备用电话：", UserManager.getInstance().getBackupPhoneNum(), "请完善备用电话", false));
        // Three values are joined with single spaces, so the content is never an empty string even
        // when all three parts are empty. Because the row is not required, the empty check does
        // not look at it.
        list.add(new SubscribeQualifiedPersonalInfoItemBean("紧急联系人：", UserManager.getInstance().getEmergencyName() + " " + UserManager.getInstance().getEmergencyPhoneNum() + " " + UserManager.getInstance().getEmergencyIdentity(), "请完善紧急联系人", false));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("证件类型：", UserManager.getInstance().getUserCertificateName(), "请完善证件类型", true));
        list.add(new SubscribeQualifiedPersonalInfoItemBean("证件号码：", UserManager.getInstance().getUserCardNum(), "请完善证件号码", true));
        // The whole row list is replaced each time, so the rows always match the current cache.
        mPersonalInfoAdapter.setNewData(list);
    }

    /**
     * description 根据当前状态进行显示
     **/
    private void showViewByStatus() {
        // Each branch sets the visibility of all four containers and the colours of the step line,
        // so switching between states leaves no view from an earlier state showing.
        switch (mCurrStatus) {
            case INVESTORS_DEFALUT:
                // 默认
                mLlReviewContainer.setVisibility(View.GONE);
                mLlSubmitApplicationContainer.setVisibility(View.VISIBLE);
                mLlContinuePurchaseContainer.setVisibility(View.GONE);
                mLlExaminationPassed.setVisibility(View.GONE);

                mVLeftLineStep1.setVisibility(View.INVISIBLE);
                mIvStep1Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
                mVRightLineStep1.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
                mVLeftLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));

                // A list of zero or one item is reset to just the add tile. A longer list is kept.
                // For example, [A, B, add] after returning from the failed state survives, while a
                // lone leftover image would be replaced.
                if (mProofAssetsAdapter.getData().size() <= 1) {
                    List<SubscribeQualifiedProofAssetsItemBean> list = new ArrayList<>();
                    // 默认只显示添加文件
                    list.add(new SubscribeQualifiedProofAssetsItemBean(null, null, true));
                    mProofAssetsAdapter.setNewData(list);
                }
                // 可以显示同步用户信息按钮
                mTvSyncPersonalInfo.setVisibility(View.VISIBLE);
                break;
            case INVESTORS_CHECKING:
                // 审核中
                mLlReviewContainer.setVisibility(View.VISIBLE);
                mTvReviewResults.setText("审核中");
                mTvReviewResults.setTextColor(ColorUtils.getColor(R.color.color_0075C5));
                mTvReviewPromptMsg.setText("管理员正在审核，请耐心等待");
                mTvReviewPromptMsg.setTextColor(ColorUtils.getColor(R.color.color_0075C5));
                mTvReviewPromptMsg.setBackgroundResource(R.drawable.shape_review_under_bg_style);
                mLlSubmitApplicationContainer.setVisibility(View.GONE);
                mLlContinuePurchaseContainer.setVisibility(View.GONE);
                mLlExaminationPassed.setVisibility(View.GONE);

                mVLeftLineStep1.setVisibility(View.INVISIBLE);
                mIvStep1Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
                mVRightLineStep1.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
                mVLeftLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));

                // 显示上传的资产证明
                if (mApplyStatusBean != null && mApplyStatusBean.getAsset_certification() != null && mApplyStatusBean.getAsset_certification().size() > 0) {
                    List<SubscribeQualifiedProofAssetsItemBean> list = new ArrayList<>();
                    for (String single : mApplyStatusBean.getAsset_certification()) {
                        // Server entries use the same address for both path arguments, so the
                        // viewer and the delete-event match both see the address through
                        // getLocalImgPath.
                        list.add(new SubscribeQualifiedProofAssetsItemBean(single, single, false));
                    }
                    mProofAssetsAdapter.setNewData(list);
                }
                // 隐藏添加图片的按钮
                for (int i = mProofAssetsAdapter.getData().size() - 1; i >= 0; i--) {
                    SubscribeQualifiedProofAssetsItemBean single = mProofAssetsAdapter.getData().get(i);
                    if (single.isAddItem()) {
                        // Only the last add item is removed.
                        mProofAssetsAdapter.remove(i);
                        break;
                    }
                }
                mTvSyncPersonalInfo.setVisibility(View.INVISIBLE);
                break;
            case INVESTORS_CHECK_SUCCESS:
                // 审核通过
                mTvSyncPersonalInfo.setVisibility(View.INVISIBLE);
                mLlReviewContainer.setVisibility(View.VISIBLE);
                mTvReviewResults.setText("通过");
                mTvReviewResults.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                mTvReviewPromptMsg.setText("恭喜您成为合格投资者");
                mTvReviewPromptMsg.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                mTvReviewPromptMsg.setBackgroundResource(R.drawable.shape_review_success_bg_style);
                mLlSubmitApplicationContainer.setVisibility(View.GONE);
                mLlContinuePurchaseContainer.setVisibility(View.GONE);
                mLlExaminationPassed.setVisibility(View.VISIBLE);

                mVLeftLineStep1.setVisibility(View.INVISIBLE);
                mIvStep1Icon.setImageResource(R.drawable.icon_licai_buzhou_success);
                mVRightLineStep1.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));
                mVLeftLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_00AEC3));

                // 显示上传的资产证明
                if (mApplyStatusBean != null && mApplyStatusBean.getAsset_certification() != null && mApplyStatusBean.getAsset_certification().size() > 0) {
                    List<SubscribeQualifiedProofAssetsItemBean> list = new ArrayList<>();
                    for (String single : mApplyStatusBean.getAsset_certification()) {
                        list.add(new SubscribeQualifiedProofAssetsItemBean(single, single, false));
                    }
                    mProofAssetsAdapter.setNewData(list);
                }
                // 隐藏添加图片的按钮
                for (int i = mProofAssetsAdapter.getData().size() - 1; i >= 0; i--) {
                    SubscribeQualifiedProofAssetsItemBean single = mProofAssetsAdapter.getData().get(i);
                    if (single.isAddItem()) {
                        mProofAssetsAdapter.remove(i);
                        break;
                    }
                }
                mTvSyncPersonalInfo.setVisibility(View.INVISIBLE);
                break;
            case INVESTORS_CHECK_FAIL:
                // 审核失败
                mLlReviewContainer.setVisibility(View.VISIBLE);
                mTvReviewResults.setText("未通过");
                mTvReviewResults.setTextColor(ColorUtils.getColor(R.color.color_E80E0E));
                // Without an application record the prompt keeps whatever text it held before, and
                // only its colour and background change.
                if (mApplyStatusBean != null) {
                    mTvReviewPromptMsg.setText(mApplyStatusBean.getRefuse_reason());
                }
                mTvReviewPromptMsg.setTextColor(ColorUtils.getColor(R.color.color_D34D4D));
                mTvReviewPromptMsg.setBackgroundResource(R.drawable.shape_review_result_fail_bg_style);
                mLlSubmitApplicationContainer.setVisibility(View.GONE);
                mLlContinuePurchaseContainer.setVisibility(View.VISIBLE);
                mLlExaminationPassed.setVisibility(View.GONE);

                mVLeftLineStep1.setVisibility(View.INVISIBLE);
                mIvStep1Icon.setImageResource(R.drawable.icon_licai_buzhou_already);
                mVRightLineStep1.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));
                mVLeftLineStep2.setBackgroundColor(ColorUtils.getColor(R.color.color_E9E9E9));

                // 显示上传的资产证明
                if (mProofAssetsAdapter.getData().size() <= 1 && mApplyStatusBean != null && mApplyStatusBean.getAsset_certification() != null && mApplyStatusBean.getAsset_certification().size() > 0) {
                    // The server images are shown with the add item appended last, so the user can
                    // add more proof before resubmitting. A list already holding entries is kept.
                    List<SubscribeQualifiedProofAssetsItemBean> list = new ArrayList<>();
                    for (String single : mApplyStatusBean.getAsset_certification()) {
                        list.add(new SubscribeQualifiedProofAssetsItemBean(single, single, false));
                    }
                    // 本次的添加图标也需要添加到列表里，方便用户添加
                    list.add(new SubscribeQualifiedProofAssetsItemBean(null, null, true));
                    mProofAssetsAdapter.setNewData(list);
                }
                // The sync button shows again, so the user can refresh the personal rows before
                // resubmitting.
                mTvSyncPersonalInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * description 添加资产证明，选择照片
     **/
    private void openPhotoToAddProofAssets() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)
                .minSelectNum(1)
                .compress(true)// 是否压缩 true or false
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * description 检查必填信息是否没有输入
     **/
    private boolean checkNecessaryInfoNotInput() {
        // The check reads the adapter rows, not UserManager directly, so it reflects the most
        // recent syncPersonalInfo call. An empty row list returns false.
        for (SubscribeQualifiedPersonalInfoItemBean single : mPersonalInfoAdapter.getData()) {
            if (single.isMustFillIn() && TextUtils.isEmpty(single.getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * description 获取资产证明示例
     **/
    private void http_getIncomeTemplate(boolean isRefresh) {

        // The request passes 0 and 100. isRefresh is false when called from onCreate, so the
        // blocking loading dialog is shown and hidden around this call.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getIncomeTemplate(0, 100), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<IncomeTemplateRes>>() {

            @Override
            protected void showLoading() {
                super.showLoading();
                // 非刷新时显示加载框
                if (!isRefresh) {
                    startLoading();
                }
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                // 非刷新时隐藏加载框
                if (!isRefresh) {
                    endLoading();
                }
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<IncomeTemplateRes> responseBean) {

                // An empty or null template list leaves the examples already shown; only a
                // non-empty list replaces them.
                if (responseBean.getData().getList() != null && responseBean.getData().getList().size() > 0) {
                    List<SubscribeQualifiedProofAssetsExampleItemBean> list = new ArrayList<>();
                    for (IncomeTemplateRes.ListBean single : responseBean.getData().getList()) {
                        list.add(new SubscribeQualifiedProofAssetsExampleItemBean(single.getText(), single.getExample_image()));
                    }
                    mProofAssetsExampleAdapter.setNewData(list);
                }
            }
        });
    }

    /**
     * description 提交申请，发送申请
     **/
    private void http_qualifiedApply() {
        // Only image entries with a non-empty path are collected, in adapter order. Server
        // addresses shown after a failed review are included along with newly picked local files.
        List<String> localImgList = new ArrayList<>();
        for (SubscribeQualifiedProofAssetsItemBean single : mProofAssetsAdapter.getData()) {
            // 跳过添加条目
            if (!single.isAddItem() && !TextUtils.isEmpty(single.getLocalImgPath())) {
                localImgList.add(single.getLocalImgPath());
            }
        }

        // 检查是否选择了图片
        if (localImgList.size() == 0) {
            ToastUtils.showShort("请上传资产证明");
            return;
        }

        // The upload must finish before the application is sent, because the application body
        // carries the uploaded paths, not the local ones.
        UploadFileManager.getInstance().uploadImgFileList(localImgList, new UploadFileManager.OnUploadFileListCallBack() {
            @Override
            public void onStart(List<String> localList) {
                startLoading();
            }

            @Override
            public void onUploadFileSuccess(List<String> uploadPathList) {
                // The upload dialog is closed here, and the application request's showLoading
                // opens a new one right away.
                endLoading();
                QualifiedApplyBody body = new QualifiedApplyBody();
                // The list from the upload manager becomes the certificate field of the
                // application, in the order the manager returns it.
                body.setCertificate(uploadPathList);
                RxObservable.getObservable(RxObservable.createService(Api.class).http_qualifiedApply(body), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> responseBean) {
                        // A successful application does not set the status directly; the following
                        // profile refresh decides the new state.
                        ToastUtils.showShort("上传资料成功");
                        // 修改当前状态
                        http_getUserInfo();
                    }
                });
            }

            @Override
            public void onUploadFileFail(String msg) {
                endLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * description 提交申请后更新用户信息
     **/
    private void http_getUserInfo() {
        // Passing true and a callback means the refreshed qualification value comes back here.
        // onFail and start are empty, so after a failed refresh the screen keeps its old state.
        UserManager.getInstance().http_getUserInfo(this, true, new UserManager.OnUpdateUserInfoCallback() {
            @Override
            public void onSuccess() {
                // 更新状态
                mCurrStatus = UserManager.getInstance().getisQualified();
                syncPersonalInfo();
                showViewByStatus();
            }

            @Override
            public void onFail() {

            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * description 根据资质申请列表显示审核信息
     **/
    private void http_qualifiedApplyList() {
        // Requests with 0 and 10, and only the first returned entry is used as the current
        // application.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_qualifiedApplyList(0, 10), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<QualifiedApplyListRes>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<QualifiedApplyListRes> responseBean) {
                // With a count of zero the status keeps its cached value, and the screen is not
                // redrawn from here.
                if (responseBean.getData().getCount() > 0) {
                    mApplyStatusBean = responseBean.getData().getList().get(0);
                    // 设置状态
                    switch (mApplyStatusBean.getStatus()) {
                        case 0:
                            // 审核中
                            mCurrStatus = INVESTORS_CHECKING;
                            break;
                        case 1:
                            // 审核通过
                            mCurrStatus = INVESTORS_CHECK_SUCCESS;
                            break;
                        case 2:
                            // 审核失败
                            mCurrStatus = INVESTORS_CHECK_FAIL;
                            break;
                        default:
                            // 未审核
                            mCurrStatus = INVESTORS_DEFALUT;
                            break;
                    }
                    // 更新个人信息
                    syncPersonalInfo();
                    showViewByStatus();
                }
            }
        });
    }

    /**
     * description 合同申请
     **/
    private void http_contractApply() {
        // The body carries the product id from the intent, which is -1 when the extra was missing.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_contractApply(new ContractApplyBody(mTransProductId)), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                startLoading();
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                endLoading();
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<Object> responseBean) {
                ToastUtils.showShort("请联系投资顾问线下签署合同");
                Intent intent = new Intent(SubscribeQualifiedInvestorsActivity.this, SubscribeQualifiedSignContractActivity.class);
                // status_key 0 is passed to the contract activity, which then starts from that
                // state.
                intent.putExtra("status_key", 0);
                ActivityUtils.startActivity(intent);
                // This screen closes once the contract screen has started, so Back does not return
                // to it.
                finish();
            }

            @Override
            protected void _onError(MrytErrorMsg error) {
                super._onError(error);
                // Only code 500 starts the lookup of pending purchases and redemptions. Other
                // errors get only the base observer's handling from super._onError.
                if (error.getErrorCode() == 500) {
                    http_refresh();
                }
            }
        });
    }

    /**
     * description 刷新认购和赎回列表，跳转到当前产品的待办
     **/
    private void http_refresh() {
        // Both lists are requested with 0 and 20, so only items in that first batch of each list
        // can be matched.
        PurchaseListBody purchaseListBody = new PurchaseListBody(0, 20);

        PurchaseListBody ransomListBody = new PurchaseListBody(0, 20);

        // Raw Observable types let the two responses, which carry different data classes, share
        // one merged stream and one observer.
        Observable observableBuyList = RxObservable.getObservable(RxObservable.createService(Api.class).http_purchaseList(purchaseListBody), bindToLifecycle());

        Observable observableRansomList = RxObservable.getObservable(RxObservable.createService(Api.class).http_ransomList(ransomListBody), bindToLifecycle());

        // The two requests are merged with mergeDelayError, so both run and each response reaches
        // _onSuccess. If either one fails, the stream still completes after the other finishes, so
        // the other's items are matched.
        List<RedemptionReviewItemBean> buyList = new ArrayList<>();
        // Only buyList is filled and read below; both kinds of item go into it.
        List<RedemptionReviewItemBean> ransomList = new ArrayList<>();

        // 并发请求赎回和认购列表
        Observable.mergeDelayError(observableBuyList, observableRansomList).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<?>>() {

                    // Loading is shown once for the merged stream and hidden when that stream
                    // ends.
                    @Override
                    protected void showLoading() {
                        super.showLoading();

                        startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<?> responseBean) {
                        // Both responses share this observer, so the data type tells them apart.
                        if (responseBean.getData() instanceof RansomListRes) {
                            RansomListRes ransomListRes = (RansomListRes) responseBean.getData();
                            if (ransomListRes.getList() != null) {
                                for (RansomListRes.ListBean single : ransomListRes.getList()) {
                                    // Redemption entries get type 1 and their updated_at time in
                                    // milliseconds, so both kinds can be sorted together in one
                                    // list.
                                    buyList.add(new RedemptionReviewItemBean(1, single, TimeUtils.string2Millis(single.getUpdated_at())));
                                }
                            }
                        }
                        if (responseBean.getData() instanceof PrrchaseListRes) {
                            PrrchaseListRes prrchaseListRes = (PrrchaseListRes) responseBean.getData();
                            int totalCount = prrchaseListRes.getCount();
                            if (prrchaseListRes.getList() != null) {
                                for (PrrchaseListRes.ListBean single : prrchaseListRes.getList()) {
                                    // Purchase entries get type 0, which _onComplete uses to pick
                                    // the cast and the match rule.
                                    RedemptionReviewItemBean redemptionReviewItemBean = new RedemptionReviewItemBean(0, single, TimeUtils.string2Millis(single.getUpdated_at()));
                                    buyList.add(redemptionReviewItemBean);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        super._onComplete();
                        // 根据时间排序
                        Collections.sort(buyList, (buyItemBean, otherItemBean) -> Long.compare(buyItemBean.getTime(), otherItemBean.getTime()));

                        // An empty list opens nothing, and this screen stays open.
                        if (buyList.size() > 0) {
                            // This page closes only when a matching item is opened; otherwise the
                            // user stays on it.
                            for (int i = 0; i < buyList.size(); i++) {
                                RedemptionReviewItemBean redemptionReviewItemBean = buyList.get(i);
                                // Type 0 marks a purchase. Any other type is treated as a
                                // redemption and cast to RansomListRes.ListBean.
                                if (redemptionReviewItemBean.getItemType() == 0) {
                                    // 处理认购
                                    // 产品一致，并且未确认
                                    if ((((PrrchaseListRes.ListBean) redemptionReviewItemBean.getData()).getProduct_id() == mTransProductId) && ((PrrchaseListRes.ListBean) redemptionReviewItemBean.getData()).getIs_confirm() != 1) {
                                        // The list screen starts first, then the manager call,
                                        // then this screen closes. The break stops after the first
                                        // match, so only one item is opened.
                                        ActivityUtils.startActivity(RedemptionReviewListActivity.class);
                                        RedemptionReviewManager.getInstance().onBuyJump(SubscribeQualifiedInvestorsActivity.this, (PrrchaseListRes.ListBean) redemptionReviewItemBean.getData());
                                        SubscribeQualifiedInvestorsActivity.this.finish();
                                        break;
                                    }
                                } else {
                                    // 处理赎回
                                    if (((RansomListRes.ListBean) redemptionReviewItemBean.getData()).getProduct_id() == mTransProductId) {
                                        ActivityUtils.startActivity(RedemptionReviewListActivity.class);
                                        RedemptionReviewManager.getInstance().onRedemptionJump(SubscribeQualifiedInvestorsActivity.this, (RansomListRes.ListBean) redemptionReviewItemBean.getData());
                                        SubscribeQualifiedInvestorsActivity.this.finish();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * description 获取消息列表
     **/
    private void http_getMessageList() {
        // Requests with 0 and 20, and only the returned count is used, to show or hide the badge.
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMessageList(0, 20), bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {
            @Override
            protected void _onSuccess(MrytBaseResponse<MessageListDataRes> responseBean) {

                // Any count above zero shows the badge; zero hides it again.
                if (responseBean.getData().getCount() > 0) {
                    mQbadgeView.setVisibility(View.VISIBLE);
                } else {
                    mQbadgeView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLookLargeImgDeleteEvent(LookLargeImgDeleteEvent event) {
        // An event with an empty path is ignored, so nothing is removed.
        if (event != null && !TextUtils.isEmpty(event.getImgPath())) {
            // 根据地址删除
            for (int i = 0; i < mProofAssetsAdapter.getData().size(); i++) {
                SubscribeQualifiedProofAssetsItemBean single = mProofAssetsAdapter.getData().get(i);
                // The first item whose path equals the event's path is removed, and the loop
                // stops. A local file and a server address are both matched through
                // getLocalImgPath, and the add tile is never matched because the event path is not
                // empty.
                if (TextUtils.equals(single.getLocalImgPath(), event.getImgPath())) {
                    mProofAssetsAdapter.remove(i);
                    break;
                }
            }
        }
    }
}
