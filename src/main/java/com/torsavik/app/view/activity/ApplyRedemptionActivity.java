/*
 * Shows one redemption application screen: either a form for requesting a redemption of shares, or
 * the review state of an existing request, chosen from the intent's list bean and its check
 * status. Intent extras are read once in onCreate; initData then fills the share limit, refusal
 * reason, requested copy and signature image, and showViewByStatus toggles the containers from
 * mCurrStatus. Signing happens in ElectronicSignatureActivity, whose ElectronicSignatureEvent
 * arrives over EventBus; its bitmap is saved to the album and the file path is kept in
 * mSignFilePath. Submitting checks the entered share against the redeemable maximum, uploads the
 * signature file, then posts a RansomApplyBody and closes on success. Pull-to-refresh reloads an
 * existing request's detail and re-runs initData.
 */
package com.torsavik.app.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.event.ElectronicSignatureEvent;
import com.torsavik.app.manager.UploadFileManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.ProductDetailItemBean;
import com.torsavik.app.model.req.RansomApplyBody;
import com.torsavik.app.model.res.RansomDetailRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.view.adapter.recy.ProductDetailBasicInfoRecyAdapter;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.AmountFormatUtils;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.RoundedImageView;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请赎回
 */
public class ApplyRedemptionActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mLlApprovalStatusContainer)
    LinearLayout mLlApprovalStatusContainer;
    @BindView(R.id.mTvReviewStatusMsg)
    TextView mTvReviewStatusMsg;
    @BindView(R.id.mTvFailReason)
    TextView mTvFailReason;
    @BindView(R.id.mLlRedemptionApplicationContainer)
    LinearLayout mLlRedemptionApplicationContainer;
    @BindView(R.id.mTvOwnShare)
    TextView mTvOwnShare;
    @BindView(R.id.mEtInputApplyShare)
    EditText mEtInputApplyShare;
    @BindView(R.id.mRlvPersonalInfoList)
    RecyclerView mRlvPersonalInfoList;
    @BindView(R.id.mFlElectronicSignatureContainer)
    FrameLayout mFlElectronicSignatureContainer;
    @BindView(R.id.mLlStatusApplyCopyContainer)
    LinearLayout mLlStatusApplyCopyContainer;
    @BindView(R.id.mTvStatusApplyCopy)
    TextView mTvStatusApplyCopy;
    @BindView(R.id.mRivStatusApplyCopyImg)
    RoundedImageView mRivStatusApplyCopyImg;
    @BindView(R.id.mTvContinuePurchase)
    TextView mTvContinuePurchase;
    @BindView(R.id.mRivElectronicSignature)
    RoundedImageView mRivElectronicSignature;
    @BindView(R.id.mTvSignatureNotice)
    TextView mTvSignatureNotice;
    @BindView(R.id.mSrlRefreshContainer)
    SmartRefreshLayout mSrlRefreshContainer;

    private String mTransProductId;
    private String mTransPurchaseId;
    /**
     * Existing redemption record passed by the caller; when it is null the screen acts as a new
     * application and limits come from mtransCan_ransom_copy instead.
     */
    private RansomListRes.ListBean mTransListBean;
    private String mTransConfirmCopy;
    /**
     * Redeemable share count as a decimal string, used as the upper bound only when no list bean
     * was passed; empty or non-numeric values make validation throw and abort.
     */
    private String mtransCan_ransom_copy;
    /**
     * Absolute path of the saved signature JPEG; stays null until a signature event has been
     * saved, and http_ransomConfirm refuses to submit while it is empty.
     */
    private String mSignFilePath;

    private final int APPLY_STATUS_DEFAULT = -1;    //默认
    private final int APPLY_STATUS_CHECKING = 0;    //审核中
    private final int APPLY_STATUS_SUCCESS = 1;     //审核通过
    private final int APPLY_STATUS_FAIL = 2;        //未通过
    private final int APPLY_STATUS_PAIDBACK = 3;    //已回款
    /**
     * Drives showViewByStatus; set from the list bean's check status, and reset to the default
     * value when the user chooses to reapply after a refusal.
     */
    private int mCurrStatus = APPLY_STATUS_DEFAULT;

    ProductDetailBasicInfoRecyAdapter mPersonalInfoListAdapter;
    private String mTransMainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below run in this order because initData reads the fields that getIntentData
        // fills, and every view access needs ButterKnife.bind to have run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_redemption);
        ButterKnife.bind(this);
        // Registered before any signature screen can be opened, so an ElectronicSignatureEvent
        // posted from there reaches listenerElectronicSignatureEvent.
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register in onCreate, so the bus no longer delivers
        // signature events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler for two views: the signature frame opens the signing screen, and the bottom
     * button either reopens the form after a refusal or validates and submits.
     */
    @OnClick({R.id.mFlElectronicSignatureContainer, R.id.mTvContinuePurchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mFlElectronicSignatureContainer:  //电子签名
                ActivityUtils.startActivity(ElectronicSignatureActivity.class);
                break;
            case R.id.mTvContinuePurchase:          //继续申请
                // After a refusal the button reads "reapply"; tapping it only switches back to the
                // form layout and sends no request, so the user must press it again to submit.
                if (mCurrStatus == APPLY_STATUS_FAIL) {
                    mCurrStatus = APPLY_STATUS_DEFAULT;
                    showViewByStatus();
                } else {
                    // An empty input shows a toast asking for the redemption share and stops
                    // before any parsing.
                    if (TextUtils.isEmpty(mEtInputApplyShare.getText())) {
                        ToastUtils.showShort("请输入赎回份额");
                        return;
                    }
                    // Both branches validate the same way and differ only in where the maximum
                    // comes from: the list bean's purchase, or the intent string when no bean
                    // exists.
                    if (mTransListBean != null) {
                        try {
                            BigDecimal mInputShare = new BigDecimal(mEtInputApplyShare.getText().toString());
                            float mInputShareFloatVal = mInputShare.floatValue();
                            // Zero or negative values are rejected with a toast saying the minimum
                            // share must be above 0.
                            if (mInputShareFloatVal <= 0) {
                                ToastUtils.showShort("最小赎回份额应该大于0份");
                                return;
                            } else {
                                // Example: an input of "10.5" against a redeemable 8 gives 10.5 >
                                // 8, so a toast shows the formatted maximum and the submit stops.
                                if (mInputShareFloatVal > mTransListBean.getPurchase().getCan_ransom_copy()) {
                                    ToastUtils.showShort("最大赎回份额为" + AmountFormatUtils.format(new BigDecimal(mTransListBean.getPurchase().getCan_ransom_copy()), false) + " 份");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a non-numeric entry or a missing
                            // purchase, is only printed and the submit ends without a toast.
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        try {
                            BigDecimal mInputShare = new BigDecimal(mEtInputApplyShare.getText().toString());
                            float mInputShareFloatVal = mInputShare.floatValue();
                            if (mInputShareFloatVal <= 0) {
                                ToastUtils.showShort("最小赎回份额应该大于0份");
                                return;
                            } else {
                                // The maximum is parsed from the intent string on every tap; if
                                // that string is empty or not a number, this throws and is caught
                                // below.
                                if (mInputShareFloatVal > new BigDecimal(mtransCan_ransom_copy).floatValue()) {
                                    ToastUtils.showShort("最大赎回份额为" + AmountFormatUtils.format(new BigDecimal(mtransCan_ransom_copy), false) + " 份");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    // Reached only when the input is positive and not above the maximum; the
                    // signature check happens inside the called method.
                    http_ransomConfirm();
                }
                break;
        }
    }

    /**
     * Reads every extra at once; string and parcelable extras that were not supplied come back
     * null, which later code treats as a new application.
     */
    private void getIntentData() {
        mTransProductId = getIntent().getStringExtra("product_id_key");
        mTransPurchaseId = getIntent().getStringExtra("purchase_id_key");
        mTransMainId = getIntent().getStringExtra("main_id_key");
        // The list bean's presence is what switches initData between the review view and the plain
        // application form.
        mTransListBean = getIntent().getParcelableExtra("ransomlistres_listbean_key");
        mTransConfirmCopy = getIntent().getStringExtra("comfirm_copy");
        mtransCan_ransom_copy = getIntent().getStringExtra("can_ransom_copy");
    }

    /**
     * Fills a fixed three-row list of the current user's certificate type, certificate number and
     * phone taken from UserManager, shown read-only in the form.
     */
    private void initView() {
        mPersonalInfoListAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<>());
        mRlvPersonalInfoList.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRlvPersonalInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvPersonalInfoList.setAdapter(mPersonalInfoListAdapter);
        List<ProductDetailItemBean> newItemList = new ArrayList<>();
        newItemList.add(new ProductDetailItemBean("证件类型：", UserManager.getInstance().getUserCertificateName(), false));
        newItemList.add(new ProductDetailItemBean("证件号码：", UserManager.getInstance().getUserCardNum(), false));
        newItemList.add(new ProductDetailItemBean("联系电话：", UserManager.getInstance().getPhone(), false));
        mPersonalInfoListAdapter.setNewData(newItemList);
    }

    /**
     * Called from onCreate and again after each successful refresh, so it must be safe to repeat;
     * it overwrites texts and re-derives mCurrStatus from the bean.
     */
    private void initData() {
        if (mTransListBean != null) {
            if (mTransListBean.getPurchase() != null) {
                // The resource string is a format template; the formatted redeemable count is
                // inserted and the result parsed as HTML, so markup in the template is rendered.
                mTvOwnShare.setText(Html.fromHtml(StringUtils.format(StringUtils.getString(R.string.own_share_notice_msg), "" + AmountFormatUtils.format(new BigDecimal(mTransListBean.getPurchase().getCan_ransom_copy()), false))));
            }
            // The refusal reason is always written, but mTvFailReason is only made visible by
            // showViewByStatus in the refused state.
            mTvFailReason.setText("未通过原因:\n" + mTransListBean.getRefuse_reason());
            mTvStatusApplyCopy.setText(AmountFormatUtils.formatWithComma(String.valueOf(mTransListBean.getRansom_copy()), false));
            Glide.with(mRivStatusApplyCopyImg)
                    .load(mTransListBean.getSign_picture())
                    .into(mRivStatusApplyCopyImg);
            // Example: a check status of 2 selects the refused layout with a red status text and a
            // visible "reapply" button; a value outside -1 to 3 matches no case and leaves
            // visibility unchanged.
            mCurrStatus = mTransListBean.getCheck_status();
            showViewByStatus();
        } else {
            // Without a list bean, showViewByStatus is not called, so the layout keeps the
            // visibility it was inflated with and only the redeemable-share text is set when
            // given.
            if (!TextUtils.isEmpty(mtransCan_ransom_copy)) {
                mTvOwnShare.setText(Html.fromHtml(StringUtils.format(StringUtils.getString(R.string.own_share_notice_msg), AmountFormatUtils.format(mtransCan_ransom_copy, false))));
            }
        }
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            finish();
        });
        // Pull-to-refresh calls http_GetRansomDetailRes, which always finishes the refresh itself,
        // either at once or when the request ends.
        mSrlRefreshContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                http_GetRansomDetailRes();
            }
        });
    }

    //申请赎回
    private void http_ransomConfirm() {
        // mSignFilePath is set only after a signature event has been saved to disk, so submitting
        // before signing stops here with a toast asking for a signature.
        if (TextUtils.isEmpty(mSignFilePath)) {
            ToastUtils.showShort("请添加签名");
            return;
        }
        // Two-step submit: the signature file is uploaded first, and only its returned URL is
        // placed in the application body sent afterwards.
        UploadFileManager.getInstance().uploadFile(mSignFilePath, new UploadFileManager.OnUploadFileCallBack() {
            @Override
            public void onStart(File file) {
                startLoading();
            }

            @Override
            public void onUploadFileSuccess(String fileName, String fileUrl) {
                // The upload spinner is hidden before the apply request starts; the observer below
                // shows and hides its own loading through startLoading and endLoading.
                endLoading();
                //上传图片成功，进行下一步上传
                RansomApplyBody mBody = new RansomApplyBody();
                mBody.setProduct_id(mTransProductId);
                mBody.setMain_id(mTransMainId);
                mBody.setSign_url(fileUrl);
                // The share text is read when the upload succeeds, not when the button was tapped,
                // so edits made during the upload are what gets sent.
                mBody.setRansom_copy(mEtInputApplyShare.getText().toString());
                // bindToLifecycle ties the request to this activity so it is dropped if the screen
                // goes away before the response arrives.
                RxObservable.getObservable(RxObservable.createService(Api.class).http_ransomApply(mBody), bindToLifecycle())
                        .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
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
                            protected void _onSuccess(MrytBaseResponse<Object> response) {
                                ToastUtils.showShort("申请成功");
                                // On success the screen closes; errors fall through to
                                // MrytBaseObserver's default handling and the screen stays open.
                                finish();
                            }
                        });
            }

            @Override
            public void onUploadFileFail(String message) {
                // A failed upload only hides the loading; no apply request is made and
                // mSignFilePath is kept for another try.
                endLoading();
            }
        });
    }

    /**
     * 根据状态显示控件
     */
    private void showViewByStatus() {
        // Each case sets the same group of views, so adding a status means setting all of them, or
        // stale visibility from the previous state remains.
        switch (mCurrStatus) {
            case APPLY_STATUS_DEFAULT:              //默认
                //审核状态的Container
                mLlApprovalStatusContainer.setVisibility(View.GONE);
                //审核状态
                mTvReviewStatusMsg.setVisibility(View.GONE);
                mTvReviewStatusMsg.setText("");
                mTvReviewStatusMsg.setTextColor(ColorUtils.getColor(R.color.color_333333));
                mTvFailReason.setVisibility(View.GONE);
                //申请container
                mLlRedemptionApplicationContainer.setVisibility(View.VISIBLE);
                //状态申请份额和凭证的container
                mLlStatusApplyCopyContainer.setVisibility(View.GONE);
                //继续申请/重新申请
                mTvContinuePurchase.setVisibility(View.VISIBLE);
                mTvContinuePurchase.setText("提交申请");
                break;
            case APPLY_STATUS_CHECKING:             //审核中
                //审核状态的Container
                mLlApprovalStatusContainer.setVisibility(View.VISIBLE);
                //审核状态
                mTvReviewStatusMsg.setVisibility(View.VISIBLE);
                mTvReviewStatusMsg.setText("审核中");
                mTvReviewStatusMsg.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                mTvFailReason.setVisibility(View.GONE);
                //申请container
                mLlRedemptionApplicationContainer.setVisibility(View.GONE);
                //状态申请份额和凭证的container
                mLlStatusApplyCopyContainer.setVisibility(View.VISIBLE);
                //继续申请/重新申请
                mTvContinuePurchase.setVisibility(View.GONE);
                mTvContinuePurchase.setText("提交申请");
                break;
            case APPLY_STATUS_SUCCESS:              //已通过
                //审核状态的Container
                mLlApprovalStatusContainer.setVisibility(View.VISIBLE);
                //审核状态
                mTvReviewStatusMsg.setVisibility(View.VISIBLE);
                mTvReviewStatusMsg.setText("已通过");
                mTvReviewStatusMsg.setTextColor(ColorUtils.getColor(R.color.color_009688));
                mTvFailReason.setVisibility(View.GONE);
                //申请container
                mLlRedemptionApplicationContainer.setVisibility(View.GONE);
                //状态申请份额和凭证的container
                mLlStatusApplyCopyContainer.setVisibility(View.VISIBLE);
                //继续申请/重新申请
                mTvContinuePurchase.setVisibility(View.GONE);
                mTvContinuePurchase.setText("提交申请");
                break;
            case APPLY_STATUS_FAIL:                 //未通过
                //审核状态的Container
                mLlApprovalStatusContainer.setVisibility(View.VISIBLE);
                //审核状态
                mTvReviewStatusMsg.setVisibility(View.VISIBLE);
                mTvReviewStatusMsg.setText("未通过");
                mTvReviewStatusMsg.setTextColor(ColorUtils.getColor(R.color.color_E80E0E));
                mTvFailReason.setVisibility(View.VISIBLE);
                //申请container
                mLlRedemptionApplicationContainer.setVisibility(View.GONE);
                //状态申请份额和凭证的container
                mLlStatusApplyCopyContainer.setVisibility(View.VISIBLE);
                //继续申请/重新申请
                mTvContinuePurchase.setVisibility(View.VISIBLE);
                // Only the refused state shows the button with a different label; the click
                // handler checks mCurrStatus rather than this text.
                mTvContinuePurchase.setText("重新申请");
                break;
            case APPLY_STATUS_PAIDBACK:             //已回款
                //审核状态的Container
                mLlApprovalStatusContainer.setVisibility(View.VISIBLE);
                //审核状态
                mTvReviewStatusMsg.setVisibility(View.VISIBLE);
                mTvReviewStatusMsg.setText("已回款");
                mTvReviewStatusMsg.setTextColor(ColorUtils.getColor(R.color.color_00AEC3));
                mTvFailReason.setVisibility(View.GONE);
                //申请container
                mLlRedemptionApplicationContainer.setVisibility(View.GONE);
                //状态申请份额和凭证的container
                mLlStatusApplyCopyContainer.setVisibility(View.VISIBLE);
                //继续申请/重新申请
                mTvContinuePurchase.setVisibility(View.GONE);
                mTvContinuePurchase.setText("已放款");
                break;
        }
    }

    /**
     * 签名回调监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerElectronicSignatureEvent(ElectronicSignatureEvent event) {
        // Runs on the main thread per the subscription mode; a null event or bitmap is ignored,
        // leaving any earlier signature and path in place.
        if (event == null || event.getSignatureBitmap() == null) return;
        mRivElectronicSignature.setImageBitmap(event.getSignatureBitmap());
        mTvSignatureNotice.setVisibility(View.GONE);
        // With no scheduler given, the save below runs synchronously on this main-thread call
        // before the method returns.
        Observable.just(event.getSignatureBitmap())
                .flatMap(new Function<Bitmap, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                        // The bitmap is written as a JPEG into the device album, and that file's
                        // absolute path is what later gets uploaded.
                        File destFile = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                        if (destFile != null) {
                            return Observable.just(destFile.getAbsolutePath());
                        }
                        return null;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        // An empty path leaves mSignFilePath unchanged, so a previous signature
                        // file stays in use.
                        if (!TextUtils.isEmpty(path)) {
                            mSignFilePath = path;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A new application has no redemption to fetch yet, so its refresh only ends. Once a list bean
     * exists, its own id is used.
     */
    private void http_GetRansomDetailRes() {
        if (mTransListBean == null) {
            mSrlRefreshContainer.finishRefresh();
            return;
        }
        // The detail request is keyed by the record's own id, not by the product, purchase or main
        // ids read from the intent.
        String mId = String.valueOf(mTransListBean.getId());
        RxObservable.getObservable(RxObservable.createService(Api.class).http_GetRansomDetailRes(mId), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<RansomDetailRes>>() {
                    @Override
                    protected void _onSuccess(MrytBaseResponse<RansomDetailRes> response) {
                        // The refresh is ended as successful before the payload is checked, so a
                        // response without a ransom record still stops the spinner.
                        mSrlRefreshContainer.finishRefresh(true);
                        // Only a non-null ransom record replaces the current bean; initData then
                        // redraws texts, the signature image and the status layout from it.
                        if (response.getData().getRansom() != null) {
                            mTransListBean = response.getData().getRansom();
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(MrytErrorMsg mrytErrorMsg) {
                        super._onError(mrytErrorMsg);
                        mSrlRefreshContainer.finishRefresh(false);
                    }
                });
    }
}
