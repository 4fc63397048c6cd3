/*
 * Declares the app-facing network operations with plain string and list parameters, each returning
 * the same Observable type as its counterpart in ApiService. Most methods share a name and reply
 * type with an ApiService method. Where ApiService takes a body object, a map or a
 * MultipartBody.Part, this interface takes the separate fields or a file path, leaving the
 * conversion to the implementing class. Some ApiService overloads appear here with one signature,
 * such as the coordinate version of homeInfo and the isDefault version of shippingAddressList.
 */
package com.quatafen.easylife.model.impl;

import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.request.ReturnOrderEntity;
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

public interface IHttpHelper {

    //搜索店铺列表
    Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreList(String lon, String lat, String cityCode);
    //搜索店铺列表
    Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreLists(String lon, String lat, String cityCode, String name);

    /**
     * Takes just categoryId, the single value ApiService sends as a GET query.
     */
    Observable<BaseResponse<List<ClassifyEntity>>> classifyInfo(String categoryId);

    //首页信息
    Observable<BaseResponse<HomeInfoEntity>> homeInfo(String lon, String lat, String merchantId);

    /**
     * Paging values are strings, matching the query parameters of ApiService.classifyGoods.
     * searchForGoods below has the identical parameter list but a different element type in its
     * reply.
     */
    Observable<BaseResponse<List<ClassifyGoodsEntity>>> classifyGoods(String merchantId,
                                                                      String categoryId,
                                                                      String startIndex,
                                                                      String pageSize,
                                                                      String title);

    Observable<BaseResponse<ProductDetailsEntity>> productDetails(String itemId,
                                                                  String merchantId);

    Observable<BaseResponse<List<SearchForGoodsEntity>>> searchForGoods(String merchantId,
                                                                        String categoryId,
                                                                        String startIndex,
                                                                        String pageSize,
                                                                        String title);

    /**
     * ApiService.cartAdd takes one body object, but this signature takes the four values
     * separately. cartAdd2 has the same parameters as the query-based ApiService.cartAdd2.
     */
    Observable<BaseResponse<String>> cartAdd(String memberId,
                                             String merchantId,
                                             String itemId,
                                             String num);

    Observable<BaseResponse<String>> cartAdd2(String memberId, String merchantId, String itemId, String num);

    /**
     * Takes the same four values as cartAdd, while ApiService.cartReduce accepts a single body
     * object.
     */
    Observable<BaseResponse<String>> cartReduce(String memberId, String merchantId, String itemId, String num);

    Observable<BaseResponse<String>> cartRemove(String memberId, String merchantId, String itemIds);

    Observable<BaseResponse<List<CartGoodsEntity>>> cartList(String memberId, String merchantId);

    Observable<BaseResponse<String>> cartNum(String memberId, String merchantId);

    Observable<BaseResponse<ArrayList<CartGoodsEntity>>> comeBackOneMore(String orderId);

    Observable<BaseResponse<ArrayList<DelivertSiteEntity>>> delivertSites(String merchantId);

    Observable<BaseResponse<List<ShippingAddressEntity>>> shippingAddressList(String memberId, String isDefault);

    Observable<BaseResponse<String>> deliveryPrice(String merchantId, String dsId);

    Observable<BaseResponse<String>> deliveryHomePrice(String merchantId, String addrId);

    /**
     * orderPay, orderPay2 and orderWechatPay take identical parameters: the flat order fields plus
     * a list of OrderPayEntity.OrderDetailBean lines. orderPay and orderPay2 both yield String
     * data and orderWechatPay yields WeChatPayEntity. The ApiService pay/add methods take an
     * OrderPayEntity body instead.
     */
    Observable<BaseResponse<String>> orderPay(String payment, String paymentType, String postage, String distribution, String merchantId, String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order);

    Observable<BaseResponse<String>> orderPay2(String payment, String paymentType, String postage, String distribution, String merchantId, String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order);

    Observable<BaseResponse<WeChatPayEntity>> orderWechatPay(String payment, String paymentType, String postage, String distribution, String merchantId, String memberId, String addressId, ArrayList<OrderPayEntity.OrderDetailBean> order);

    Observable<BaseResponse<List<MyOrderEntity>>> myOrder(String memberId, String status, String startIndex, String pageSize);

    Observable<BaseResponse<String>> cancelOrder(String orderId);

    Observable<BaseResponse<String>> remove(String orderId);

    Observable<BaseResponse<List<SelectTheCityEntity>>> selectTheCity();

    Observable<BaseResponse<OrderEvaluationEntity>> detail(String orderId);

    /**
     * Takes a file path, whereas ApiService.uploadReturn expects a ready MultipartBody.Part;
     * headImg and evaluationUpload below take a path the same way.
     */
    Observable<BaseResponse<String>> uploadReturn(String path);

    /**
     * The return request's fields are separate arguments plus a list of
     * ReturnOrderEntity.DetailListBean, while ApiService.returnOrder takes a whole
     * ReturnOrderEntity body.
     */
    Observable<BaseResponse<String>> returnOrder(String memberId, String returnCause, String orderId, String image, ArrayList<ReturnOrderEntity.DetailListBean> detailList);

    Observable<BaseResponse<RequestARefundEntity>> refundForm(String orderId);

    Observable<BaseResponse<String>> submitAReview(String orderId, String type, String content, String urls);

    Observable<BaseResponse<String>> contactCustomerService();

    Observable<BaseResponse<String>> userAgreement();

    Observable<BaseResponse<PersonalDetailsEntity>> personalDetails(String memberId);

    Observable<BaseResponse<String>> headImg(String memberId, String path);

    Observable<BaseResponse<String>> evaluationUpload(String path);

    /**
     * goPay2 and goPay below take the same arguments and differ only in reply type, as in
     * ApiService.
     */
    Observable<BaseResponse<WeChatPayEntity>> goPay2(String orderId, String paymentType);

    Observable<BaseResponse<PhoneCodeEntity>> sendCode1(String phone);

    Observable<BaseResponse<String>> goPay(String orderId, String paymentType);

    /**
     * Takes phone, pwd, code and invitecode separately, while ApiService.register takes one body
     * object.
     */
    Observable<BaseResponse<String>> register(String phone, String pwd, String code, String invitecode);

    Observable<BaseResponse<UserEntity>> login(String phone, String pwd);

    /**
     * Takes appid, secret, code and grant_type separately, while ApiService.wechatLogin takes a
     * query map. Its reply is a bare WXLoginEntity without the BaseResponse wrapper.
     */
    Observable<WXLoginEntity> wechatLogin(String appid, String secret, String code, String grant_type);

    Observable<BaseResponse<WXUserEntity>> wxGetLogin(String code);

    Observable<BaseResponse<UserEntity>> wxLogin(String openId);

    /**
     * Here sendCode replies with PhoneCodeEntity, while ApiService.sendCode parses the data as a
     * String and ApiService.sendCode1 as PhoneCodeEntity.
     */
    Observable<BaseResponse<PhoneCodeEntity>> sendCode(String phone);

    /**
     * Takes three strings, while ApiService.forgetPwd takes one body object.
     */
    Observable<BaseResponse<String>> forgetPwd(String phone, String identifycode, String password);

    Observable<BaseResponse<PhoneCodeEntity>> sendCodeVerifyF(String phone);
    Observable<BaseResponse<String>> delAddress(String addrId);

    /**
     * Takes memberId, portrait and openid separately, while ApiService.bindingWeChat sends a
     * BindingWeChatEntity body.
     */
    Observable<BaseResponse<String>> bindingWeChat(String memberId,
                                                   String portrait,
                                                   String openid);

    /**
     * wxRegister and register2 take the same seven strings. wxRegister's data is a String and
     * register2's is a UserEntity, matching ApiService.register2, which posts a body object to
     * weChatSave.
     */
    Observable<BaseResponse<String>> wxRegister(String phone,
                                                String password,
                                                String verificationCode,
                                                String inviteCode,
                                                String nickName,
                                                String portrait,
                                                String openid);

    Observable<BaseResponse<UserEntity>> register2(String phone,
                                                   String password,
                                                   String verificationCode,
                                                   String inviteCode,
                                                   String nickName,
                                                   String portrait,
                                                   String openid);
    //清空消息
    Observable<BaseResponse<String>> emptyMessage(String memberId);
}
