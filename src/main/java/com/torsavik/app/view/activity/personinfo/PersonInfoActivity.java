/*
 * Shows the signed-in user's cached profile from UserManager, lets the user pick a new avatar and
 * edit the text fields, and sends the changes to the server. onResume fills the views through
 * initView and asks UserManager to refetch, except on the one resume after the picture picker,
 * which onActivityResult marks with mSkipNextRefresh. A picked image is shown at once and uploaded
 * through UploadFileManager. The returned server path goes to the avatar endpoint; on success the
 * cached avatar is updated, the views are redrawn and a UserHeadImgUpdateSuccessEvent is posted.
 * The title bar's right button validates the phone fields, submits the text fields, then refetches
 * the profile and closes the screen however the refetch ends.
 */
package com.torsavik.app.view.activity.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.torsavik.app.R;
import com.torsavik.app.event.UserHeadImgUpdateSuccessEvent;
import com.torsavik.app.manager.UploadFileManager;
import com.torsavik.app.manager.UserManager;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.req.UpdateUserAvatarBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.utils.GlideEngine;
import com.obmevan.common.widgets.CircleImageView;
import com.obmevan.common.widgets.MrytTitleBarView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.mMtbvTitle)
    MrytTitleBarView mMtbvTitle;
    @BindView(R.id.mCivUserHead)
    CircleImageView mCivUserHead;
    @BindView(R.id.mFlHeadImgContainer)
    FrameLayout mFlHeadImgContainer;
    @BindView(R.id.mTvUserName)
    EditText mTvUserName;
    @BindView(R.id.mRlUserNameContainer)
    RelativeLayout mRlUserNameContainer;
    @BindView(R.id.mTvUserGender)
    TextView mTvUserGender;
    @BindView(R.id.mRlUserGenderContainer)
    RelativeLayout mRlUserGenderContainer;
    @BindView(R.id.mTvUserAddress)
    EditText mTvUserAddress;
    @BindView(R.id.mRlUserAddressContainer)
    RelativeLayout mRlUserAddressContainer;
    @BindView(R.id.mTvUserCommonPhoneNum)
    EditText mTvUserCommonPhoneNum;
    @BindView(R.id.mRlUserCommonPhoneNumContainer)
    RelativeLayout mRlUserCommonPhoneNumContainer;
    @BindView(R.id.mTvUserSparePhoneNum)
    EditText mTvUserSparePhoneNum;
    @BindView(R.id.mRlUserSparePhoneNumContainer)
    RelativeLayout mRlUserSparePhoneNumContainer;
    @BindView(R.id.mTvUserCertificate)
    TextView mTvUserCertificate;
    @BindView(R.id.mRlUserCertificateContainer)
    RelativeLayout mRlUserCertificateContainer;

    /**
     * Set in onActivityResult for the picker request and cleared by the next onResume. Without it,
     * that resume would run initView, which reloads the cached avatar over the just-picked preview
     * before the upload has finished.
     */
    private boolean mSkipNextRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must come before initEvent, which reads mMtbvTitle; called the other way round,
        // that field would still be null.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView and the refresh run on every resume except the one right after the picture
        // picker, so changes made in EditGenderActivity,
        // EditCertificateActivity or EditEmergencyContactActivity show on return. It also
        // overwrites any unsaved typing in the text fields.
        if (mSkipNextRefresh) {
            mSkipNextRefresh = false;
        } else {
            initView();
            UserManager.getInstance().http_getUserInfo(this, false, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the result code is checked, so a cancelled pick also skips one refresh.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            mSkipNextRefresh = true;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        String path = null;
                        // Each item overwrites path, so the last item wins; maxSelectNum(1) in
                        // openPhotoToEditUserHead limits the list to one. The compressed file is
                        // preferred because compress(true) is requested, with the original path as
                        // the fallback.
                        for (LocalMedia localMedia : selectList) {
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getPath();
                            }
                        }
                        // The preview is shown before the upload starts. If the upload fails,
                        // onUploadFileFail only hides the loading indicator, so the picked image
                        // stays on screen.
                        Glide.with(mCivUserHead).load(path).into(mCivUserHead);
                        uploadUserHeadImg(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.mFlHeadImgContainer, R.id.mRlUserNameContainer,
            R.id.mRlUserGenderContainer, R.id.mRlUserAddressContainer,
            R.id.mRlUserCommonPhoneNumContainer, R.id.mRlUserSparePhoneNumContainer,
            R.id.mRlUserCertificateContainer, R.id.mRlEmergencyContactContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mFlHeadImgContainer://换头像
                openPhotoToEditUserHead();
                break;
            // Name, address and both phone rows do nothing on click; their values are typed
            // straight into EditTexts and saved through the title bar's right button.
            case R.id.mRlUserNameContainer://姓名
                break;
            case R.id.mRlUserGenderContainer://性别
                ActivityUtils.startActivity(new Intent(PersonInfoActivity.this, EditGenderActivity.class));
                break;
            case R.id.mRlUserAddressContainer://住址
                break;
            case R.id.mRlUserCommonPhoneNumContainer://常用手机号
                break;
            case R.id.mRlUserSparePhoneNumContainer://备用手机号
                break;
            case R.id.mRlUserCertificateContainer://证件
                ActivityUtils.startActivity(new Intent(PersonInfoActivity.this, EditCertificateActivity.class));
                break;
            case R.id.mRlEmergencyContactContainer://紧急联系人
                ActivityUtils.startActivity(new Intent(PersonInfoActivity.this, EditEmergencyContactActivity.class));
                break;
            default:
                break;
        }
    }

    @BindView(R.id.mTvEmergencyContact)
    TextView mTvEmergencyContact;
    @BindView(R.id.mRlEmergencyContactContainer)
    RelativeLayout mRlEmergencyContactContainer;

    /**
     * Reads only values UserManager has cached and makes no request of its own. Because every
     * EditText is set again here, it replaces whatever the user has typed.
     */
    private void initView() {
        Glide.with(mCivUserHead)
                .load(UserManager.getInstance().getUserHeadImg())
                .error(R.color.color_f5f5f5)
                .into(mCivUserHead);
        mTvUserName.setText(UserManager.getInstance().getUserName());
        // Only the exact string "1" gives the first label; any other value, including null, gives
        // the second.
        if (TextUtils.equals(UserManager.getInstance().getUserSex(), "1")) {
            mTvUserGender.setText("男");
        } else {
            mTvUserGender.setText("女");
        }
        // The default of 1 covers a missing or unparsable type: Integer.valueOf throws
        // NumberFormatException for null or "abc", the catch keeps 1, and the first label shows.
        // Any number other than 1 to 3 leaves the label empty, so the text starts with two spaces
        // before the card number.
        int userCertificateType = 1;
        try {
            userCertificateType = Integer.valueOf(UserManager.getInstance().getUserCertificateType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userCertificateStr = "";
        switch (userCertificateType) {
            case 1:
                userCertificateStr = "身份证";
                break;
            case 2:
                userCertificateStr = "护照";
                break;
            case 3:
                userCertificateStr = "营业执照";
                break;
            default:
                break;
        }
        mTvUserCertificate.setText(userCertificateStr + "  " + UserManager.getInstance().getUserCardNum());
        mTvUserAddress.setText(UserManager.getInstance().getUserAddress());
        mTvUserCommonPhoneNum.setText(UserManager.getInstance().getCommonPhoneNum());
        mTvUserSparePhoneNum.setText(UserManager.getInstance().getBackupPhoneNum());
        // Three parts joined by two spaces each. With Java string concatenation, a part that is
        // null shows as the text "null".
        mTvEmergencyContact.setText(UserManager.getInstance().getEmergencyName() + "  " +
                UserManager.getInstance().getEmergencyPhoneNum() + "  " +
                UserManager.getInstance().getEmergencyIdentity());
    }

    private void initEvent() {
        mMtbvTitle.setOnFinishClickListener(view -> finish());
        // Checks run in order, and the first failure shows a toast and returns before anything is
        // sent. The common phone is required and must pass RegexUtils.isMobileSimple; the spare
        // phone may be empty but is checked the same way when filled in.
        mMtbvTitle.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(mTvUserCommonPhoneNum.getText())){
                    ToastUtils.showShort("请输入常用手机号");
                    return;
                }
                if(!RegexUtils.isMobileSimple(mTvUserCommonPhoneNum.getText())){
                    ToastUtils.showShort("请输入正确的常用手机号");
                    return;
                }
                if(!TextUtils.isEmpty(mTvUserSparePhoneNum.getText())){
                    if(!RegexUtils.isMobileSimple(mTvUserSparePhoneNum.getText())){
                        ToastUtils.showShort("请输入正确的备用手机号");
                        return;
                    }
                }
                http_updateUserInfo();
            }
        });
    }

    /**
     * Gallery of images only, with a camera option, exactly one pick, compression on and cropping
     * off. The result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPhotoToEditUserHead() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .isZoomAnim(true)
                .minSelectNum(1)
                .maxSelectNum(1)
                .compress(true)
                .previewImage(true)
                .enableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * An empty path returns without uploading. onStart shows the loading indicator and both
     * outcomes hide it. Only success goes on to save the avatar, passing the server-side path
     * rather than the local one.
     */
    private void uploadUserHeadImg(String userHeadImgPath) {
        if (TextUtils.isEmpty(userHeadImgPath)) return;
        UploadFileManager.getInstance().uploadFile(userHeadImgPath, new UploadFileManager.OnUploadFileCallBack() {
            @Override
            public void onStart(File file) {
                startLoading();
            }

            @Override
            public void onUploadFileSuccess(String filePath, String serviceFilePath) {
                endLoading();
                http_updateUserInfo(serviceFilePath);
            }

            @Override
            public void onUploadFileFail(String filePath) {
                endLoading();
            }
        });
    }

    /**
     * Avatar-only save; the no-argument overload sends the text fields instead. An empty URL
     * returns without a request. The showLoading and hideLoading overrides pass the observer's
     * loading state on to the activity's own indicator.
     */
    private void http_updateUserInfo(String userHeadImgUrl) {
        if (TextUtils.isEmpty(userHeadImgUrl)) return;
        UpdateUserAvatarBody body = new UpdateUserAvatarBody(userHeadImgUrl);
        RxObservable.getObservable(RxObservable.createService(Api.class)
                .http_updateUserAvatar(body), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        PersonInfoActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        PersonInfoActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        // The cache is updated before initView so the redraw loads the new avatar.
                        // The event is posted last, after this screen is already showing the new
                        // image.
                        UserManager.getInstance().setUserHeadImg(userHeadImgUrl);
                        initView();
                        EventBus.getDefault().post(new UserHeadImgUpdateSuccessEvent(userHeadImgUrl));
                    }
                });
    }

    /**
     * Each field goes into the body only when its EditText is non-empty, so a cleared field is
     * left unset rather than sent as an empty string.
     */
    private void http_updateUserInfo() {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        if (!TextUtils.isEmpty(mTvUserName.getText())) {
            body.setName(mTvUserName.getText().toString());
        }
        if (!TextUtils.isEmpty(mTvUserAddress.getText())) {
            body.setAddress(mTvUserAddress.getText().toString());
        }
        if (!TextUtils.isEmpty(mTvUserCommonPhoneNum.getText())) {
            body.setCommon_phone(mTvUserCommonPhoneNum.getText().toString());
        }
        if (!TextUtils.isEmpty(mTvUserSparePhoneNum.getText())) {
            body.setBackup_phone(mTvUserSparePhoneNum.getText().toString());
        }
        RxObservable.getObservable(RxObservable.createService(Api.class)
                .http_updateUserInfo(body), bindToLifecycle())
                .subscribe(new MrytBaseObserver<MrytBaseResponse<Object>>() {
                    @Override
                    protected void showLoading() {
                        super.showLoading();
                        PersonInfoActivity.this.startLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        super.hideLoading();
                        PersonInfoActivity.this.endLoading();
                    }

                    @Override
                    protected void _onSuccess(MrytBaseResponse<Object> objectMrytBaseResponse) {
                        // After a successful save, the profile is fetched again. Both outcomes
                        // write the typed name into UserManager when it is non-empty and then
                        // finish, so the screen closes even if the refetch fails.
                        UserManager.getInstance().http_getUserInfo(PersonInfoActivity.this, false, new UserManager.OnUpdateUserInfoCallback() {
                            @Override
                            public void onSuccess() {
                                if (!TextUtils.isEmpty(mTvUserName.getText())) {
                                    UserManager.getInstance().setUserName(mTvUserName.getText().toString());
                                }
                                finish();
                            }

                            @Override
                            public void onFail() {
                                if (!TextUtils.isEmpty(mTvUserName.getText())) {
                                    UserManager.getInstance().setUserName(mTvUserName.getText().toString());
                                }
                                finish();
                            }

                            // No action is needed when the refetch starts; the observer's loading
                            // overrides already cover the save request.
                            @Override
                            public void start() {

                            }
                        });
                    }
                });
    }

}
