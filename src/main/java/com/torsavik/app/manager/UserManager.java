/*
 * Keeps the signed-in user as one JSON copy of the login response in the default SPUtils store,
 * with the token and id also saved under their own keys. Every getter reads that JSON back and
 * parses it into a new object. Every setter reads it, changes one field and writes it back through
 * login, so setters only persist after a login has stored a record. logOut wipes the store but
 * keeps two device-level keys. The class also asks for call permission before offering to dial a
 * stored phone number, and it fetches the user from the network to replace the stored user.
 */
package com.torsavik.app.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.model.Api;
import com.torsavik.app.model.res.GetUserInfoRes;
import com.torsavik.app.model.res.UserLoginRes;
import com.obmevan.common.base.BaseActivity;
import com.obmevan.common.base.BaseFragment;
import com.obmevan.common.mrytNetwork.RxObservable;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseObserver;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;
import com.obmevan.common.mrytNetwork.mrytError.MrytErrorMsg;
import com.obmevan.common.utils.RxPermissionsUtils;
import com.obmevan.common.widgets.dialog.MrytDialogUtils;

/**
 * A single shared instance holds no fields of its own; all state lives in SPUtils, so separate
 * instances would still share it.
 */
public class UserManager {
    private UserManager() {

    }

    /**
     * The nested holder class is loaded on first access, so the instance is created lazily, and
     * the JVM's class initialisation makes that creation happen once even across threads.
     */
    public static UserManager getInstance() {
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final UserManager instance = new UserManager();
    }

    /**
     * 判断用户是否登录
     *
     * @return true已登录
     */
    public boolean isUserLogin() {
        // Only checks that the stored JSON string is non-empty; it does not check that the text
        // parses or that a user or token is inside it. A response whose user was null still counts
        // as logged in after login.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("user_info_key"))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录成功
     */
    public void login(UserLoginRes res) {
        // A null res leaves the store untouched. The JSON is written even when its user is null.
        // The token and id keys are refreshed only when a user is present, so otherwise they keep
        // their earlier values.
        if (res == null) {
            return;
        }
        SPUtils.getInstance().put("user_info_key", GsonUtils.toJson(res));

        if (res.getUser() != null) {
            SPUtils.getInstance().put("user_token_key", res.getUser().getRemember_token());
            SPUtils.getInstance().put("user_id_key", res.getUser().getId());
        }
}

    /**
     * 退出登录
     */
    public boolean logOut() {
        // The user record is removed first; the clear() below then empties the rest of the store.
        SPUtils.getInstance().remove("user_info_key");
        // clear() empties the whole default SPUtils store. This also drops the token and id keys,
        // counselor_phone and any other key kept there, not just the user record. The picked
        // environment and the push device token belong to the device, not the user: they are put back.
        String netUrl = SPUtils.getInstance().getString("NETWORK_URL_KEY");
        String deviceToken = SPUtils.getInstance().getString("umeng_push_device_token");
        SPUtils.getInstance().clear();
        // blankj SPUtils returns "" for a missing key, so if either key was absent it comes back
        // as an empty string. The true flag commits the environment key synchronously, while the
        // push token on the next line uses the default asynchronous apply.
        SPUtils.getInstance().put("NETWORK_URL_KEY", netUrl, true);
        SPUtils.getInstance().put("umeng_push_device_token", deviceToken);
        // Always returns true; callers cannot learn from it whether anything was stored.
        return true;
    }

    /**
     * 获取用户登录信息
     *
     * @return null:未登录
     */
    public UserLoginRes getUserAllInfo() {
        if (isUserLogin()) {
            // Each call parses a new object, so changes made to it are not saved unless it is
            // passed back to login, which is what every setter does.
            UserLoginRes res = GsonUtils.fromJson(SPUtils.getInstance().getString("user_info_key"), UserLoginRes.class);
            if (res != null) {
                return res;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取用户id
     *
     * @return null
     */
    public String getUserId() {
        // The id comes from the parsed JSON, not from the user_id_key entry written by login.
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            return String.valueOf(res.getUser().getId());
        } else {
            return null;
        }
    }

    /**
     * 获取用户token
     *
     * @return null
     */
    public String getUserToken() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // String.valueOf of a null object reference gives the text "null", so a user with no
            // token returns "null" rather than null. The same holds for the phone and avatar
            // getters below.
            return String.valueOf(res.getUser().getRemember_token());
        } else {
            return null;
        }
    }

    /**
     * 获取用户手机号
     *
     * @return null
     */
    public String getPhone() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Logged out gives null, while a user whose phone field is a null reference gives the
            // text "null".
            return String.valueOf(res.getUser().getPhone());
        } else {
            return null;
        }
    }

    /**
     * 获取用户头像
     *
     * @return null
     */
    public String getUserHeadImg() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Avatar follows the same rule as the phone: null only when there is no stored user.
            return String.valueOf(res.getUser().getAvatar());
        } else {
            return null;
        }
    }

    /**
     * 设置用户头像
     */
    public void setUserHeadImg(String headImg) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setAvatar(headImg);
        }
        // login runs even when nothing was read. Logged out, it then leaves the store untouched.
        // The same pattern applies to every setter below.
        login(userLoginRes);
    }

    /**
     * 获取用户name
     *
     * @return ""
     */
    public String getUserName() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Returns the stored name as it is, so it can be null while logged in; "" only covers
            // a missing record or user.
            return res.getUser().getName();
        } else {
            return "";
        }
    }

    /**
     * 设置用户name
     */
    public void setUserName(String name) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setName(name);
        }
        // The store is rewritten with the whole record, so the token and id keys are refreshed
        // from it at the same time.
        login(userLoginRes);
    }

    /**
     * 获取用户常用电话
     *
     * @return ""
     */
    public String getCommonPhoneNum() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Unlike the certificate and address getters, an empty or null phone field is returned
            // as it is rather than as "".
            return res.getUser().getCommon_phone();
        } else {
            return "";
        }
    }

    /**
     * 设置用户常用电话
     */
    public void setCommonPhoneNum(String commonPhone) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setCommon_phone(commonPhone);
        }
        login(userLoginRes);
    }

    /**
     * 获取用户备用电话
     *
     * @return ""
     */
    public String getBackupPhoneNum() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Same shape as the common phone: "" only when there is no stored user.
            return res.getUser().getBackup_phone();
        } else {
            return "";
        }
    }

    /**
     * 设置用户备用电话
     */
    public void setBackupPhoneNum(String backupPhone) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setBackup_phone(backupPhone);
        }
        login(userLoginRes);
    }

    /**
     * 获取用户性别
     *
     * @return null
     */
    public String getUserSex() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // The numeric sex is turned into text by concatenation, for example 2 becomes "2".
            return res.getUser().getSex() + "";
        } else {
            return null;
        }
    }

    /**
     * 获取用户性别
     *
     * @return null
     */
    public String getUserSexName() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Codes 1 and 2 map to names; any other value, for example 0, comes back as its
            // digits, "0".
            if (res.getUser().getSex() == 1) {
                return "男";
            } else if (res.getUser().getSex() == 2) {
                return "女";
            } else {
                return String.valueOf(res.getUser().getSex());
            }
        } else {
            return null;
        }
    }

    /**
     * 设置用户性别
     */
    public void setUserSex(String sex) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            // A value that is not an integer, for example "abc" or "1.0", throws here and the
            // exception is dropped, so the sex stays as it was. The record is still written back
            // unchanged.
            try {
                userLoginRes.getUser().setSex(Integer.parseInt(sex));
            } catch (Exception e) {
            }
        }
        login(userLoginRes);
    }

    /**
     * 获取证件类型
     *
     * @return null
     */
    public String getUserCertificateType() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Logged out gives null, while a user with an empty type gives "1".
            if (TextUtils.isEmpty(res.getUser().getCertificate_type())) {
                // An empty type defaults to "1", which getUserCertificateName maps to 身份证, so
                // the two getters agree.
                return "1";
            } else {
                return res.getUser().getCertificate_type();
            }
        } else {
            return null;
        }
    }

    /**
     * 获取证件名
     *
     * @return null
     */
    public String getUserCertificateName() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            if (TextUtils.isEmpty(res.getUser().getCertificate_type())) {
                return "身份证";
            } else {
                try {
                    // The type is parsed as a number and truncated. For example, "2" and "2.0"
                    // both give 2 (护照). Unparseable text or any other code falls through to the
                    // raw string.
                    int i = (int) Float.valueOf(res.getUser().getCertificate_type()).floatValue();
                    if (i == 1) {
                        return "身份证";
                    } else if (i == 2) {
                        return "护照";
                    } else if (i == 3) {
                        return "营业执照";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for a code outside 1 to 3, for example "4", and for text that will not
                // parse, for example "abc". Both return the raw stored string.
                return res.getUser().getCertificate_type();
            }
        } else {
            return null;
        }
    }

    /**
     * 设置证件类型
     *
     */
    public void setUserCertificateType(String certificateType) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setCertificate_type(certificateType);
        }
        login(userLoginRes);
    }

    /**
     * 获取证件号
     *
     * @return null
     */
    public String getUserCardNum() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Empty or null card numbers become "", so null from this getter means only that no
            // user is stored.
            if (TextUtils.isEmpty(res.getUser().getCard_number())) {
                return "";
            } else {
                return res.getUser().getCard_number();
            }
        } else {
            return null;
        }
    }

    /**
     * 设置证件号
     *
     */
    public void setUserCardNum(String cardNum) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setCard_number(cardNum);
        }
        login(userLoginRes);
    }

    /**
     * 获取地址
     *
     * @return null
     */
    public String getUserAddress() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // As with the card number, "" stands for an empty address and null stands for no
            // stored user.
            if (TextUtils.isEmpty(res.getUser().getAddress())) {
                return "";
            } else {
                return res.getUser().getAddress();
            }
        } else {
            return null;
        }
    }

    /**
     * 设置地址
     *
     */
    public void setUserAddress(String address) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setAddress(address);
        }
        login(userLoginRes);
    }

    /**
     * 获取紧急联系人姓名
     *
     * @return ""
     */
    public String getEmergencyName() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Both a missing user and an empty contact give "", so this getter cannot tell the two
            // apart. The same holds for the emergency phone and identity getters.
            if (TextUtils.isEmpty(res.getUser().getEmergency_contact())) {
                return "";
            } else {
                return res.getUser().getEmergency_contact();
            }
        } else {
            return "";
        }
    }

    /**
     * 设置紧急联系人姓名
     */
    public void setEmergencyName(String emergencyName) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setEmergency_contact(emergencyName);
        }
        login(userLoginRes);
    }

    /**
     * 获取紧急联系人电话
     *
     * @return ""
     */
    public String getEmergencyPhoneNum() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Empty or null phone and a missing user all give "".
            if (TextUtils.isEmpty(res.getUser().getEmergency_phone())) {
                return "";
            } else {
                return res.getUser().getEmergency_phone();
            }
        } else {
            return "";
        }
    }

    /**
     * 设置紧急联系人电话
     */
    public void setEmergencyPhoneNum(String emergencyPhone) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setEmergency_phone(emergencyPhone);
        }
        login(userLoginRes);
    }

    /**
     * 获取紧急联系人与用户关系
     *
     * @return ""
     */
    public String getEmergencyIdentity() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Empty or null identity and a missing user all give "".
            if (TextUtils.isEmpty(res.getUser().getEmergency_identity())) {
                return "";
            } else {
                return res.getUser().getEmergency_identity();
            }
        } else {
            return "";
        }
    }

    /**
     * 设置用户与紧急联系人关系
     */
    public void setEmergencyIdentity(String emergencyIdentity) {
        UserLoginRes userLoginRes = getUserAllInfo();
        if (userLoginRes != null && userLoginRes.getUser() != null) {
            userLoginRes.getUser().setEmergency_identity(emergencyIdentity);
        }
        login(userLoginRes);
    }

    /**
     * 判断用户是否实名认证
     *
     * @return true:实名认证
     */
    public boolean isAuthentication() {
        UserLoginRes res = getUserAllInfo();
        // True only when the flag is exactly 1; any other value, or no stored user, gives false.
        if (res != null && res.getUser() != null && res.getUser().getIs_authentication() == 1) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * 获取VIP等级
     *
     * @return 0:未登录
     */
    public int getVipLevel() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Returns 0 when nothing is stored, the same value a stored user at level 0 would
            // give.
            return res.getUser().getVip();
        } else {
            return 0;
        }
    }

    /**
     * 获取系统状态是否准入
     * 2通过
     */
    public int getisQualified() {
        UserLoginRes res = getUserAllInfo();
        if (res != null && res.getUser() != null) {
            // Returns the raw code, or 0 with no stored user; judgeIsQualified below treats only 2
            // as passed.
            return res.getUser().getIs_qualified();
        } else {
            return 0;
        }
    }

    /**
     * 判断系统准入
     */
    public boolean judgeIsQualified() {
        UserLoginRes res = getUserAllInfo();
        // Any code other than 2, including the 0 returned while logged out, counts as not
        // qualified.
        if (res != null && res.getUser() != null && res.getUser().getIs_qualified() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拨打电话
     */
    public void callManagerPhone(BaseActivity baseActivity) {
        // The permission is requested before the number is read. PhoneUtils.call places the call
        // directly, which needs the call-phone permission rather than only opening the dialer.
        RxPermissionsUtils.getInstance().requestPermission(baseActivity, RxPermissionsUtils.CALL_PHONE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
            @Override
            public void onSuccess() {
                // counselor_phone is read from the same store that logOut clears, so after a
                // logout this is empty until something puts it back.
                String managerPhone = SPUtils.getInstance().getString("counselor_phone");
                // With no stored number, nothing is shown and no message is given, even though
                // permission was granted.
                if (!TextUtils.isEmpty(managerPhone)) {
                    MrytDialogUtils.getInstants()
                            .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("是否拨打电话")
                            .contentText(managerPhone)
                            .leftOrTopBtnText("取消")
                            .rightOrBottomBtnText("拨打电话")
                            .rightOrBottomBtnClickListener(dialog -> {
                                // The number was captured when the dialog was built, so a change
                                // to the stored value while the dialog is open is not used.
                                PhoneUtils.call(managerPhone);
                            })
                            .build()
                            .showDialog();
                }

            }

            @Override
            public void onFail() {
                // Refusal only shows a short toast; no dialog opens and nothing is dialled.
                ToastUtils.showShort("请授予相关权限");
            }
        });
    }

    /**
     * 拨打电话
     */
    public void callManagerPhone(BaseFragment baseFragment) {
        // Same flow as the activity version; only the host passed to the permission request
        // differs.
        RxPermissionsUtils.getInstance().requestPermission(baseFragment, RxPermissionsUtils.CALL_PHONE_PERMISSION, new RxPermissionsUtils.OnPermissionRequestCallBack() {
            @Override
            public void onSuccess() {
                String managerPhone = SPUtils.getInstance().getString("counselor_phone");
                if (!TextUtils.isEmpty(managerPhone)) {
                    MrytDialogUtils.getInstants()
                            .btnType(MrytDialogUtils.BtnType.HORIZONTAL_DOUBLE)
                            .titleText("是否拨打电话")
                            .contentText(managerPhone)
                            .leftOrTopBtnText("取消")
                            .rightOrBottomBtnText("拨打电话")
                            .rightOrBottomBtnClickListener(dialog -> {
                                PhoneUtils.call(managerPhone);
                            })
                            .build()
                            .showDialog();
                }

            }

            @Override
            public void onFail() {
                ToastUtils.showShort("请授予相关权限");
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void http_getUserInfo(BaseActivity baseActivity, boolean isShowLoading, OnUpdateUserInfoCallback callback) {
        // A new service is created on each call. bindToLifecycle ties the subscription to the
        // activity, so the request can be cut off with the screen and then none of the callbacks
        // run.
        Api api = RxObservable.createService(Api.class);
        RxObservable.getObservable(api.http_getUserInfo(),
                baseActivity.bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<GetUserInfoRes>>() {
            @Override
            protected void showLoading() {
                // The base class hook runs first. callback.start fires whether or not the loading
                // view is shown.
                super.showLoading();
                if (isShowLoading) {
                    baseActivity.startLoading();
                }
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                // Only ends the loading view that showLoading started, so the two checks of
                // isShowLoading must stay in step.
                if (isShowLoading) {
                    baseActivity.endLoading();
                }
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<GetUserInfoRes> mrytBaseResponse) {
                // Only the user inside the stored login response is replaced; the rest of the
                // stored response is kept. Passing it through login also rewrites the token and id
                // keys from the fetched user.
                if (mrytBaseResponse.getData().getUserInfo() != null) {
                    UserLoginRes userLoginRes = getUserAllInfo();
                    if (userLoginRes != null) {
                        userLoginRes.setUser(mrytBaseResponse.getData().getUserInfo());
                        login(userLoginRes);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        // When nothing is stored locally, the fetched user is not saved and
                        // onFail is reported.
                        callback.onFail();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            protected void _onError(MrytErrorMsg mrytErrorMsg) {
                // The base class's error handling runs before the caller hears about the failure.
                super._onError(mrytErrorMsg);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void http_getUserInfo(BaseFragment baseFragment, boolean isShowLoading, OnUpdateUserInfoCallback callback) {
        Api api = RxObservable.createService(Api.class);
        // Same flow as the activity version above, with the fragment supplying the lifecycle
        // binding and the loading view.
        RxObservable.getObservable(api.http_getUserInfo(),
                baseFragment.bindToLifecycle()).subscribe(new MrytBaseObserver<MrytBaseResponse<GetUserInfoRes>>() {
            @Override
            protected void showLoading() {
                super.showLoading();
                if (isShowLoading) {
                    baseFragment.startLoading();
                }
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            protected void hideLoading() {
                super.hideLoading();
                if (isShowLoading) {
                    baseFragment.endLoading();
                }
            }

            @Override
            protected void _onSuccess(MrytBaseResponse<GetUserInfoRes> mrytBaseResponse) {
                // A response without a user reports onFail and leaves the stored record unchanged.
                if (mrytBaseResponse.getData().getUserInfo() != null) {
                    UserLoginRes userLoginRes = getUserAllInfo();
                    if (userLoginRes != null) {
                        userLoginRes.setUser(mrytBaseResponse.getData().getUserInfo());
                        login(userLoginRes);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        // As in the activity version, a fetched user is dropped when no record is
                        // stored locally.
                        callback.onFail();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            protected void _onError(MrytErrorMsg mrytErrorMsg) {
                super._onError(mrytErrorMsg);
                // Each finished request reaches at most one of onSuccess or onFail: the success
                // path picks one branch, and this error path calls onFail.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * start runs when loading begins. After that, a success or an error on the request leads to at
     * most one of onFail or onSuccess, and none runs if the lifecycle binding cuts the request
     * off.
     */
    public interface OnUpdateUserInfoCallback {
        void start();

        void onFail();

        void onSuccess();
    }
}
