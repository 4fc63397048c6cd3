/*
 * Runs the home screen: it gets a location fix, loads a merchant's banner, notice and item list
 * through HomePresenter, and adds items to the cart through AddCartPresenter. initData starts the
 * location client and wires the list. Each successful fix asks for home info by coordinates, and
 * each onResume asks by the stored merchant id. homeInfo fills the views and writes the merchant's
 * id, name and up-to-send value back into Constants. Pull to refresh reloads by merchant id only,
 * and load more always ends with no more data.
 */
package com.quatafen.easylife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.home.ProductDetailsActivity;
import com.quatafen.easylife.activity.home.SearchForGoodsActivity;
import com.quatafen.easylife.activity.home.SearchStoreActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.adapter.HomeAdapter;
import com.quatafen.easylife.base.BaseApp;
import com.quatafen.easylife.bean.response.HomeInfoEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.AddCartContract;
import com.quatafen.easylife.contract.HomeContract;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.AddCartPresenter;
import com.quatafen.easylife.presenter.HomePresenter;
import com.quatafen.easylife.util.GlideImageLoader;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:首页界面
 **/
@CreatePresenter(presenter = {HomePresenter.class, AddCartPresenter.class})
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, AddCartContract.View, OnRefreshListener, OnLoadMoreListener {
    @PresenterVariable
    HomePresenter mPresenter;
    @PresenterVariable
    AddCartPresenter addCartPresenter;
    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.rv_home)
    RecyclerView mRecView;
    @BindView(R.id.tv_search_goods)
    TextView tvSearchGoods;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.ll_home_top)
    LinearLayout llHomeTop;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_for_select)
    TextView tvForSelect;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析amapLocation获取相应内容。
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    Log.i("=========", longitude + "--" + latitude);

                    mPresenter.homeInfo(String.valueOf(longitude), String.valueOf(latitude), "");

                }
            }
        }
    };
    // Last fix; both stay 0.0 until the first successful callback.
    private double longitude;
    private double latitude;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    private HomeAdapter mAdapter;
    // Both click listeners look up items here by adapter position, and homeInfo reassigns it from
    // the response's item list.
    private List<HomeInfoEntity.ItemListBean> mData = new ArrayList<>();
    // Merchant id from the last home info response. It stays empty until the first response, so a
    // refresh before then fails the check in onRefresh unless the stored id is also empty.
    private String merchantId = "";
    private boolean canLoading = true;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        //初始化定位
        mLocationClient = new AMapLocationClient(BaseApp.getInstance());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            // Starting location here makes the first request by coordinates; onResume sends its
            // own request by merchant id at about the same time.
            mLocationClient.startLocation();
        }
        // The image loader is set here, before homeInfo gives the banner any images.
        mBanner.setImageLoader(new GlideImageLoader());
        mAdapter = new HomeAdapter(R.layout.item_home_list, mData);
        mRecView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                // The tapped row's item id is passed in the "itemid" extra.
                intent.putExtra("itemid", mData.get(position).getItemId());
                startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty user code counts as logged out, so the tap opens login instead of
                // adding to the cart.
                if ("".equals(Constants.getInstance().getUserCode())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Adds a quantity of "1" of the row's item for the stored merchant; cartAdd
                    // below reports success.
                    addCartPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId(), "1");
                }
            }
        });
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(ShowEvent.getInstance(""));
        Log.i("门店", Constants.getInstance().getMerchantId());
        // Each resume reloads by the stored merchant id with empty coordinates. The stored
        // merchant name is shown until the response replaces it.
        mPresenter.homeInfo("", "", Constants.getInstance().getMerchantId());
        tvStoreName.setText(Constants.getInstance().getMerchantName());
    }

    // The location client made in initData goes with the view.
    @Override
    public void onDestroyView() {
        mLocationClient.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // There is no paging, so every load-more attempt closes the footer in its no-more-data
        // state.
        smartRefresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        EventBus.getDefault().post(ShowEvent.getInstance(""));
         // A refresh reloads only when the last loaded merchant id equals the stored one.
         // Otherwise the refresh indicator is closed at once.
         if(merchantId.equals(Constants.getInstance().getMerchantId())) {
             mPresenter.homeInfo("", "", Constants.getInstance().getMerchantId());
         } else {
             smartRefresh.finishRefresh(false);
         }


    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).init();
    }

    @Override
    public void homeInfo(HomeInfoEntity homeInfoEntity) {
        // Ends any running refresh as a success, even when the request came from onResume or a
        // location fix.
        smartRefresh.finishRefresh(true);
        mData = homeInfoEntity.getItemList();
        // Kept for onRefresh. This id is also written to Constants below, so a later refresh
        // matches unless something else changes the stored id in between. For example, response id
        // "A" sets both to "A" and the next refresh reloads, but if Constants is changed to "B"
        // first, the refresh just closes.
        merchantId = homeInfoEntity.getMerchant().getMerchantId();

        tvStoreName.setText(homeInfoEntity.getMerchant().getName());
        if (homeInfoEntity.getAdvertising().getTitle().isEmpty()) {
            // The notice view is hidden while the title is empty and shown again with the next one.
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(homeInfoEntity.getAdvertising().getTitle());
        }
        Constants.getInstance().setMerchantId(homeInfoEntity.getMerchant().getMerchantId());
        Constants.getInstance().setMerchantName(homeInfoEntity.getMerchant().getName());
        Constants.getInstance().setUpToSend(homeInfoEntity.getMerchant().getUpToSend());
        // An empty item list shows the empty-goods layout in place of rows.
        if (mData.size() == 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_goods, mRecView);
        }

        // The banner is set up and started only when slides exist; with none, it keeps whatever
        // images it showed before.
        if (homeInfoEntity.getSlidesShowList().size() > 0) {
            List<String> bannerList = new ArrayList<>();
            for (int i = 0; i < homeInfoEntity.getSlidesShowList().size(); i++) {
                bannerList.add(homeInfoEntity.getSlidesShowList().get(i).getImage());
            }
            mBanner.setImages(bannerList);
            //设置是否自动轮播（不设置则默认自动）
            mBanner.isAutoPlay(true);
            //设置轮播时间
            mBanner.setDelayTime(4000);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(6);
            //设置点击事件
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A slide whose item id is null or empty shows a toast instead of opening
                    // product details.
                    if (homeInfoEntity.getSlidesShowList().get(position).getItemId() != null && !homeInfoEntity.getSlidesShowList().get(position).getItemId().equals("")) {
                        startActivity(new Intent(mContext, ProductDetailsActivity.class)
                                .putExtra("itemid", homeInfoEntity.getSlidesShowList().get(position).getItemId()));
                    } else {
                        toastInfo("该图片");
                    }
                }
            });
            mBanner.start();
        }
        mAdapter.setNewData(homeInfoEntity.getItemList());

    }


    // The location icon has no matching case in the switch, so a click on it falls through to
    // the default case and does nothing.
    @OnClick({R.id.iv_message, R.id.tv_search_goods, R.id.tv_store_name, R.id.tv_notice, R.id.iv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                //判断用户是否登录
                if ("".equals(Constants.getInstance().getUserCode())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // The message page URL carries the user code as its memberId query parameter.
                    startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("intent_web", Constants.HOST + "/esdlife/#/message?memberId=" + Constants.getInstance().getUserCode()));
                }
                break;
            case R.id.tv_search_goods:
                //跳转到搜索商品界面
                startActivity(new Intent(mContext, SearchForGoodsActivity.class));
                break;
            case R.id.tv_store_name:
                //跳转到搜索门店界面
                startActivity(new Intent(mContext, SearchStoreActivity.class));
                break;
            case R.id.tv_notice:
                //点击公告
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("intent_web", Constants.HOST + "/esdlife/#/notice"));
                break;
            default:
                break;
        }
    }

    @Override
    public void cartAdd(String s) {
        // Posts the same ShowEvent as onResume and onRefresh, then shows the success message.
        EventBus.getDefault().post(ShowEvent.getInstance(""));
        toastInfo(getString(R.string.add_cart_success));
    }


}
