/*
 * Requests the item named by the "itemid" extra for the merchant held in the Constants singleton,
 * then fills the photo, name, price and text views when the presenter calls productDetails back.
 * The add-to-cart button checks the stored user code: when it is empty it opens LoginActivity,
 * otherwise it sends the cart request. A success arrives in cartAdd, which posts ShowEvent and
 * shows a toast. itemId is stored in initData and reused by the button, so the button depends on
 * initData having run first.
 */
package com.quatafen.easylife.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.bean.response.ProductDetailsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.ProductDetailsContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.ProductDetailsPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情：shows one item of the current merchant, opened with its id under the "itemid" extra,
 * and adds it to the cart.
 */
@CreatePresenter(presenter = ProductDetailsPresenter.class)
public class ProductDetailsActivity extends BaseActivity<ProductDetailsPresenter> implements ProductDetailsContract.View {

    @BindView(R.id.bar_product_details)
    MainToolbar barProductDetails;
    @BindView(R.id.iv_product_photo)
    ImageView ivProductPhoto;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_content)
    TextView tvProductContent;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    /**
     * Set once in initData from the intent; if the extra is missing it stays null, and both the
     * details request and the cart request get null.
     */
    private String itemId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void initView() {
        barProductDetails.setMidTitle("商品详情");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        itemId = getIntent().getStringExtra("itemid");
        // The details are asked for the merchant currently chosen on the home screen.
        mPresenter.productDetails(itemId, Constants.getInstance().getMerchantId());
    }

    @OnClick(R.id.btn_add_cart)
    public void onViewClicked() {
        // No user code means nobody is logged in, so login opens instead of the cart request.
        if (TextUtils.isEmpty(Constants.getInstance().getUserCode())) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            // The quantity goes as the string "1", so each tap sends a request for one unit of
            // this item.
            mPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), itemId, "1");
        }
    }

    @Override
    public void productDetails(ProductDetailsEntity entity) {
        // Glide loads the image URL asynchronously, so the photo can appear after the text fields
        // are already filled.
        Glide.with(mContext).load(entity.getImgUrl()).into(ivProductPhoto);
        tvProductName.setText(entity.getTitle());
        // String concatenation puts the RMB string resource before the price text, so a price of
        // "12.50" shows as that symbol followed by 12.50; a null price would print as "null".
        tvProductPrice.setText(getString(R.string.RMB) + entity.getPrice());
        tvProductContent.setText(entity.getContent());
    }

    @Override
    public void cartAdd(String s) {
        // ShowEvent makes the main screen reload the cart badge.
        EventBus.getDefault().post(ShowEvent.getInstance(""));
        toastInfo(getString(R.string.add_cart_success));
    }

    /**
     * 设置沉浸状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // A white status bar with fitsSystemWindows keeps the toolbar from sliding under the
        // status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }
}
