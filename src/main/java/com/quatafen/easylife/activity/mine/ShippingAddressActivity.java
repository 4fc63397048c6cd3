/*
 * Shows the member's shipping addresses in a swipeable list. From there the user can delete an
 * address through its right-side swipe menu, open a web page to add or edit one, or tap a row to
 * hand that address back to the caller. The presenter fetches the list by user code, and
 * shippingAddressList replaces both mData and the adapter data so that click positions index the
 * latest list. The list is fetched in initData, again on every onResume and after each successful
 * delete, so returning from the web page shows changes.
 */
package com.quatafen.easylife.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.adapter.ShippingAddressAdapter;
import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.ShippingAddressContract;
import com.quatafen.easylife.presenter.ShippingAddressPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ShippingAddressPresenter.class)
public class ShippingAddressActivity extends BaseActivity<ShippingAddressPresenter> implements ShippingAddressContract.View {

    @BindView(R.id.bar_shipping_address_add)
    MainToolbar barShippingAddressAdd;
    @BindView(R.id.rv_shipping_address)
    SwipeRecyclerView mRecView;
    @BindView(R.id.none_layout)
    ConstraintLayout noneLayout;
    private ShippingAddressAdapter mAdapter;
    /**
     * Replaced wholesale by the presenter's list in shippingAddressList; the click and swipe
     * handlers read rows from it by adapter position.
     */
    private List<ShippingAddressEntity> mData = new ArrayList<>();
    /**
     * Guards the toolbar's add button so only one add page is opened; reset when the list shows
     * again.
     */
    private boolean click = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void initView() {
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets a single right-side menu item: red, with the remove text, as tall as the
        // row and 100 wide.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(100);
            deleteItem.setBackground(R.color.red);
            deleteItem.setText(R.string.remove);
            deleteItem.setTextColor(getResources().getColor(R.color.white));
            deleteItem.setTextSize(14);
            rightMenu.addMenuItem(deleteItem);
        };
        mRecView.setSwipeMenuCreator(mSwipeMenuCreator);
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                //指定删除条目
                if (mData.size()>0) {
                    menuBridge.closeMenu();
                    // The position indexes mData, the same list last handed to the adapter, so the
                    // address id belongs to the swiped row.
                    mPresenter.delAddress(mData.get(adapterPosition).getAddrId());
                }
            }
        };
        mRecView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        barShippingAddressAdd.setRightClickListener(new MainToolbar.RightClickListener() {
            @Override
            public void rightClick() {
                if (click){
                    // The add link sends type=0 with no addrId, unlike the row's edit link;
                    // clearing the flag means repeated taps open no extra pages until onResume
                    // re-arms it.
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web",Constants.HOST + "/esdlife/#/addAddress?type=0&memberId=" + Constants.getInstance().getUserCode()));
                    click = false;
                }

            }
        });

        mAdapter = new ShippingAddressAdapter(R.layout.item_address, mData);
        mRecView.setAdapter(mAdapter);
        if (mAdapter.equals("")) {
            barShippingAddressAdd.setVisibility(View.GONE);
            mRecView.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
        }
        mPresenter.shippingAddressList(Constants.getInstance().getUserCode(),"");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent().putExtra("intent_object", mData.get(position));
                // The tapped address goes back under intent_object with result code 102, and this
                // screen closes.
                setResult(102, intent);
                finish();

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The edit link sends type=1 plus the tapped row's addrId along with the member
                // id.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web",Constants.HOST + "/esdlife/#/addAddress?type=1&memberId=" + Constants.getInstance().getUserCode()+ "&addrId=" + mData.get(position).getAddrId()));
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void shippingAddressList(List<ShippingAddressEntity> shippingAddressEntityList) {
        // mData is swapped for the new list rather than refilled, so the handlers that read mData
        // see the same rows the adapter shows.
        mData = shippingAddressEntityList;
        mAdapter.setNewData(shippingAddressEntityList);
        if (shippingAddressEntityList.size() == 0) {
            // With an empty list the adapter shows the empty-goods layout inside the recycler
            // view.
            mAdapter.setEmptyView(R.layout.layout_empty_goods, mRecView);
        }
    }

    @Override
    public void delAddress(String str) {
        toastInfo("删除收货地址成功");
        // The list is requested again; notifyDataSetChanged redraws the old rows until the new
        // list arrives.
        mPresenter.shippingAddressList(Constants.getInstance().getUserCode(),"");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the add button after returning from the web page, and reloads so any address
        // added or edited there appears.
        click = true;
        mPresenter.shippingAddressList(Constants.getInstance().getUserCode(),"");
    }
}
