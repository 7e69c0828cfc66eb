/*
 * Receives the results the WeChat SDK sends back to the app. onCreate hands the launching intent
 * to the shared API object from WeiXinSDKManager with this activity as handler, so the SDK can
 * call onResp. When a login succeeds, the authorization code is posted as a WxCodeEvent on the
 * default EventBus. Refusal, cancellation and other errors are logged, with a toast for all but
 * refusal. Login and share responses both finish the activity.
 */
package com.torsavik.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torsavik.app.event.WxCodeEvent;
import com.torsavik.app.manager.weChat.WeiXinSDKManager;
import com.obmevan.common.utils.GsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 微信登陆回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared with baseResp.getType() in onResp to tell a login result from a share result.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * Used as the log tag for every message in this activity.
     */
    private final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注意：不可直接finish掉。会收不到回调
        WeiXinSDKManager.getIwxapi().handleIntent(getIntent(), this);
    }


    /**
     * Requests sent to the app are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }


    /**
     * 微信消息回调结果
     *
     * @param baseResp 微信响应
     */
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.dTag(TAG, GsonUtils.GsonString(baseResp));
        LogUtils.dTag(TAG, baseResp.getType());
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN: {  //登录回调
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:   //用户拒绝授权
                        LogUtils.eTag(TAG, "用户微信拒绝授权");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:   //用户取消
                        LogUtils.eTag(TAG, "用户微信取消授权~");
                        ToastUtils.showShort("取消授权~");
                        break;
                    case BaseResp.ErrCode.ERR_OK:   //用户同意
                        // Only a SendAuth response carries the code; any other success response
                        // posts nothing but still closes the activity.
                        if (baseResp instanceof SendAuth.Resp) {
                            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                            final String code = sendAuthResp.code;
                            EventBus.getDefault().post(new WxCodeEvent(code));
                            LogUtils.dTag(TAG, "授权成功^_^");
                            ToastUtils.showShort("授权成功^_^");
                        }
                        break;
                    default:
                        LogUtils.eTag(TAG, "微信登录授权失败~~~" + "错误代码:" + baseResp.errCode + "---错误原因:" + baseResp.errStr);
                        ToastUtils.showShort("微信登录授权失败");
                        break;
                }
                // Reached after every login outcome, so the activity closes whether or not
                // authorization succeeded.
                finish();
                break;
            }
            case RETURN_MSG_TYPE_SHARE:  //分享
                LogUtils.dTag(TAG, baseResp.errCode);
                finish();
                break;
        }

    }
}
