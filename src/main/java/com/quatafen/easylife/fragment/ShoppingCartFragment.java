/*
 * Shows the current merchant's cart in a swipeable list and keeps a running price total and
 * quantity for the lines the user has ticked. The presenter's cartList callback replaces mData and
 * keeps the tick state of lines whose item id is still present. The add, reduce and remove
 * callbacks each trigger a fresh cartList request. totalNumber and num are adjusted step by step
 * in each click handler, and upToSend compares totalNumber with the minimum order amount from
 * Constants to pick the settle button text. The fragment receives CartEvent from EventBus between
 * initEvent and onDestroyView, and Constants holds the merchant id and reset flag that
 * clearStaleSelection checks whenever the fragment is shown again.
 */
package com.quatafen.easylife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.order.OrderActivity;
import com.quatafen.easylife.adapter.CartGoodsAdapter;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.CartContract;
import com.quatafen.easylife.listener.CartEvent;
import com.quatafen.easylife.listener.ShowEvent;
import com.quatafen.easylife.presenter.CartPresenter;
import com.quatafen.easylife.util.Arith;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseFragment;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe：购物车
 */
@CreatePresenter(presenter = {CartPresenter.class})
public class ShoppingCartFragment extends BaseFragment<CartPresenter> implements CartContract.View {
    @BindView(R.id.bar_shopping_cart)
    MainToolbar barShoppingCart;
    @BindView(R.id.rv_shopping_cart)
    SwipeRecyclerView mRecView;
    // First of two select-all boxes. This one also carries the merchant name as its label, and the
    // click handlers keep it in the same state as cbCartAll.
    @BindView(R.id.cb_store_all)
    CheckBox cbStoreAll;
    @BindView(R.id.cb_cart_all)
    CheckBox cbCartAll;
    // Shows the currency symbol followed by the total of the ticked lines.
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_total_text)
    TextView tvTotalText;
    // Its text switches between the settle label with the ticked quantity and the shortfall to the
    // minimum order, as chosen by upToSend.
    @BindView(R.id.btn_settlement)
    Button btnSettlement;

    // Built in initData over mData. cartList and clearStaleSelection later hand it new lists
    // through setNewData, so the adapter's list and mData stay the same object.
    private CartGoodsAdapter mAdapter;
    // Adapter positions index into this list. It is replaced whole by cartList and by
    // clearStaleSelection rather than edited in place.
    private List<CartGoodsEntity> mData = new ArrayList<>();
    // Sum of quantity times unit price over the ticked lines. It is adjusted by each click instead
    // of being recomputed from mData, except in the select-all branches. For example, ticking a
    // line with num "2" and price "3.50" adds 7.0.
    private double totalNumber = 0.00;
    // Set to the size of each list the presenter delivers.
    private int lineCount = 0;
    // Total quantity of the ticked lines, shown in parentheses on the settle button. Like
    // totalNumber, it is adjusted step by step.
    private int num;

    // Creates the fragment with an empty argument Bundle; it takes no parameters.
    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initView() {
        cbStoreAll.setText(Constants.getInstance().getMerchantName());


        // Before anything is ticked, the button shows the full minimum order amount as the
        // shortfall.
        btnSettlement.setText("还差" + Constants.getInstance().getUpToSend() + "元起送");

        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds one red delete item on the right side of a row, and only when the cart has lines.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int pos) {
                if (mData.size() > 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setWidth(100);
                    deleteItem.setBackground(R.color.red);
                    deleteItem.setText(R.string.remove);
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    deleteItem.setTextSize(14);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        mRecView.setSwipeMenuCreator(mSwipeMenuCreator);
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The delete request goes to the presenter, and the cartRemove callback reloads
                // the list. If the row was ticked, its line total and quantity are taken out of
                // the running figures right away so the footer stays consistent until the reload
                // arrives.
                if (mData.size() > 0) {
                    menuBridge.closeMenu();
                    mPresenter.cartRemove(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId());
                    // Reads the tick state from the row's checkbox view rather than from the
                    // entity's isCheck flag.
                    CheckBox cb = (CheckBox) mAdapter.getViewByPosition(mRecView, position, R.id.cb_goods);
                    if (cb.isChecked()) {
                        totalNumber = Arith.sub(totalNumber, Integer.parseInt(mData.get(position).getNum()) * Double.parseDouble(mData.get(position).getPrice()));
                        num = num - Integer.parseInt(mData.get(position).getNum());
                        String format = format(totalNumber);
                        // Clamps any result at or below zero to "0.00". For example, a drift to
                        // -0.001 formats as "-0.00", which parses as -0.0 and is then shown as
                        // 0.00.
                        if (Double.valueOf(format) <= 0) {
                            format = "0.00";
                        }
                        tvTotalNumber.setText(getString(R.string.RMB) + format);
                        btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                        mAdapter.notifyDataSetChanged();
                        upToSend();
                    }
                }
            }
        };
        mRecView.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    @Override
    protected void initEvent() {
        // Needed for onCart to receive CartEvent. It is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, a merchant switch or a pending reset is handled
        // before the reload, so lines from the previous merchant are not kept while the new list
        // is on its way.
        if (!hidden) {
            clearStaleSelection();
            // Posts a ShowEvent, which the cartReduce and cartRemove callbacks also do.
            EventBus.getDefault().post(ShowEvent.getInstance(""));
            cbStoreAll.setText(Constants.getInstance().getMerchantName());
            mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
        }
    }

    @Override
    protected void initData() {
        // The merchant id is recorded at first load so that clearStaleSelection can later detect a
        // switch.
        Constants.getInstance().setCartMerchantId(Constants.getInstance().getMerchantId());
        // The list is requested before the adapter exists. The adapter is then created over the
        // current mData.
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
        mAdapter = new CartGoodsAdapter(R.layout.item_shopping_cart, mData);
        mRecView.setAdapter(mAdapter);
        // mData starts out empty, so this block shows the footer only when lines are already
        // present at this point.
        if (mData.size() > 0) {
            cbStoreAll.setVisibility(View.VISIBLE);
            cbCartAll.setVisibility(View.VISIBLE);
            btnSettlement.setVisibility(View.VISIBLE);
            tvTotalNumber.setVisibility(View.VISIBLE);
            tvTotalText.setVisibility(View.VISIBLE);

            tvTotalNumber.setText("");
            tvTotalText.setText("结算");
        }

        // A row tap flips the line's tick and adds or subtracts its quantity times price. For
        // example, num "3" at price "2.00" moves the total by 6.0 and the count by 3.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mData.get(position).setCheck(!mData.get(position).isCheck());
                mAdapter.notifyDataSetChanged();
                if (mData.get(position).isCheck()) {
                    totalNumber = Arith.add(totalNumber, Integer.parseInt(mData.get(position).getNum()) * Double.parseDouble(mData.get(position).getPrice()));
                    num += Integer.parseInt(mData.get(position).getNum());
                    Log.i("00000000000111", num + "");
                    Log.i("00000000000111.2", totalNumber + "");
                } else {
                    totalNumber = Arith.sub(totalNumber, Integer.parseInt(mData.get(position).getNum()) * Double.parseDouble(mData.get(position).getPrice()));
                    num = num - Integer.parseInt(mData.get(position).getNum());
                    Log.i("00000000000222", num + "");
                    Log.i("00000000000222.2", totalNumber + "");
                }
                String format = format(totalNumber);
                if (Double.valueOf(format) <= 0) {
                    format = "0.00";
                }
                tvTotalNumber.setText(getString(R.string.RMB) + format);
                btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                // Starts at true and ANDs in every line's flag, so both select-all boxes end up
                // ticked only when every line is ticked.
                boolean allChecked = true;
                for (int i = 0; i < mData.size(); i++) {
                    allChecked = allChecked && mData.get(i).isCheck();
                }
                cbCartAll.setChecked(allChecked);
                cbStoreAll.setChecked(allChecked);
                upToSend();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the position of the most recent child click.
                lastIndex = position;
                if (view.getId() == R.id.iv_add) {
                    // Asks the presenter to add one unit. If the row is ticked, the footer is
                    // moved up by one unit price and one item without waiting for the cartAdd
                    // reload.
                    mPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId(), "1");
                    CheckBox cb = (CheckBox) mAdapter.getViewByPosition(mRecView, position, R.id.cb_goods);
                    if (cb.isChecked()) {
                        totalNumber = Arith.add(totalNumber, Double.parseDouble(mData.get(position).getPrice()));
                        num++;
                        Log.i("00000000000333", num + "");
                        Log.i("00000000000333.2", totalNumber + "");
                        String format = format(totalNumber);
                        if (Double.valueOf(format) <= 0) {
                            format = "0.00";
                        }
                        tvTotalNumber.setText(getString(R.string.RMB) + format);
                        btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                        upToSend();
                    }
                } else if (view.getId() == R.id.iv_reduce) {
                    // Mirror of the add branch: asks the presenter to remove one unit and, if the
                    // row is ticked, takes one unit price and one item off the running figures.
                    mPresenter.cartReduce(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), mData.get(position).getItemId(), "1");
                    CheckBox cb = (CheckBox) mAdapter.getViewByPosition(mRecView, position, R.id.cb_goods);
                    if (cb.isChecked()) {
                        totalNumber = Arith.sub(totalNumber, Double.parseDouble(mData.get(position).getPrice()));
                        num--;
                        Log.i("00000000000444", num + "");
                        Log.i("00000000000444.2", totalNumber + "");
                        String format = format(totalNumber);
                        if (Double.valueOf(format) <= 0) {
                            format = "0.00";
                        }
                        tvTotalNumber.setText(getString(R.string.RMB) + format);
                        btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                        upToSend();
                    }

                } else if (view.getId() == R.id.cb_goods) {
                    // By the time this runs, the checkbox click has already toggled the box, so
                    // its current state is copied into the entity and drives whether the line
                    // total is added or removed.
                    CheckBox cb = view.findViewById(R.id.cb_goods);
                    mData.get(position).setCheck(cb.isChecked());
                    mAdapter.notifyDataSetChanged();
                    if (cb.isChecked()) {
                        totalNumber = Arith.add(totalNumber, Integer.parseInt(mData.get(position).getNum()) * Double.parseDouble(mData.get(position).getPrice()));
                        num += Integer.parseInt(mData.get(position).getNum());
                        Log.i("00000000000555", num + "");
                        Log.i("00000000000555.2", totalNumber + "");
                    } else {
                        totalNumber = Arith.sub(totalNumber, Integer.parseInt(mData.get(position).getNum()) * Double.parseDouble(mData.get(position).getPrice()));
                        num = num - Integer.parseInt(mData.get(position).getNum());
                        Log.i("00000000000666", num + "");
                        Log.i("00000000000666.2", totalNumber + "");
                    }
                    String format = format(totalNumber);
                    if (Double.valueOf(format) <= 0) {
                        format = "0.00";
                    }
                    tvTotalNumber.setText(getString(R.string.RMB) + format);
                    btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                    boolean allChecked = true;
                    for (int i = 0; i < mData.size(); i++) {
                        allChecked = allChecked && mData.get(i).isCheck();
                    }
                    cbCartAll.setChecked(allChecked);
                    cbStoreAll.setChecked(allChecked);
                    upToSend();
                    // num is reset to zero when the list has no lines.
                    if (mData.size() == 0) {
                        num = 0;
                    }
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Colors the status bar with the app's main color and lets the layout fit the system
        // windows.
        ImmersionBar.with(this).statusBarColor(R.color.main_color).fitsSystemWindows(true).init();
    }

    @Override
    public void cartList(List<CartGoodsEntity> cartGoodses) {
        // Records how many lines the fetched list has.
        lineCount = cartGoodses.size();
        // keep the selection state of items that are still in the cart
        for (int i = 0; i < mData.size(); i++) {
            // Matches lines by item id in a nested scan, so a line that is still in the cart keeps
            // its tick. New lines arrive unticked. totalNumber and num are not recomputed here.
            for (int j = 0; j < cartGoodses.size(); j++) {
                if (mData.get(i).getItemId().equals(cartGoodses.get(j).getItemId())) {
                    cartGoodses.get(j).setCheck(mData.get(i).isCheck());
                }
            }

        }
        mData = cartGoodses;
        mAdapter.setNewData(mData);
        // An empty cart shows the empty layout, unticks and hides both select-all boxes, and hides
        // the footer. Any non-empty list shows them again.
        if (mData.size() == 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_cart, mRecView);
            cbCartAll.setChecked(false);
            cbStoreAll.setChecked(false);
            cbStoreAll.setVisibility(View.GONE);
            cbCartAll.setVisibility(View.GONE);
            btnSettlement.setVisibility(View.GONE);
            tvTotalNumber.setVisibility(View.GONE);
            tvTotalText.setVisibility(View.GONE);

        } else {
            cbStoreAll.setVisibility(View.VISIBLE);
            cbCartAll.setVisibility(View.VISIBLE);
            btnSettlement.setVisibility(View.VISIBLE);
            tvTotalNumber.setVisibility(View.VISIBLE);
            tvTotalText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cartAdd(String result) {
        hideLoading();
        // Reloads the cart so quantities match the presenter's result. The tick states carry over
        // through the merge in cartList.
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());

    }

    @Override
    public void cartReduce(String result) {
        hideLoading();
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
        // Reloads the cart like cartAdd and also posts a ShowEvent.
        EventBus.getDefault().post(ShowEvent.getInstance(""));
    }

    // Does nothing with the result.
    @Override
    public void cartNum(String result) {

    }

    @Override
    public void cartRemove(String result) {
        // Reloads the cart after a delete from the swipe menu and posts a ShowEvent. The footer
        // was already adjusted in the menu listener.
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
        EventBus.getDefault().post(ShowEvent.getInstance(""));
    }

    private int lastIndex;


    @OnClick({R.id.btn_settlement, R.id.cb_cart_all, R.id.cb_store_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_store_all:

                // Ticking the store box restarts both figures at zero and re-sums every line. For
                // example, lines of 2 × 3.00 and 1 × 5.50 give a total of 11.5 and a count of 3.
                // Unticking sets every line unticked and zeroes both figures.
                if (cbStoreAll.isChecked()) {
                    totalNumber = 0;
                    num = 0;
                }
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setCheck(cbStoreAll.isChecked());
                    mAdapter.notifyDataSetChanged();
                    if (cbStoreAll.isChecked()) {
                        totalNumber = Arith.add(totalNumber, Integer.parseInt(mData.get(i).getNum()) * Double.parseDouble(mData.get(i).getPrice()));
                        num += Integer.parseInt(mData.get(i).getNum());
                        Log.i("00000000000777", num + "");
                        Log.i("00000000000777.2", totalNumber + "");
                    }
                }
                cbCartAll.setChecked(cbStoreAll.isChecked());
                if (cbStoreAll.isChecked()) {
                    // Here the total is joined to the currency symbol directly rather than passed
                    // through format.
                    tvTotalNumber.setText(getString(R.string.RMB) + totalNumber);
                    btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                    Log.i("00000000000888", num + "");
                    Log.i("00000000000888.2", totalNumber + "");
                } else {
                    totalNumber = 0;
                    num = 0;
                    Log.i("00000000000999", num + "");
                    Log.i("00000000000999.2", totalNumber + "");

                    String format = format(totalNumber);
                    if (Double.valueOf(format) <= 0) {
                        format = "0.00";
                    }
                    tvTotalNumber.setText(getString(R.string.RMB) + format);
                    btnSettlement.setText(getString(R.string.settlement));
                }
                upToSend();
                break;
            case R.id.cb_cart_all:

                // Same logic as the store-box branch, driven by cbCartAll. The store box is then
                // set to match before the footer text is chosen.
                if (cbCartAll.isChecked()) {
                    totalNumber = 0;
                    num = 0;
                }
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setCheck(cbCartAll.isChecked());
                    mAdapter.notifyDataSetChanged();
                    if (cbCartAll.isChecked()) {
                        totalNumber = Arith.add(totalNumber, Integer.parseInt(mData.get(i).getNum()) * Double.parseDouble(mData.get(i).getPrice()));
                        num += Integer.parseInt(mData.get(i).getNum());
                        Log.i("00000000000101010", num + "");
                        Log.i("00000000000101010.2", totalNumber + "");
                    }
                }
                cbStoreAll.setChecked(cbCartAll.isChecked());
                if (cbStoreAll.isChecked()) {
                    String format = format(totalNumber);
                    if (Double.valueOf(format) <= 0) {
                        format = "0.00";
                    }
                    tvTotalNumber.setText(getString(R.string.RMB) + format);
                    btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
                    Log.i("0000000000011.11", num + "");
                    Log.i("0000000000011.11.2", totalNumber + "");
                } else {
                    totalNumber = 0;
                    num = 0;
                    Log.i("0000000000012.12", num + "");
                    Log.i("0000000000012.12.2", totalNumber + "");

                    String format = format(totalNumber);
                    if (Double.valueOf(format) <= 0) {
                        format = "0.00";
                    }
                    tvTotalNumber.setText(getString(R.string.RMB) + format);
                    btnSettlement.setText(getString(R.string.settlement));
                }
                upToSend();
                break;
            case R.id.btn_settlement:
                // Settling needs the total to reach the minimum parsed from Constants. For
                // example, a minimum of "20" with a total of 19.99 shows the toast and leaves the
                // screen as it is.
                if (totalNumber >= Double.parseDouble(Constants.getInstance().getUpToSend())) {
                    ArrayList<CartGoodsEntity> list = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isCheck()) {
                            list.add(mData.get(i));
                        }
                    }
                    // Opens the order screen only when at least one line is ticked. The ticked
                    // lines are passed as "intent_object" and the total as "intent_str".
                    if (list.size() > 0) {
                        Intent intent = new Intent(mContext, OrderActivity.class);
                        intent.putExtra("intent_object", list);
                        intent.putExtra("intent_str", totalNumber);
                        startActivity(intent);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    toastInfo("未到起送价");
                    return;
                }
                break;
        }
    }

    // shows the settle count, or how much is still missing to the minimum order amount
    private void upToSend() {

        // Worked example: a minimum of "20" and a total of 12.5 give Arith.sub(20, 12.5) = 7.5,
        // shown as "7.50" in the shortfall text. At or above the minimum, the settle label with
        // the count is shown instead.
        if (totalNumber >= Double.parseDouble(Constants.getInstance().getUpToSend())) {
            btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
        } else {
            String format = format(Arith.sub(Double.parseDouble(Constants.getInstance().getUpToSend()), totalNumber));
            btnSettlement.setText("还差" + format + "元起送");
            return;
        }
    }

    // Delivered on the main thread. It unticks every line and both boxes and zeroes the figures.
    // upToSend then shows the full minimum as the shortfall, and a fresh list is requested.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCart(CartEvent event) {


        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        cbCartAll.setChecked(false);
        cbStoreAll.setChecked(false);
        num = 0;
        totalNumber = 0;

        String format = format(totalNumber);
        if (Double.valueOf(format) <= 0) {
            format = "0.00";
        }
        tvTotalNumber.setText(getString(R.string.RMB) + format);
        upToSend();
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
    }

    // clears the selection when the merchant has changed or a reset was requested
    private void clearStaleSelection() {
        // The merchant id stored by initData is compared with the current one. On a mismatch the
        // new id is stored and the list is emptied, not just unticked, along with the figures and
        // the boxes. If no id is stored yet, the current one is simply recorded.
        if (Constants.getInstance().getCartMerchantId() != null && !Constants.getInstance().getCartMerchantId().isEmpty()) {
            if (!Constants.getInstance().getCartMerchantId().equals(Constants.getInstance().getMerchantId())) {
                Log.i("00000000222222", Constants.getInstance().getCartMerchantId());
                Log.i("00000000333333", Constants.getInstance().getMerchantId());
                Constants.getInstance().setCartMerchantId(Constants.getInstance().getMerchantId());
                Log.i("00000000444444", Constants.getInstance().getCartMerchantId());
                mData = new ArrayList<>();
                mAdapter.setNewData(mData);
                totalNumber = 0;
                num = 0;
                cbCartAll.setChecked(false);
                cbStoreAll.setChecked(false);
                // Joining the double 0.00 to a string gives "0.0", so the footer shows that rather
                // than the two-decimal form.
                tvTotalNumber.setText(getString(R.string.RMB) + 0.00);
                btnSettlement.setText("结算");
            }
        } else {
            Constants.getInstance().setCartMerchantId(Constants.getInstance().getMerchantId());
            Log.i("000000001111111", Constants.getInstance().getCartMerchantId());
        }


        // getCartReset works as a one-shot reset request. A non-empty value clears the selection and
        // is then consumed by setting it back to "".
        if (Constants.getInstance().getCartReset() != null && !Constants.getInstance().getCartReset().isEmpty()) {
            mData = new ArrayList<>();
            mAdapter.setNewData(mData);
            totalNumber = 0;
            num = 0;
            cbCartAll.setChecked(false);
            cbStoreAll.setChecked(false);
            tvTotalNumber.setText(getString(R.string.RMB) + 0.00);
            btnSettlement.setText("结算");
            Constants.getInstance().setCartReset("");
        }

    }

    // When both boxes are checked, performClick unchecks the cart box. Its onViewClicked branch
    // unchecks the store box and every line and zeroes the totals, so the store box is clicked only
    // while still checked. Otherwise both boxes are just set unchecked without touching the lines.
    public void uncheckAll() {

        if (cbStoreAll.isChecked() && cbCartAll.isChecked()) {
            cbCartAll.performClick();
            if (cbStoreAll.isChecked()) {
                cbStoreAll.performClick();
            }
        } else {
            cbStoreAll.setChecked(false);
            cbCartAll.setChecked(false);
        }
        // After the clicks, the store box is normally unticked, so this usually takes the else
        // branch, which zeroes the figures and shows the plain settle label.
        if (cbStoreAll.isChecked()) {
            String format = format(totalNumber);
            if (Double.valueOf(format) <= 0) {
                format = "0.00";
            }
            tvTotalNumber.setText(getString(R.string.RMB) + format);
            btnSettlement.setText(getString(R.string.settlement) + "(" + num + ")");
            Log.i("00000000000888", num + "");
            Log.i("00000000000888.2", totalNumber + "");
        } else {
            totalNumber = 0;
            num = 0;
            Log.i("00000000000999", num + "");
            Log.i("00000000000999.2", totalNumber + "");

            String format = format(totalNumber);
            if (Double.valueOf(format) <= 0) {
                format = "0.00";
            }
            tvTotalNumber.setText(getString(R.string.RMB) + format);
            btnSettlement.setText(getString(R.string.settlement));
        }


    }

    // Takes a boxed Double so that a null gives "0.00". Otherwise it prints two decimals with
    // Locale.CHINA, which uses a dot separator, so 7.5 becomes "7.50" and Double.valueOf can read
    // the result back.
    private String format(Double d) {
        if (d == null) {
            return "0.00";
        }
        return String.format(Locale.CHINA, "%.2f", d);
    }


    // Every resume drops the selection, resets the footer to zero and asks for a fresh list. The
    // totals restart from nothing while the reload is pending.
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.cartList(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId());
        // cartList copies tick flags from the current mData by item id, so a list that arrives
        // after this loop comes back with every line unticked.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        mAdapter.notifyDataSetChanged();
        cbCartAll.setChecked(false);
        cbStoreAll.setChecked(false);
        totalNumber = 0;
        num = 0;
        tvTotalNumber.setText(getString(R.string.RMB) + 0.00);
        btnSettlement.setText(getString(R.string.settlement));
    }
}
