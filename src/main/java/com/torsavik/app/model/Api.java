/*
 * Describes the app's server endpoints as a Retrofit interface. Retrofit generates the
 * implementation, turning each method into an HTTP request whose relative path, such as
 * api/v1/first, is resolved against the client's base URL. GET methods send their arguments as
 * query parameters. POST methods send one body object through the configured converter, or a raw
 * okhttp3 RequestBody for purchase records and file uploads. Each call returns an RxJava
 * Observable that issues the request on subscription and emits a MrytBaseResponse holding a typed
 * payload, or Object where the response data is not mapped.
 */
package com.torsavik.app.model;

import com.torsavik.app.model.bean.ProductDetailBean;
import com.torsavik.app.model.req.ContractApplyBody;
import com.torsavik.app.model.req.LoginPwdReqBody;
import com.torsavik.app.model.req.LoginReqBody;
import com.torsavik.app.model.req.PurchaseConfirmBody;
import com.torsavik.app.model.req.PurchaseListBody;
import com.torsavik.app.model.req.QualifiedApplyBody;
import com.torsavik.app.model.req.RansomApplyBody;
import com.torsavik.app.model.req.RansomConfirmBody;
import com.torsavik.app.model.req.UpdatePasswordBody;
import com.torsavik.app.model.req.UpdateUserAvatarBody;
import com.torsavik.app.model.req.UpdateUserInfoBody;
import com.torsavik.app.model.req.UserRegisterBody;
import com.torsavik.app.model.res.ActivityCategoryDataRes;
import com.torsavik.app.model.res.BannerSearchRes;
import com.torsavik.app.model.res.CategoryContentListDataRes;
import com.torsavik.app.model.res.CategoryDataRes;
import com.torsavik.app.model.res.FetchFavoriteDataRes;
import com.torsavik.app.model.res.GetActivityListRes;
import com.torsavik.app.model.res.GetPageDataRes;
import com.torsavik.app.model.res.GetPurchaseDetailRes;
import com.torsavik.app.model.res.GetUserInfoRes;
import com.torsavik.app.model.res.HomePageDataRes;
import com.torsavik.app.model.res.IncomeTemplateRes;
import com.torsavik.app.model.res.InfomationDetail;
import com.torsavik.app.model.res.InformationDetailRes;
import com.torsavik.app.model.res.MemberListDataRes;
import com.torsavik.app.model.res.MessageListDataRes;
import com.torsavik.app.model.res.MinePageDataRes;
import com.torsavik.app.model.res.ProductListDataRes;
import com.torsavik.app.model.res.ProductTrendDataRes;
import com.torsavik.app.model.res.ProtocolContentDataRes;
import com.torsavik.app.model.res.PrrchaseListRes;
import com.torsavik.app.model.res.PurchaseRecordRes;
import com.torsavik.app.model.res.QualifiedApplyListRes;
import com.torsavik.app.model.res.QuestionListDataRes;
import com.torsavik.app.model.res.RansomDetailRes;
import com.torsavik.app.model.res.RansomListRes;
import com.torsavik.app.model.res.SearchResultRes;
import com.torsavik.app.model.res.ServiceCategoryDataRes;
import com.torsavik.app.model.res.SplashPageRes;
import com.torsavik.app.model.res.UploadFileDataRes;
import com.torsavik.app.model.res.UserLoginRes;
import com.torsavik.app.model.res.UserRegisterRes;
import com.obmevan.common.mrytNetwork.mrytBase.MrytBaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface Api {

    /**
     * 01. 发送验证码
     * GET
     * {{apiv2}}sendCode
     *
     * @param mobile
     * @return
     */
    @GET("api/v1/sendCode")
    Observable<MrytBaseResponse<Object>> http_sendCode(@Query("mobile") String mobile);


    /**
     * GET
     * 02. 验证验证码
     * {{apiv2}}verifySms
     *
     * @param mobile
     * @param smsCode
     * @return
     */
    @GET("api/v1/verifySms")
    Observable<MrytBaseResponse<Object>> http_verifySms(@Query("mobile") String mobile, @Query("sms_code") String smsCode);

    /**
     * GET
     * 03. 第一屏
     * {{apiv2}}first
     *
     * @return
     */
    @GET("api/v1/first")
    Observable<MrytBaseResponse<HomePageDataRes>> http_getHomePageData();

    /**
     * GET
     * 04. 第一屏搜索
     * {{apiv2}}first/search
     *
     * @param key
     * @return
     */
    @GET("api/v1/first/search")
    Observable<MrytBaseResponse<SearchResultRes>> http_search(@Query("key") String key);


    /**
     * GET
     * 05. 培训页
     * {{apiv2}}page/getPage
     *
     * @param type
     * @return
     */
    @GET("api/v1/page/getPage")
    Observable<MrytBaseResponse<GetPageDataRes>> http_getPage(@Query("type") String type);


    /**
     * GET
     * 06. 分类列表页
     * {{apiv2}}information/getCategory
     *
     * @return
     */
    @GET("api/v1/information/getCategory")
    Observable<MrytBaseResponse<CategoryDataRes>> http_getCategory();

    /**
     * GET
     * 07. 分类内容页/资讯列表
     * {{apiv2}}information/getList
     *
     * @param page
     * @param pageSize
     * @param category_id
     * @return
     */
    @GET("api/v1/information/getList")
    Observable<MrytBaseResponse<CategoryContentListDataRes>> http_getCategoryContentList(@Query("page") int page,
                                                                                         @Query("limit") int pageSize,
                                                                                         @Query("category_id") String category_id);

    /**
     * GET
     * 08. 活动列表页
     * {{apiv2}}information/getList
     *
     * @return
     */
    @GET("api/v1/information/getList")
    Observable<MrytBaseResponse<GetActivityListRes>> http_getActivityList(@Query("page") int page,
                                                                          @Query("limit") int pageSize,
                                                                          @Query("category_id") String category_id);

    /**
     * GET
     * 09. 资讯活动详情
     * {{apiv2}}information/detail
     *
     * @param information_id
     * @return
     */
    @GET("api/v1/information/detail")
    Observable<MrytBaseResponse<InformationDetailRes>> http_getInfomationDetail(@Query("information_id") String information_id);

    /**
     * GET
     * 10-0. 活动分类页
     * {{apiv2}}activity/getCategory
     *
     * @return
     */
    @GET("api/v1/activity/getCategory")
    Observable<MrytBaseResponse<ActivityCategoryDataRes>> http_getActivityCategory();


    /**
     * GET
     * 11-0. 服务问大类页
     * {{apiv2}}service/getCategory
     *
     * @return
     */
    @GET("api/v1/service/getCategory")
    Observable<MrytBaseResponse<ServiceCategoryDataRes>> http_getServiceCategory();

    /**
     * GET
     * 11. 服务问小类页
     * {{apiv2}}service/getQuestionByCategoryId
     */
    @GET("api/v1/service/getQuestionByCategoryId")
    Observable<MrytBaseResponse<QuestionListDataRes>> http_getQuestionByCategoryId(@Query("page") int page,
                                                                                    @Query("limit") int pageSize,
                                                                                    @Query("category_id") String category_id);


    /**
     * GET
     * 12. 产品页
     * {{apiv2}}product/list
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("api/v1/product/list")
    Observable<MrytBaseResponse<ProductListDataRes>> http_getProductList(@Query("page") int page,
                                                                         @Query("limit") int limit);

    /**
     * GET
     * 13. 会员制度
     * {{apiv2}}member/list
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("api/v1/member/list")
    Observable<MrytBaseResponse<MemberListDataRes>> http_getMemberList(@Query("page") int page, @Query("limit") int limit);

    /**
     * GET
     * 14. 我的
     * {{apiv2}}user/mine
     *
     * @return MinePageDataRes
     */
    @GET("api/v1/user/mine")
    Observable<MrytBaseResponse<MinePageDataRes>> http_getMineData();

    /**
     * GET
     * 15. 获取注册协议
     * {{apiv2}}user/getRegisterProtocol
     *
     * @return
     */
    @GET("api/v1/user/getRegisterProtocol")
    Observable<MrytBaseResponse<ProtocolContentDataRes>> http_protocolContent();

    /**
     * POST
     * 16. 注册
     * {{apiv2}}register
     *
     * @param body
     * @return
     */
    @POST("api/v1/register")
    Observable<MrytBaseResponse<UserRegisterRes>> http_register(@Body UserRegisterBody body);

    /**
     * POST
     * 17. 密码登录
     * {{apiv2}}loginByPassword
     *
     * @param body
     * @return
     */
    @POST("api/v1/loginByPassword")
    Observable<MrytBaseResponse<UserLoginRes>> http_loginByPassword(@Body LoginPwdReqBody body);

    /**
     * POST
     * 18. 验证码登录
     * {{apiv2}}loginBySms
     *
     * @param body
     * @return
     */
    @POST("api/v1/loginBySms")
    Observable<MrytBaseResponse<UserLoginRes>> http_loginBySmsCode(@Body LoginReqBody body);

    /**
     * GET
     * 19. 微信登录
     * {{apiv2}}wxLogin
     *
     * @param code
     * @return
     */
    @GET("api/v1/wxLogin")
    Observable<MrytBaseResponse<UserRegisterRes>> http_loginByWeChat(@Query("code") String code);

    /**
     * POST
     * 20. 更新用户信息
     * {{apiv2}}user/updateInfo
     *
     * @param updateUserInfoBody
     * @return
     */
    @POST("api/v1/user/updateInfo")
    Observable<MrytBaseResponse<Object>> http_updateUserInfo(@Body UpdateUserInfoBody updateUserInfoBody);

    /**
     * POST
     * 21. 更新用户头像
     * {{apiv2}}user/updateAvatar
     *
     * @param updateUserAvatarBody
     * @return
     */
    @POST("api/v1/user/updateAvatar")
    Observable<MrytBaseResponse<Object>> http_updateUserAvatar(@Body UpdateUserAvatarBody updateUserAvatarBody);

    /**
     * POST
     * 22. 更新用户密码
     * {{apiv2}}user/updatePassword
     *
     * @param updatePasswordBody
     * @return
     */
    @POST("api/v1/user/updatePassword")
    Observable<MrytBaseResponse<Object>> http_updatePassword(@Body UpdatePasswordBody updatePasswordBody);

    /**
     * GET
     * 23.更新Device Token
     * 更新用户设备token
     */
    @GET("api/v1/user/updateDeviceToken")
    Observable<MrytBaseResponse<Object>> http_updateDeviceToken(@Query("device_token") String device_token, @Query("device_type") String device_type);

    /**
     * GET
     * 24. 用户收藏
     * {{apiv2}}user/favorite
     *
     * @return
     */
    @GET("api/v1/user/favorite")
    Observable<MrytBaseResponse<Object>> http_favorite(@Query("content_id") String content_id);

    /**
     * GET
     * 25. 用户取消收藏
     * {{apiv2}}/user/cancelFavorite
     *
     * @return
     */
    @GET("api/v1/user/cancelFavorite")
    Observable<MrytBaseResponse<Object>> http_cancelFavorite(@Query("content_id") String content_id);

    /**
     * GET
     * 26. 用户收藏列表
     * {{apiv2}}user/fetchFavorite
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("api/v1/user/fetchFavorite")
    Observable<MrytBaseResponse<FetchFavoriteDataRes>> http_getFetchFavorite(@Query("page") int page,
                                                                             @Query("limit") int limit,
                                                                             @Query("type") String type);

    /**
     * GET
     * 27. 用户消息通知页
     * {{apiv2}}message/log
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("api/v1/message/log")
    Observable<MrytBaseResponse<MessageListDataRes>> http_getMessageList(@Query("page") int page, @Query("limit") int limit);

    /**
     * GET
     * 28. 我的收益模板列表
     * {{apiv2}}income/template
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("api/v1/income/template")
    Observable<MrytBaseResponse<IncomeTemplateRes>> http_getIncomeTemplate(@Query("page") int page, @Query("limit") int limit);

    /**
     * GET
     * 29. 详情页-获取该详情页价格
     * {{apiv2}}product/purchaseDetail
     */
    @GET("api/v1/product/purchaseDetail")
    Observable<MrytBaseResponse<GetPurchaseDetailRes>> http_getPurchaseDetail(@Query("product_id") String product_id);

    /**
     * 29.3. 采购单详情
     */
    @GET("api/v1/purchase/purchaseDetail")
    Observable<MrytBaseResponse<GetPurchaseDetailRes>> http_GetPurchaseDetailRes(@Query("sub_id") String sub_id);

    /**
     * POST
     * 30. 申请提货
     * /purchase/ransomApply
     *
     * @param requestBody
     * @return
     */
    @POST("api/v1/purchase/ransomApply")
    Observable<MrytBaseResponse<Object>> http_ransomApply(@Body RansomApplyBody requestBody);

    /**
     * POST
     * 31. 申请提货-基本信息
     * /purchase/contractApply
     *
     * @param contractApplyBody
     * @return
     */
    @POST("api/v1/purchase/contractApply")
    Observable<MrytBaseResponse<Object>> http_contractApply(@Body ContractApplyBody contractApplyBody);

    /**
     * POST
     * 32. 合格提交申请
     * 用户查询合格提交申请
     */
    @POST("api/v1/user/qualifiedApply")
    Observable<MrytBaseResponse<Object>> http_qualifiedApply(@Body QualifiedApplyBody qualifiedApplyBody);

    /**
     * GET
     * 33. 查询合格提交申请记录
     * 用户查询合格提交申请记录
     */
    @GET("api/v1/user/qualifiedApplyList")
    Observable<MrytBaseResponse<QualifiedApplyListRes>> http_qualifiedApplyList(@Query("page") int page, @Query("limit") int pageSize);

    /**
     * POST
     * 34. 用户采购列表接口
     * /api/v1/purchase/purchaseList
     */
    @POST("api/v1/purchase/purchaseList")
    Observable<MrytBaseResponse<PrrchaseListRes>> http_purchaseList(@Body PurchaseListBody purchaseListBody);

    /**
     * POST
     * 35. 用户采购申请
     * /api/v1/purchase/purchaseConfirm
     */
    @POST("api/v1/purchase/purchaseConfirm")
    Observable<MrytBaseResponse<Object>> http_purchaseConfirm(@Body PurchaseConfirmBody purchaseConfirmBody);

    /**
     * POST
     * 36. 用户采购进度接口
     * /api/v1/purchase/purchaseRecord
     */
    @Streaming
    @POST("api/v1/purchase/purchaseRecord")
    Observable<MrytBaseResponse<PurchaseRecordRes>> http_purchaseRecord(@Body okhttp3.RequestBody requestBody);

    /**
     * POST
     * 37. 用户提货列表接口
     * /api/v1/product/ransomList
     */
    @POST("api/v1/product/ransomList")
    Observable<MrytBaseResponse<RansomListRes>> http_ransomList(@Body PurchaseListBody purchaseListBody);

    /**
     * GET
     * 38. 提货详情
     * /api/v1/product/ransomDetail
     */
    @GET("api/v1/product/ransomDetail")
    Observable<MrytBaseResponse<RansomDetailRes>> http_GetRansomDetailRes(@Query("ransom_id") String ransomId);

    /**
     * GET
     * 39. 产品走势图接口
     * /api/v1/product/trend
     */
    @GET("api/v1/product/trend")
    Observable<MrytBaseResponse<ProductTrendDataRes>> http_getProductTrend(@Query("product_id") String product_id, @Query("type") String type);

    /**
     * GET
     * 40. 获取用户信息
     * /api/v1/user/getUserInfo
     */
    @GET("api/v1/user/getUserInfo")
    Observable<MrytBaseResponse<GetUserInfoRes>> http_getUserInfo();

    /**
     * POST
     * 41. 提货确认
     * /api/v1/product/ransomConfirm
     */
    @POST("api/v1/product/ransomConfirm")
    Observable<MrytBaseResponse<Object>> http_ransomConfirm(@Body RansomConfirmBody ransomConfirmBody);

    /**
     * POST
     * 42. 文件上传
     * /api/v1/upload/serve
     */
    @Streaming
    @POST("api/v1/upload/serve")
    Observable<MrytBaseResponse<UploadFileDataRes>> http_uploadFile(@Body RequestBody file);

    /**
     * GET
     * 43. 产品详情
     * /api/v1/product/detail
     */
    @GET("api/v1/product/detail")
    Observable<MrytBaseResponse<ProductDetailBean>> http_getProductDetail(@Query("product_id") String product_id);

    /**
     * GET
     * 44. 资讯活动详情
     * {{apiv2}}information/detail
     *
     * @param information_id
     * @return
     */
    @GET("api/v1/information/detail")
    Observable<MrytBaseResponse<InfomationDetail>> http_getInformationDetail(@Query("information_id") String information_id);

    /**
     * GET
     * 45. Banner内容搜索
     * {{apiv2}}banner/search
     */
    @GET("api/v1/banner/search")
    Observable<MrytBaseResponse<BannerSearchRes>> http_bannerSearch(@Query("banner_id") int banner_id,
                                                                    @Query("page") int page,
                                                                    @Query("limit") int limit);

    /**
     * GET
     * 46.启动页接口
     * {{localhost}}/api/v1/start
     */
    @GET("api/v1/start")
    Observable<MrytBaseResponse<SplashPageRes>> http_apiV1Start();

    /**
     * GET
     * 47.记录启动日志
     * {{localhost}}/api/v1/startLog
     */
    @GET("api/v1/startLog")
    Observable<MrytBaseResponse<Object>> http_startLog();


}
