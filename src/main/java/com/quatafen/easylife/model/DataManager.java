/*
 * Single entry point for the app's remote calls and its small local key store. Each network method
 * forwards to the ApiService proxy held in mHttp and returns that call's Observable. Some methods
 * first pack their arguments into one request body through PacketManager; others pass the raw
 * strings through. The three upload methods turn a file path into a multipart part. The save/get
 * pairs read and write three string keys in the private "sp_private" preference file, and all
 * three share the same editor-and-apply pattern.
 */
package com.quatafen.easylife.model;

import android.content.Context;
import android.content.SharedPreferences;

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
import com.quatafen.easylife.model.impl.ApiService;
import com.quatafen.easylife.model.impl.IHttpHelper;
import com.quatafen.easylife.model.impl.IPreferencesHelper;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.bean.BaseResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 数据交互管理类
 */

public class DataManager implements IHttpHelper, IPreferencesHelper {

  /**
   * The JVM initializes this nested class only on first access to INSTANCE, and it does so once
   * under its own class-init lock. Concurrent first callers therefore all receive the same
   * DataManager, without any explicit synchronization.
   */
  private static class DataManagerHolder {
    private static final DataManager INSTANCE = new DataManager();
  }

  /**
   * The first call runs the private constructor. That constructor reads MvpApp's application
   * context, so the application object must already be set up before this is called.
   */
  public static DataManager getInstance() {
    return DataManagerHolder.INSTANCE;
  }

  /**
   * The service proxy that every remote method in this class ends up calling.
   */
  private ApiService mHttp;
  /**
   * Builds the single request body for the endpoints that take a packed payload rather than loose
   * parameters.
   */
  private PacketManager mPacket;
  /**
   * Backs the phone, psd and user-code save/get pairs; each getter returns "" when its key was
   * never written.
   */
  private SharedPreferences mSharedP;
  /**
   * Reached only through the holder, so the app-wide instance shares the singleton HttpManager's
   * service.
   */
  private DataManager() {
    mHttp = HttpManager.getInstance().create(ApiService.class);
    mPacket = PacketManager.getInstance();
    mSharedP = MvpApp.getInstance().getApplicationContext()
            .getSharedPreferences("sp_private", Context.MODE_PRIVATE);
  }

  /**
   * Builds its service from a new HttpManager(true) rather than the shared one, so calls go
   * through a separately configured client. It still reuses the same packet builder and preference
   * file. Instances created here are distinct from the one getInstance returns.
   */
  public DataManager(boolean wx) {
    mHttp = new HttpManager(true).create(ApiService.class);
    mPacket = PacketManager.getInstance();
    mSharedP = MvpApp.getInstance().getApplicationContext()
            .getSharedPreferences("sp_private", Context.MODE_PRIVATE);
  }

  @Override
  public Observable<BaseResponse<String>> register(
      String phone , String password , String verificationCode , String inviteCode) {
    // The four registration fields are packed into one body before posting.
    return mHttp.register(mPacket.register(phone, password, verificationCode, inviteCode));
  }

  @Override
  public Observable<BaseResponse<WXUserEntity>> wxGetLogin(String code) {
    return mHttp.wxGetLogin(code);
  }

  @Override
  public Observable<BaseResponse<UserEntity>> register2(
          String phone , String password , String verificationCode ,String inviteCode ,
           String nickName , String portrait , String openid) {
    // Packs seven fields, including nickname, portrait and openid. Unlike register, the response
    // carries a UserEntity.
    return mHttp.register2(mPacket.register2(phone, password, verificationCode ,inviteCode ,
            nickName ,portrait ,openid));
  }

  @Override
  public Observable<BaseResponse<String>> wxRegister(
          String phone , String password , String verificationCode , String inviteCode ,
          String nickName , String portrait , String openid) {
    // The body comes from the wxRegister packet builder but is sent through the same register
    // endpoint as register(). The two methods therefore differ only in the payload contents.
    return mHttp.register(mPacket.wxRegister(phone, password, verificationCode
            , inviteCode , nickName ,portrait ,openid));
  }

  @Override
  public Observable<BaseResponse<UserEntity>> login(String phone, String password) {
    // Phone and password go out as separate parameters, not as a packed body.
    return mHttp.login(phone, password);
  }

  @Override
  public Observable<BaseResponse<UserEntity>> wxLogin(String openId) {
    return mHttp.wxLogin(openId);
  }

  @Override
  public Observable<BaseResponse<PhoneCodeEntity>> sendCode1(String phone) {
    return mHttp.sendCode1(phone);
  }

  @Override
  public Observable<BaseResponse<PhoneCodeEntity>> sendCode(String phone) {
    // sendCode is served by the sendCodeVerify endpoint, whereas sendCode1 and sendCodeVerifyF map
    // to endpoints of their own name.
    return mHttp.sendCodeVerify(phone);
  }

  @Override
  public Observable<BaseResponse<PhoneCodeEntity>> sendCodeVerifyF(String phone) {
    return mHttp.sendCodeVerifyF(phone);
  }

  @Override
  public Observable<BaseResponse<String>> forgetPwd(String phone, String identifycode, String password) {
    return mHttp.forgetPwd(mPacket.forgetPwd(phone, identifycode, password));
  }

  @Override
  public Observable<BaseResponse<HomeInfoEntity>> homeInfo(String lon, String lat,String merchantId) {
    // An empty lon selects the merchant-only overload and lat is then ignored; for example, lon ""
    // with lat "30.1" calls homeInfo(merchantId). A null lon does not equal "", so it falls
    // through to the three-argument call with null.
    if("".equals(lon)){
      return mHttp.homeInfo(merchantId);
    }
    return mHttp.homeInfo(lon, lat,merchantId);
  }

  @Override
  public Observable<BaseResponse<List<ClassifyEntity>>> classifyInfo(String categoryId) {
    return mHttp.classifyInfo(categoryId);
  }

  @Override
  public Observable<BaseResponse<List<ClassifyGoodsEntity>>> classifyGoods(
          String merchantId , String categoryId , String startIndex , String pageSize , String title) {
    // Paging values stay strings and are not validated here; the server interprets startIndex and
    // pageSize.
    return mHttp.classifyGoods(merchantId ,categoryId ,  startIndex , pageSize , title);
  }

  @Override
  public Observable<BaseResponse<List<CartGoodsEntity>>> cartList(String memberId, String merchantId) {
    return mHttp.cartList(memberId,merchantId);
  }

  @Override
  public Observable<BaseResponse<String>> cartAdd(String memberId, String merchantId,
                                                  String itemId, String num) {
    return mHttp.cartAdd(mPacket.cartAdd(memberId, merchantId,itemId,num));
  }

  @Override
  public Observable<BaseResponse<String>> cartAdd2(String memberId, String merchantId,
                                                   String itemId, String num) {
    // Same four values as cartAdd, but sent as loose parameters to a different endpoint instead of
    // a packed body.
    return mHttp.cartAdd2(memberId, merchantId,itemId,num);
  }

  @Override
  public Observable<BaseResponse<String>> cartReduce(String memberId, String merchantId,
                                                     String itemId,String num) {
    // Reuses the cartAdd packet builder, so the body has the same shape as an add. Only the
    // endpoint distinguishes a reduce from an add.
    return mHttp.cartReduce(mPacket.cartAdd(memberId, merchantId,itemId, num));
  }

  @Override
  public Observable<BaseResponse<String>> cartRemove(String memberId, String merchantId, String itemId) {
    return mHttp.cartRemove(memberId,merchantId,itemId);
  }

  @Override
  public Observable<BaseResponse<String>> cartNum(String memberId, String merchantId) {
    return mHttp.cartNum(memberId,merchantId);
  }

  @Override
  public Observable<BaseResponse<PersonalDetailsEntity>> personalDetails(String memberId) {
    return mHttp.personalDetails(memberId);
  }

  @Override
  public Observable<BaseResponse<List<ShippingAddressEntity>>> shippingAddressList(String memberId, String isDefault) {
    // An empty isDefault calls the member-only overload with no default filter. A null isDefault
    // is not equal to "", so it is passed on to the two-argument call.
    if("".equals(isDefault)){
      return mHttp.shippingAddressList(memberId);
    }
    return mHttp.shippingAddressList(memberId ,isDefault);
  }

  @Override
  public Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreList(String lon, String lat, String cityCode) {
    return mHttp.searchStoreList(lon ,lat ,cityCode);
  }

  @Override
  public Observable<BaseResponse<List<SearchStoreEntity>>> searchStoreLists(String lon, String lat, String cityCode, String name) {
    // Same location query as searchStoreList, with an added name filter.
    return mHttp.searchStoreLists(lon ,lat ,cityCode,name);
  }

  @Override
  public Observable<BaseResponse<List<SelectTheCityEntity>>> selectTheCity() {
    return mHttp.selectTheCity();
  }

  @Override
  public Observable<BaseResponse<ArrayList<DelivertSiteEntity>>> delivertSites(String merchantId) {
    return mHttp.delivertSites(merchantId);
  }

  @Override
  public Observable<BaseResponse<List<SearchForGoodsEntity>>> searchForGoods(
          String merchantId,String categoryId,  String startIndex, String pageSize, String title) {
    return mHttp.searchForGoods(merchantId ,categoryId ,startIndex , pageSize , title);
  }

  @Override
  public Observable<BaseResponse<ProductDetailsEntity>> productDetails(String itemId,  String merchantId) {
    return mHttp.productDetails(itemId,  merchantId);
  }

  @Override
  public Observable<BaseResponse<String>> contactCustomerService() {
    return mHttp.contactCustomerService();
  }

  @Override
  public Observable<BaseResponse<List<MyOrderEntity>>> myOrder(
          String memberId , String status , String startIndex  , String pageSize) {
    return mHttp.myOrder(memberId ,status ,startIndex ,  pageSize);
  }

  @Override
  public Observable<BaseResponse<String>> deliveryPrice(String merchantId, String dsId) {
    // Prices delivery to a pickup site identified by dsId; deliveryHomePrice prices delivery to a
    // saved address instead.
    return mHttp.deliveryPrice(merchantId,dsId);
  }

  @Override
  public Observable<BaseResponse<String>> deliveryHomePrice(String merchantId, String addrId) {
    return mHttp.deliveryHomePrice(merchantId,addrId);
  }

  @Override
  public Observable<BaseResponse<String>> orderPay(
      String payment ,String paymentType, String postage ,  String distribution,
          String  merchantId , String memberId ,String addressId , ArrayList<OrderPayEntity.OrderDetailBean> order
  ) {
    // All eight order values, including the detail list, are packed into one body for the pay
    // endpoint.
    return mHttp.orderPay(mPacket.orderPay( payment, paymentType,postage,distribution,
            merchantId ,memberId ,addressId ,order));
  }

  @Override
  public Observable<BaseResponse<String>> orderPay2(
      String payment ,String paymentType, String postage , String distribution,
          String  merchantId , String memberId ,String addressId , ArrayList<OrderPayEntity.OrderDetailBean> order
  ) {
    // Builds the same body and posts to the same endpoint as orderPay.
    return mHttp.orderPay(mPacket.orderPay( payment, paymentType,postage,distribution,
            merchantId ,memberId ,addressId ,order));
  }

  @Override
  public Observable<BaseResponse<WeChatPayEntity>> orderWechatPay(
    String payment ,String paymentType, String postage ,  String distribution,
            String  merchantId , String memberId ,String addressId , ArrayList<OrderPayEntity.OrderDetailBean> order
  ) {
    // Uses the same packed order body as orderPay, but the endpoint's response is parsed as a
    // WeChatPayEntity.
    return mHttp.orderWechatPay(mPacket.orderPay( payment, paymentType,postage,distribution,
            merchantId ,memberId ,addressId ,order));
  }

  @Override
  public Observable<BaseResponse<String>> headImg(String memberId,String path) {
    // The file is not checked here. OkHttp reads its bytes only when the request body is written,
    // so a missing or unreadable path fails at send time rather than in this method.
    File file = new File(path);
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // The form field is named "portrait", and the part's filename is the last path segment; for
    // example, "/sdcard/a/img.jpg" is sent as "img.jpg".
    MultipartBody.Part img = MultipartBody.Part.createFormData("portrait", file.getName(), requestFile);
    return mHttp.headImg(memberId,img);
  }

  @Override
  public Observable<BaseResponse<String>> cancelOrder(String orderId) {
    return mHttp.cancelOrder(orderId);
  }

  @Override
  public Observable<BaseResponse<String>> goPay(String orderId,String paymentType) {
    return mHttp.goPay(orderId,paymentType);
  }

  @Override
  public Observable<BaseResponse<WeChatPayEntity>> goPay2(String orderId,String paymentType) {
    // Same arguments as goPay, but the response is parsed as a WeChatPayEntity instead of a
    // string.
    return mHttp.goPay2(orderId,paymentType);
  }


  @Override
  public Observable<BaseResponse<RequestARefundEntity>> refundForm(String orderId) {
    return mHttp.refundForm(orderId);
  }

  @Override
  public Observable<BaseResponse<ArrayList<CartGoodsEntity>>> comeBackOneMore(String orderId) {
    // Returns the order's goods as a list of CartGoodsEntity items.
    return mHttp.comeBackOneMore(orderId);
  }

  @Override
  public Observable<BaseResponse<String>> userAgreement() {
    return mHttp.userAgreement();
  }


  @Override
  public Observable<BaseResponse<String>> emptyMessage(String memberId) {
    return mHttp.emptyMessage(memberId);
  }

  @Override
  public Observable<BaseResponse<String>> bindingWeChat(String memberId, String portrait, String openid) {
    // The member id, portrait and openid are packed into one body.
    return mHttp.bindingWeChat(mPacket.bindingWeChat(memberId,portrait,openid));
  }

  @Override
  public Observable<BaseResponse<String>> remove(String orderId) {
    return mHttp.remove(orderId);
  }

  @Override
  public Observable<BaseResponse<OrderEvaluationEntity>> detail(String orderId) {
    return mHttp.detail(orderId );
  }

  @Override
  public Observable<BaseResponse<String>> submitAReview(String orderId, String type, String content, String urls) {
    // All four values pass through unpacked, with urls sent as a single string.
    return mHttp.submitAReview(orderId,type,content,urls);
  }

  @Override
  public Observable<BaseResponse<String>> returnOrder(String memberId, String returnCause,
                                                      String orderId, String image,
                                                      ArrayList<ReturnOrderEntity.DetailListBean> detailList) {
    // The return reason, image and per-item detail list are packed into one body.
    return mHttp.returnOrder(mPacket.returnOrder(memberId, returnCause, orderId, image, detailList));
  }

  @Override
  public Observable<BaseResponse<String>> delAddress(String addrId) {
    return mHttp.delAddress(addrId);
  }

  @Override
  public Observable<WXLoginEntity> wechatLogin(String appid, String secret, String code, String grant_type) {
    // The packet carries appid, secret, code and grant_type. The response is a bare WXLoginEntity,
    // not wrapped in BaseResponse, so BaseResponse-based handling does not apply to it.
    return mHttp.wechatLogin(mPacket.wechatLogin(appid, secret, code, grant_type));
  }


  @Override
  public void saveSpPhone(String phone) {
    // apply() updates the in-memory map immediately and writes to disk in the background, so an
    // immediate getSpPhone already sees the new value.
    mSharedP.edit().putString("sp_phone" ,phone).apply();
  }

  @Override
  public Observable<BaseResponse<String>> uploadReturn(String path) {
    File file = new File(path);
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // Same multipart wrapping as headImg, but under the field "orderImgs" and with no member id.
    MultipartBody.Part img = MultipartBody.Part.createFormData("orderImgs", file.getName(), requestFile);
    return mHttp.uploadReturn(img);
  }

  @Override
  public Observable<BaseResponse<String>> evaluationUpload(String path) {
    File file = new File(path);
    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // Same multipart wrapping, under the field "evaImgs".
    MultipartBody.Part img = MultipartBody.Part.createFormData("evaImgs", file.getName(), requestFile);
    return mHttp.evaluationUpload(img);
  }

  @Override
  public String getSpPhone() {
    // Returns "" when nothing was saved, so callers test for empty rather than null.
    return mSharedP.getString("sp_phone" ,"");
  }

  @Override
  public void saveSpPsd(String psd) {
    // Stored under "sp_psd" with the same apply-based write as the phone.
    mSharedP.edit().putString("sp_psd" ,psd).apply();
  }

  @Override
  public String getSpPsd() {
    return mSharedP.getString("sp_psd" ,"");
  }

  @Override
  public void saveSpUserCode(String code) {
    // Stored under "sp_user_code"; getSpUserCode reads it back with "" as the default.
    mSharedP.edit().putString("sp_user_code" ,code).apply();
  }

  @Override
  public String getSpUserCode() {
    return mSharedP.getString("sp_user_code" ,"");
  }




}
