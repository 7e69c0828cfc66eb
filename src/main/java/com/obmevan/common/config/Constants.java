/*
 * Constants only, no behaviour: one int and string keys grouped by feature in nested static
 * classes. The grouping doesn't separate values, so keys with equal strings, such as
 * product_id_key under both ProductDetailKey and MyEarnListKey, are interchangeable wherever they
 * are read or written.
 */
package com.obmevan.common.config;

public class Constants {
    /**
     * Compile-time constant: classes that use it inline the value 20, so they must be recompiled
     * for a change to reach them.
     */
    public static final int PAGE_LIST_COUNT = 20;


    /**
     * 友盟  key
     */
    public static class ThirdSdkKey {
        /**
         * Literals inlined into every class that reads them, as with all static final String
         * constants here, so an edit needs those classes rebuilt.
         */
        public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
        public static final String UM_SERCET = "YOUR_UMENG_SECRET";
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    }

    /**
     * 个人中心
     */
    public static class UserInfoKey {
        //用户id
        public static final String USER_ID_KEY = "user_id_key";
        //token
        public static final String USER_TOKEN_KEY = "user_token_key";
        //个人中心信息
        public static final String USER_INFO_KEY = "user_info_key";
    }


    /**
     * 注册页面传参 KEY
     */
    public static class UserRegisterKey {
        public static final String USER_REGISTER_PHONENUM_KEY = "user_register_phonenum_key";
        public static final String USER_REGISTER_SMSCODE_KEY = "user_register_smscode_key";
        public static final String USER_REGISTER_THIRD_ID = "user_register_third_id";
    }

    /**
     * 友盟 push device_token
     */
    public static class UmengPushTokenKey {
        public static final String UMENG_PUSH_DEVICE_TOKEN = "umeng_push_device_token";
    }


    /**
     * 商品详情页传递信息
     */
    public static class ProductDetailKey {
        //商品详情
        public static final String PRODUCT_DETAIL_KEY = "product_detail_key";
        //id
        public static final String PRODUCT_ID_KEY = "product_id_key";
    }


    /**
     * 护照/证书
     */
    public static class CertificateKey {
        //1:护照 2:证书
        public static final String CERTIFICATE_TYPE = "certificate_type";
        //名字
        public static final String CERTIFICATE_NAME = "certificate_name";
    }


    /**
     * 护照指纹设置
     */
    public static class FingerprintKey {
        public static final String IS_OPEN_FINGERPRINT = "is_open_fingerprint_key";
    }


    /**
     * 委托金额
     */
    public static class SubscriptionAmountKey {
        public static final String AMOUNT_KEY = "amount_key";
    }


    /**
     * 双录上传视频
     */
    public static class DoubleRecordVideoKey {

        public static final String VIDEO_PATH = "video_path";

        public static final String VIDEO_NAME = "video_name";

        public static final String VIDEO_TIME = "video_time";
    }


    /**
     * MyEarnListKey
     */
    public static class MyEarnListKey {


        /**
         * Like the other groups, these keys are matched only by string value, so adding one with
         * an existing value, e.g. another product_id_key, makes the two indistinguishable.
         */
        public static final String MY_EARN_LIST_KEY = "my_earn_list_key";

        public static final String CAN_RANSOM_COPY = "can_ransom_copy";

        public static final String COMFIRM_COPY = "comfirm_copy";


        /**
         * 商品id
         */
        public static final String PRODUCT_ID_KEY = "product_id_key";

        /**
         * 质押表ID
         */
        public static final String MAIN_ID_KEY = "main_id_key";


        /**
         * purchase_id
         */
        public static final String PURCHASE_ID_KEY = "purchase_id_key";


        /**
         * 我的补仓商品详情key
         */
        public static final String MY_EARN_PRODUCT_DETAIL_KEY = "my_earn_product_detail_key";

    }


    /**
     * 搜索历史 Key
     */
    public static class SearchHistoryKey {

        public static final String SEARCH_HISTORY_KEY = "search_history_key";

    }


    /**
     * 护照四真查询Key  4CcertificationsKey
     */
    public static class FourCertificationsKey {

        public static final String STATUS_KEY = "status_key";

        public static final String RANSOMLISTRES_LISTBEAN_KEY = "ransomlistres_listbean_key";


        public static final String PRRCHASELISTRES_LISTBEAN_KEY = "prrchaselistres_listbean";

    }


    /**
     * 免责声明Key
     */
    public static class DisclaimerKey {
        /**
         * Unlike most keys these start with an uppercase letter; string keys match
         * case-sensitively, so an all-lowercase spelling would not find a value saved under these.
         */
        public static final String OPEN_COUNT = "Disclaimer_open_count";
        public static final String OPEN_TIME = "Disclaimer_open_time";
    }


    /**
     * 护照指纹登录
     */
    public static class FingerprintLoginKey {

        public static final String START_SOURCE = "start_source";

    }
}
