/*
 * Shows the fundraising account of a chosen subscription, collects one or more bank-card transfer
 * rows and payment-voucher images, and submits them as a purchase confirmation. onCreate reads the
 * parcelable subscription item from the intent before initData, because initData reads it. It then
 * builds the three RecyclerView adapters, fills them with defaults and wires their listeners in
 * that order. Voucher images enter through onActivityResult from the gallery picker and leave
 * through adapter delete callbacks or a LookLargeImgDeleteEvent. Submitting uploads the local
 * images first, and only on upload success sends the card rows with the returned URLs; a
 * successful response hands the total amount back to the caller through setResult.
 */
package com.torsavik.app.view.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.R;
import com.torsavik.app.event.LookLargeImgDeleteEvent;
import com.torsavik.app.manager.UploadFileManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.itembean.ProductDetailItemBean;
import com.torsavik.app.model.itembean.SubscribeQualifiedAddBankCardItemBean;
import com.torsavik.app.model.itembean.SubscribeQualifiedProofAssetsItemBean;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.view.activity.LookLargeImgActivity;
import com.torsavik.app.view.adapter.recy.ProductDetailBasicInfoRecyAdapter;
import com.torsavik.app.view.adapter.recy.SubscribeQualifiedAddBankCardRecyAdapter;
import com.torsavik.app.view.adapter.recy.SubscribeQualifiedPaymentVoucherRecyAdapter;
import com.torsavik.app.view.dialog.AppMsgDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.BigDecimalUtils;
import com.obmevan.common.utils.EditTextUtils;
import com.obmevan.common.utils.GlideEngine;
import com.obmevan.common.widgets.MrytTitleBarView;
import com.obmevan.common.widgets.badgeview.QBadgeView;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyGridLayoutManager;
import com.obmevan.common.widgets.recyclerViewLayoutManager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合格客户认定流程——认申购金额（录入凭证）
 */
public class SubscribeQualifiedAmountActivity extends BaseActivity {


    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mRlvTradeInfoList)
    RecyclerView mRlvTradeInfoList;
    @BindView(R.id.mRlvPaymentVoucher)
    RecyclerView mRlvPaymentVoucher;
    @BindView(R.id.mTvAddBankCard)
    TextView mTvAddBankCard;
    @BindView(R.id.mTvAddBankCardMsg)
    TextView mTvAddBankCardMsg;
    @BindView(R.id.mRlvAddCardList)
    RecyclerView mRlvAddCardList;
    @BindView(R.id.mTvContactInvestManager)
    TextView mTvContactInvestManager;
    @BindView(R.id.mTvSubmit)
    TextView mTvSubmit;

    /**
     * Adapters created in initView. The card rows are read back at submit time, and the voucher
     * list mixes picked images with a single add placeholder, which isAddItem tells apart.
     */
    SubscribeQualifiedAddBankCardRecyAdapter mAddBankCardAdapter;
    ProductDetailBasicInfoRecyAdapter mTradeInfoAdapter;
    SubscribeQualifiedPaymentVoucherRecyAdapter mPaymentVoucherAdapter;
    /**
     * Red dot on the title bar's right text view, shown or hidden by http_getMessageList according
     * to the server's message count.
     */
    QBadgeView mQbadgeView;
    /**
     * 申购信息item
     */
    private PrrchaseListRes.ListBean mTransListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_subscribe_qualified_amount);
        // ADJUST_PAN shifts the window instead of resizing it, so a focused amount field in the
        // card list stays on screen when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //初始化 控件框架
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        //获取上个页面传来的数据
        getIntentData();
        //初始化布局
        initView();
        //初始化数据
        initData();
        //初始化事件
        initEvent();

        //获取消息列表（获取消息列表，返回的是消息列表里面的总条数）
        http_getMessageList();
    }


    /**
     * One handler serves three clickable views. Add-card appends a row of four empty strings for
     * the user to fill; submit runs the checks and the upload in http_purchaseConfirm.
     */
    @OnClick({R.id.mTvAddBankCard, R.id.mTvContactInvestManager, R.id.mTvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAddBankCard:
                //添加银行卡转账金额
                mAddBankCardAdapter.addData(new SubscribeQualifiedAddBankCardItemBean("", "", "", ""));
                break;
            case R.id.mTvContactInvestManager:
                //打电话给投资经理
                UserManager.getInstance().callManagerPhone(this);
                break;
            case R.id.mTvSubmit:
                //上传图片并保存申购信息到服务端
                http_purchaseConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early, so backing out of the gallery leaves the voucher list
        // unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                //打开相册回调
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                // New images are inserted at index 0, ahead of the existing ones, so the add
                // placeholder from initData stays last; for example, [add] plus two picks becomes
                // [img1, img2, add].
                if (localMediaList != null && localMediaList.size() > 0) {
                    //有选择图片
                    List<SubscribeQualifiedProofAssetsItemBean> itemBeanList = new ArrayList<>();
                    for (LocalMedia localMedia : localMediaList) {
                        //压缩路径
                        String selectedImagePath;
                        // The compressed path is preferred because compress(true) is set when the
                        // picker opens; the original path is the fallback when no compressed file
                        // was produced.
                        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                            selectedImagePath = localMedia.getCompressPath();
                        } else {
                            //原图路径
                            selectedImagePath = localMedia.getPath();
                        }
                        // false marks this as a real image (isAddItem false), which the submit and
                        // viewer loops rely on to skip the placeholder.
                        SubscribeQualifiedProofAssetsItemBean itemBean = new SubscribeQualifiedProofAssetsItemBean(selectedImagePath, null, false);
                        itemBeanList.add(itemBean);
                    }
                    //添加图片到适配器中
                    mPaymentVoucherAdapter.addData(0, itemBeanList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // Unregistering here balances the register in onCreate, so events stop reaching an
        // activity that is being destroyed.
        super.onDestroy();
    }

    /**
     * 获取上个页面传来的数据
     */
    private void getIntentData() {
        // Callers must supply this extra: initData and http_purchaseConfirm read the bean and its
        // product and main objects without a null check.
        mTransListBean = getIntent().getParcelableExtra("prrchaselistres_listbean");
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Each list starts with an empty backing list here; initData then replaces the contents
        // with setNewData.
        mTradeInfoAdapter = new ProductDetailBasicInfoRecyAdapter(new ArrayList<>());
        mRlvTradeInfoList.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvTradeInfoList.setItemAnimator(new DefaultItemAnimator());
        mRlvTradeInfoList.setAdapter(mTradeInfoAdapter);

        mPaymentVoucherAdapter = new SubscribeQualifiedPaymentVoucherRecyAdapter(new ArrayList<>());
        // Vouchers appear as a three-column grid.
        mRlvPaymentVoucher.setLayoutManager(new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRlvPaymentVoucher.setItemAnimator(new DefaultItemAnimator());
        mRlvPaymentVoucher.setAdapter(mPaymentVoucherAdapter);

        mAddBankCardAdapter = new SubscribeQualifiedAddBankCardRecyAdapter(new ArrayList<>());
        mRlvAddCardList.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRlvAddCardList.setItemAnimator(new DefaultItemAnimator());
        mRlvAddCardList.setAdapter(mAddBankCardAdapter);

        //添加消息红点控件
        mQbadgeView = new QBadgeView(this);
        //绑定TextView(你想要在数字角标显示在哪个View上面)
        mQbadgeView.bindTarget(mMtbvTitle.getRightTextView());
        mQbadgeView.setBadgeBackgroundColor(ColorUtils.getColor(R.color.color_F50E3F));
        mQbadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        mQbadgeView.setBadgeTextColor(ColorUtils.getColor(R.color.white));
        //消息数 -1（表示 小红点 不展示数字）
        mQbadgeView.setBadgeNumber(-1);
        mQbadgeView.setGravityOffset(5, 8, true);
        mQbadgeView.setShowShadow(false);
        mQbadgeView.setBadgeTextSize(8, true);
        //消息不可见
        mQbadgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //申购产品信息
        if (mTransListBean.getProduct() != null) {
            // Three label/value rows taken from the product's fundraising account; if the product
            // is absent, the whole block is skipped and the list stays empty.
            List<ProductDetailItemBean> tradeInfoItemList = new ArrayList<>();
            tradeInfoItemList.add(new ProductDetailItemBean("募集账户：", mTransListBean.getProduct().getRaise_account(), true));
            tradeInfoItemList.add(new ProductDetailItemBean("募集账号：", mTransListBean.getProduct().getRaise_account_number(), true));
            tradeInfoItemList.add(new ProductDetailItemBean("银行名称：", mTransListBean.getProduct().getBank(), true));
            mTradeInfoAdapter.setNewData(tradeInfoItemList);
        }
        //展示凭证列表默认item（上传凭证item）
        List<SubscribeQualifiedProofAssetsItemBean> proofAssetsItemList = new ArrayList<>();
        // true marks the only starting item as the add placeholder, whose tap reaches onItemAdd
        // and opens the gallery.
        SubscribeQualifiedProofAssetsItemBean proofAssetsItem = new SubscribeQualifiedProofAssetsItemBean(null, null, true);
        proofAssetsItemList.add(proofAssetsItem);
        mPaymentVoucherAdapter.setNewData(proofAssetsItemList);
        //初始化 银行卡转账（默认添加一条）
        List<SubscribeQualifiedAddBankCardItemBean> addBankCardList = new ArrayList<>();
        // One blank card row is shown by default. Rows can be added or deleted, including this
        // one, which is why submit checks for an empty list.
        addBankCardList.add(new SubscribeQualifiedAddBankCardItemBean("", "", "", ""));
        mAddBankCardAdapter.setNewData(addBankCardList);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> {
            //关闭这个 Activity
            finish();
        });

        // showNow commits the message dialog at once under the given tag.
        mMtbvTitle.setOnRightBtnClickListener(view -> {
            //消息中心（应用内消息）
            AppMsgDialogFragment.newInstance()
                    .showNow(getSupportFragmentManager(), "AppMsgDialogFragment");
        });

        //银行卡 适配器 点击了删除按钮
        mAddBankCardAdapter.setOnItemDeleteClickListener((position, addBankCardItemBean) -> mAddBankCardAdapter.remove(position));
        //支付凭证 适配器 按钮的点击事件
        mPaymentVoucherAdapter.setOnProofAssetsItemClickListener(new SubscribeQualifiedPaymentVoucherRecyAdapter.OnProofAssetsItemClickListener() {
            // The placeholder's tap opens the picker; the picked images come back through
            // onActivityResult.
            @Override
            public void onItemAdd(int position, SubscribeQualifiedProofAssetsItemBean proofAssetsItemBean) {
                openPhotoToAddProofAssets();
            }

            @Override
            public void onItemClick(int position, SubscribeQualifiedProofAssetsItemBean proofAssetsItemBean) {
                //查看大图
                List<String> imageList = new ArrayList<>();
                // Only real images go into the viewer list. Because the placeholder is always
                // last, an image's adapter position equals its index in this list: with [img1,
                // img2, add], tapping img2 passes position 1, and imageList[1] is img2.
                for (SubscribeQualifiedProofAssetsItemBean mUploadImgEntity : mPaymentVoucherAdapter.getData()) {
                    if (!mUploadImgEntity.isAddItem()) {
                        //拿到所有添加的图片
                        imageList.add(mUploadImgEntity.getLocalImgPath());
                    }
                }

                Intent intent = new Intent(SubscribeQualifiedAmountActivity.this, LookLargeImgActivity.class);
                intent.putStringArrayListExtra("image_list", (ArrayList<String>) imageList);
                intent.putExtra("curr_position", position);
                ActivityUtils.startActivity(intent);
            }

            // Removes by adapter position here; a delete made in the large-image viewer removes by
            // path instead, in listenerLookLargeImgDeleteEvent.
            @Override
            public void onItemDelete(int position, SubscribeQualifiedProofAssetsItemBean proofAssetsItemBean) {
                //删除图片
                mPaymentVoucherAdapter.remove(position);
            }
        });
    }

    /**
     * 打开相册
     * 选择图片上传-{@link #mPaymentVoucherAdapter} 添加item 按钮
     */
    private void openPhotoToAddProofAssets() {
        // Each pick allows 1 to 9 images, but onActivityResult adds every returned image with no
        // overall limit, so repeated picks keep growing the list. The picker returns under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                // 外部传入图片加载引擎
                .imageEngine(GlideEngine.createGlideEngine())
                //是否显示拍照按钮
                .isCamera(true)
                //动画效果
                .isZoomAnim(true)
                //最小可选择数量
                .minSelectNum(1)
                //最大可选择数量
                .maxSelectNum(9)
                //是否压缩 & 压缩图片最小限制
                .compress(true)
                .minimumCompressSize(20)
                //开启可预览
                .previewImage(true)
                //是否可裁剪
                .enableCrop(false)
                //结果回调 onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 上传图片（有可能多张），并保存申购图片，申购 回调 中
     */
    private void http_purchaseConfirm() {
        //没有银行卡转账项
        if (mAddBankCardAdapter.getData().size() <= 0) {
            // Checks run in this order: at least one card row, then at least one real image, then
            // the fields of each card row, which are checked only after the upload succeeds.
            ToastUtils.showShort("请输入银行卡转账金额");
            return;
        }

        //校验 图片凭证 数据
        if (mPaymentVoucherAdapter.getData().size() == 0) {
            // The add placeholder counts toward this size, so the loop below is what actually
            // requires at least one real image.
            ToastUtils.showShort("请上传支付凭证");
            return;
        }

        //是否已添加图片
        boolean hasPic = false;
        for (SubscribeQualifiedProofAssetsItemBean proofAssetsItem : mPaymentVoucherAdapter.getData()) {
            if (!proofAssetsItem.isAddItem()) {
                hasPic = true;
                break;
            }
        }

        if (!hasPic) {
            ToastUtils.showShort("请上传支付凭证");
            return;
        }

        //需要上传的 图片集合
        List<String> needUploadImgList = new ArrayList<>();
        // Paths are gathered in list order, newest picks first, and the uploaded URLs are passed
        // on in the order the upload manager returns them.
        for (SubscribeQualifiedProofAssetsItemBean proofAssetsItem : mPaymentVoucherAdapter.getData()) {
            if (!proofAssetsItem.isAddItem()) {
                //获取添加的图片,添加到图片的集合中
                needUploadImgList.add(proofAssetsItem.getLocalImgPath());
            }
        }
        //上传文件 管理类
        UploadFileManager.getInstance().uploadImgFileList(needUploadImgList, new UploadFileManager.OnUploadFileListCallBack() {
            @Override
            public void onStart(List<String> needUploadFilePath) {
                // The loading indicator shown here is cleared in both onUploadFileSuccess and
                // onUploadFileFail.
                startLoading();
            }

            @Override
            public void onUploadFileSuccess(List<String> resUploadUrl) {
                endLoading();
                //上传银行卡转账 和 支付凭证——也就是购买产品(转账到募集账户）的参数
                PurchaseConfirmBody http_purchaseConfirm_param = new PurchaseConfirmBody();
                //银行卡转账卡支持多个转账卡,支持输入多个转账卡号,并输入对应的金额
                List<PurchaseConfirmBody.CardInfoBean> cardInfoList = new ArrayList<>();

                // The total is summed as a decimal string starting from "0"; for example, rows of
                // 1000.50 and 2000 give "1000.50" and then "3000.50".
                String totalAmount = "0";
                for (SubscribeQualifiedAddBankCardItemBean addCardItem : mAddBankCardAdapter.getData()) {

                    totalAmount = BigDecimalUtils.getInstance().add(totalAmount, addCardItem.getPayAmount()).toString();

                    //先校验
                    if (TextUtils.isEmpty(addCardItem.getPayAmount()) || TextUtils.isEmpty(addCardItem.getPayBankName()) ||
                            TextUtils.isEmpty(addCardItem.getPayBankNum()) || TextUtils.isEmpty(addCardItem.getPayUserName())) {
                        // This check runs inside the upload callback, so the images are already
                        // uploaded when it fails. Any incomplete row stops the whole submission,
                        // and no purchase request is sent.
                        ToastUtils.showShort("请填入银行卡信息");
                        return;
                    }

                    //每一个转账卡的信息
                    PurchaseConfirmBody.CardInfoBean cardInfoBean = new PurchaseConfirmBody.CardInfoBean();
                    //设置银行卡 金额
                    cardInfoBean.setAmount(addCardItem.getPayAmount());
                    //设置银行卡 银行名称
                    cardInfoBean.setBank(addCardItem.getPayBankName());
                    //设置银行卡 号码
                    cardInfoBean.setCard(addCardItem.getPayBankNum());
                    //设置银行卡 持有人姓名
                    cardInfoBean.setName(addCardItem.getPayUserName());
                    // One CardInfoBean per row, in the same order as the rows on screen.
                    cardInfoList.add(cardInfoBean);
                }

                //参数的设置
                //设置 产品总转账金额
                http_purchaseConfirm_param.setAmount(totalAmount);
                //设置 银行卡转账信息
                http_purchaseConfirm_param.setCard_info(cardInfoList);
                //设置 图片地址
                http_purchaseConfirm_param.setPay_proof(resUploadUrl);
                //设置 合格客户认定 id
                http_purchaseConfirm_param.setMain_id(mTransListBean.getMain().getMain_id());
                //设置 子账户id
                http_purchaseConfirm_param.setSub_id(mTransListBean.getSub_id());


                //网络请求，回调
                RxObservable.getObservable(RxObservable.createService(Api.class).http_purchaseConfirm(http_purchaseConfirm_param), bindToLifecycle())
                        .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {

                    // The base observer's loading hooks also drive this activity's own loading
                    // indicator for the duration of the purchase request.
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

                    // The summed amount string goes back to the caller under amount_key with
                    // RESULT_OK, and the screen closes.
                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        //结果回调到上个页面
                        Intent data = new Intent();
                        //认申购金额
                        data.putExtra("amount_key", http_purchaseConfirm_param.getAmount());
                        //结果码
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public void onUploadFileFail(String msg) {
                // An upload failure clears the loading indicator and shows the message; no
                // purchase request is made.
                endLoading();
                ToastUtils.showShort(msg);
            }
        });

    }


    ///////////////////////////////////手机消息事件////////////////////////////////


    /**
     * 获取消息列表
     */
    private void http_getMessageList() {
        //网络请求，回调
        RxObservable.getObservable(RxObservable.createService(Api.class).http_getMessageList(0, 20), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<MessageListDataRes>>() {

            // Only the total count is used; the 20 returned items are ignored, and the badge shows
            // a dot without a number.
            @Override
            protected void _onSuccess(MrytBaseResponse<MessageListDataRes> messageListDataResMrytBaseResponse) {
                //消息数量
                int messageNum = messageListDataResMrytBaseResponse.getData().getCount();
                //根据消息数量显示红点
                if (messageNum > 0) {
                    //消息可见
                    mQbadgeView.setVisibility(View.VISIBLE);
                } else {
                    //消息不可见
                    mQbadgeView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * EventBus事件分发（看了大图之后，图片删除了，适配器也要把相应的图片删除）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLookLargeImgDeleteEvent(LookLargeImgDeleteEvent lookLargeImgDeleteEvent) {
        //看了大图之后，图片删除了，适配器也要把相应的图片删除
        if (lookLargeImgDeleteEvent == null || TextUtils.isEmpty(lookLargeImgDeleteEvent.getImgPath())) {
            // A null event or an empty path is ignored before the search.
            return;
        }
        //对比 图片的地址 一样的话，移除（对应显示不同的图片）
        for (int i = 0; i < mPaymentVoucherAdapter.getData().size(); i++) {
            SubscribeQualifiedProofAssetsItemBean proofAssetsItemBean = mPaymentVoucherAdapter.getData().get(i);
            // Only the first item with a matching local path is removed, and the break stops the
            // loop before the removal shifts the indices; if the same image was picked twice, one
            // copy remains.
            if (TextUtils.equals(proofAssetsItemBean.getLocalImgPath(), lookLargeImgDeleteEvent.getImgPath())) {
                mPaymentVoucherAdapter.remove(i);
                break;
            }
        }
    }


    /**
     * 提供统一的方法处理，软键盘隐藏显示
     *
     * @param ev 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when EditTextUtils decides the touch falls
        // outside the focused view. The event is then always passed to super, so normal dispatch
        // continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditTextUtils.isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


}
