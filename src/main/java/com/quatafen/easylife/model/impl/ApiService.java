/*
 * Declares the Retrofit endpoints of the app's backend. Each method returns an RxJava Observable
 * that makes the HTTP call when subscribed to, and all but one parse the reply into a BaseResponse
 * that wraps the typed data. Several methods share a path and differ only in the query parameters
 * they send or in the type the data is parsed into, so the caller picks the variant that matches
 * the reply it expects. Every path starts with a slash, so Retrofit resolves it against the host
 * of the base URL and drops any path part the base URL has.
 */
package com.quatafen.easylife.model.impl;

import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.request.ReturnOrderEntity;
import com.quatafen.easylife.bean.response.BindingWeChatEntity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.ClassifyEntity;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;
import com.quatafen.easylife.bean.response.DelivertSiteEntity;
import com.quatafen.easylife.bean.response.HomeInfoEntity;
import com.quatafen.easylife.bean.response.MyOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.bean.response.ProductDetailsEntity;
import com.quatafen.easylife.bean.response.RequestARefundEntity;
import com.quatafen.easylife.bean.response.SearchForGoodsEntity;
import com.quatafen.easylife.bean.response.SearchStoreEntity;
import com.quatafen.easylife.bean.response.SelectTheCityEntity;
import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.bean.response.WXLoginEntity;
import com.quatafen.easylife.bean.response.WXUserEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.mvp.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Uses the same endpoint as searchStoreLists below, which adds a name filter; here no name
     * parameter is sent.
     */
    @POST("/esd/merchant/merchantList")
    Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreList(@Query("log") String longitude, @Query("lat") String latitude, @Query("cityCode") String cityCode);

    @POST("/esd/merchant/merchantList")
    Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreLists(@Query("log") String longitude, @Query("lat") String latitude, @Query("cityCode") String cityCode, @Query("name") String name);

    /**
     * This homeInfo sends only merchantId; the overload further down also sends the coordinates as
     * log and lat.
     */
    @POST("/esd/Index")
    Observable<BaseResponse<HomeInfoEntity>> homeInfo(@Query("merchantId") String merchantId);

    /**
     * One of two GET requests in this interface, so categoryId goes in the URL and no body is
     * sent.
     */
    @GET("/esd/item/category")
    Observable<BaseResponse<List<ClassifyEntity>>> classifyInfo(@Query("categoryId") String categoryId);

    @POST("/esd/Index")
    Observable<BaseResponse<HomeInfoEntity>> homeInfo(@Query("log") String longitude, @Query("lat") String latitude, @Query("merchantId") String merchantId);

    /**
     * classifyGoods and searchForGoods post the same five parameters to the same itemList
     * endpoint. They differ only in whether list elements are parsed as ClassifyGoodsEntity or
     * SearchForGoodsEntity. startIndex and pageSize are passed as strings for paging.
     */
    @POST("/esd/item/itemList")
    Observable<BaseResponse<List<ClassifyGoodsEntity>>> classifyGoods(@Query("merchantId") String merchantId, @Query("categoryId") String categoryId, @Query("startIndex") String startIndex, @Query("pageSize") String pageSize, @Query("title") String title);

    @POST("/esd/item/itemDetail")
    Observable<BaseResponse<ProductDetailsEntity>> productDetails(@Query("itemId") String itemId, @Query("merchantId") String merchantId);

    @POST("/esd/item/itemList")
    Observable<BaseResponse<List<SearchForGoodsEntity>>> searchForGoods(@Query("merchantId") String merchantId, @Query("categoryId") String categoryId, @Query("startIndex") String startIndex, @Query("pageSize") String pageSize, @Query("title") String title);

    /**
     * cartAdd and cartAdd2 hit the same path. This one sends an arbitrary object that the
     * configured converter serializes into the body, while cartAdd2 sends memberId, merchantId,
     * itemId and num as query parameters.
     */
    @POST("/esd/cart/add")
    Observable<BaseResponse<String>> cartAdd(@Body Object body);

    @POST("/esd/cart/add")
    Observable<BaseResponse<String>> cartAdd2(@Query("memberId") String memberId, @Query("merchantId") String merchantId, @Query("itemId") String itemId, @Query("num") String num);

    /**
     * Decreasing a cart item posts a body object to the edit endpoint, not to add or remove.
     */
    @POST("/esd/cart/edit")
    Observable<BaseResponse<String>> cartReduce(@Body Object body);

    /**
     * itemIds is one string, so any set of items to remove arrives already combined into a single
     * query value.
     */
    @POST("/esd/cart/remove")
    Observable<BaseResponse<String>> cartRemove(@Query("memberId") String memberId, @Query("merchantId") String merchantId, @Query("itemIds") String itemIds);

    @POST("/esd/cart/list")
    Observable<BaseResponse<List<CartGoodsEntity>>> cartList(@Query("memberId") String memberId, @Query("merchantId") String merchantId);

    @POST("/esd/cart/cartNum")
    Observable<BaseResponse<String>> cartNum(@Query("memberId") String memberId, @Query("merchantId") String merchantId);

    @POST("/esd/order/reOrder")
    Observable<BaseResponse<ArrayList<CartGoodsEntity>>> comeBackOneMore(@Query("orderId") String orderId);

    @POST("/esd/delivertSites/getDelivertSites")
    Observable<BaseResponse<ArrayList<DelivertSiteEntity>>> delivertSites(@Query("merchantId") String merchantId);

    @POST("/esd/delivertSites/DIDeliveryPrice")
    Observable<BaseResponse<String>> deliveryPrice(@Query("merchantId") String merchantId, @Query("dsId") String dsId);

    @POST("/esd/address/addressList")
    Observable<BaseResponse<List<ShippingAddressEntity>>> shippingAddressList(@Query("memberId") String memberId);

    /**
     * This overload adds isDefault to the addressList query; the one-argument version above sends
     * memberId alone.
     */
    @POST("/esd/address/addressList")
    Observable<BaseResponse<List<ShippingAddressEntity>>> shippingAddressList(@Query("memberId") String memberId, @Query("isDefault") String isDefault);

    @POST("/esd/delivertSites/DIDeliveryHomePrice")
    Observable<BaseResponse<String>> deliveryHomePrice(@Query("merchantId") String merchantId, @Query("addrId") String addrId);

    @POST("/esd/order/list")
    Observable<BaseResponse<List<MyOrderEntity>>> myOrder(@Query("memberId") String memberId, @Query("status") String status, @Query("startIndex") String startIndex, @Query("pageSize") String pageSize);

    @POST("/esd/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@Query("orderId") String orderId);

    @POST("/esd/order/remove")
    Observable<BaseResponse<String>> remove(@Query("orderId") String orderId);

    @POST("/esd/merchant/selectCity")
    Observable<BaseResponse<List<SelectTheCityEntity>>> selectTheCity();

    @POST("/esd/order/detail")
    Observable<BaseResponse<OrderEvaluationEntity>> detail(@Query("orderId") String orderId);

    @Multipart
    @POST("/esd/returnOrder/uploadReturn")
    Observable<BaseResponse<String>> uploadReturn(@Part MultipartBody.Part image);

    @POST("/esd/returnOrder/addReturn")
    Observable<BaseResponse<String>> returnOrder(@Body ReturnOrderEntity returnOrderEntity);

    @POST("/esd/returnOrder/ReturnDetail")
    Observable<BaseResponse<RequestARefundEntity>> refundForm(@Query("orderId") String orderId);

    /**
     * The review is sent entirely as query parameters, so content and urls are placed in the URL
     * rather than in a body.
     */
    @POST("/esd/evaluate/addEva")
    Observable<BaseResponse<String>> submitAReview(@Query("orderId") String orderId, @Query("type") String type, @Query("content") String content, @Query("urls") String urls);

    @POST("/esd/content/servicePhone")
    Observable<BaseResponse<String>> contactCustomerService();

    @POST("/user_agreement.html")
    Observable<BaseResponse<String>> userAgreement();

    @POST("/esd/memeber/detail")
    Observable<BaseResponse<PersonalDetailsEntity>> personalDetails(@Query("memberId") String memberId);

    /**
     * Mixes a query parameter with a multipart body: memberId goes in the URL and the image is the
     * only part.
     */
    @Multipart
    @POST("/esd/memeber/head")
    Observable<BaseResponse<String>> headImg(@Query("memberId") String memberId, @Part MultipartBody.Part image);

    @Multipart
    @POST("/esd/evaluate/uploadEva")
    Observable<BaseResponse<String>> evaluationUpload(@Part MultipartBody.Part image);

    /**
     * goPay2 and goPay post the same orderId and paymentType to the same path. goPay2 parses the
     * data as WeChatPayEntity and goPay as a plain String, so the caller must choose the one whose
     * type matches the reply.
     */
    @POST("/app/pay/payOrder")
    Observable<BaseResponse<WeChatPayEntity>> goPay2(@Query("orderId") String orderId, @Query("paymentType") String paymentType);

    @POST("/app/pay/payOrder")
    Observable<BaseResponse<String>> goPay(@Query("orderId") String orderId, @Query("paymentType") String paymentType);

    /**
     * orderPay and orderWechatPay send the same OrderPayEntity body to the same path and differ
     * only in how the reply's data is parsed.
     */
    @POST("/app/pay/add")
    Observable<BaseResponse<String>> orderPay(@Body OrderPayEntity orderPayEntity);

    @POST("/app/pay/add")
    Observable<BaseResponse<WeChatPayEntity>> orderWechatPay(@Body OrderPayEntity orderPayEntity);

    /**
     * sendCode and sendCode1 call the same endpoint; sendCode reads the data as a String,
     * sendCode1 as a PhoneCodeEntity.
     */
    @POST("/esd/memeber/sendCode")
    Observable<BaseResponse<String>> sendCode(@Query("phone") String phone);

    @POST("/esd/memeber/sendCode")
    Observable<BaseResponse<PhoneCodeEntity>> sendCode1(@Query("phone") String phone);

    @POST("/esd/memeber/sendCodeVerify")
    Observable<BaseResponse<PhoneCodeEntity>> sendCodeVerify(@Query("phone") String phone);

    @POST("/esd/memeber/sendCodeVerifyF")
    Observable<BaseResponse<PhoneCodeEntity>> sendCodeVerifyF(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("/esd/memeber/login")
    Observable<BaseResponse<UserEntity>> login(@Query("phone") String phone, @Field("password") String password);

    @POST("/esd/memeber/add")
    Observable<BaseResponse<String>> register(@Body Object body);

    @POST("/esd/memeber/resetPwd")
    Observable<BaseResponse<String>> forgetPwd(@Body Object body);

    @POST("/esd/memeber/wxGetLogin")
    Observable<BaseResponse<WXUserEntity>> wxGetLogin(@Query("code") String code);

    @POST("/esd/memeber/weChatLogin")
    Observable<BaseResponse<UserEntity>> wxLogin(@Query("openid") String openid);

    /**
     * The only call whose reply is not wrapped in BaseResponse; it is parsed straight into
     * WXLoginEntity. Each map entry becomes a query parameter, and Retrofit throws if a key or
     * value is null.
     */
    @GET("/sns/oauth2/access_token")
    Observable<WXLoginEntity> wechatLogin(@QueryMap Map<String,String> map);

    @POST("/esd/address/delAddress")
    Observable<BaseResponse<String>> delAddress(@Query("addrId") String addrId);


    @POST("/esd/memeber/bindingWeChat")
    Observable<BaseResponse<String>> bindingWeChat(@Body BindingWeChatEntity bindingWeChatEntity);

    /**
     * register2 posts a body object to the weChatSave path and, unlike register, gets a UserEntity
     * back.
     */
    @POST("/esd/memeber/weChatSave")
    Observable<BaseResponse<UserEntity>> register2(@Body Object body);

    @POST("/esd/message/emptyMessage")
    Observable<BaseResponse<String>> emptyMessage(@Query("memberId") String memberId);
}
