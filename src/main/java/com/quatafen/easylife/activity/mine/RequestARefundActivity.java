/*
 * Lets the user pick lines of an order, and a quantity for each, to refund, then attach up to five
 * images and a reason and submit the request. initData reads the order id from the intent and asks
 * the presenter for the order detail, which comes back through detail() and fills the row lists.
 * Each check, plus or minus tap changes three things together: the row's flag or quantity, the
 * running total in totalNumber, and the lines in detailListBeans. The submit button sends those
 * lines, the reason and the joined image URLs through the presenter, and returnOrder() then shows
 * a toast and closes the screen.
 */
package com.quatafen.easylife.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.adapter.ImgAdapter;
import com.quatafen.easylife.adapter.RequestARefundAdapter;
import com.quatafen.easylife.bean.request.ReturnOrderEntity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.ImgEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.RequestARefundEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.RequestARefundContract;
import com.quatafen.easylife.dialog.OrderEvaluationImgDialog;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.presenter.RequestARefundPresenter;
import com.quatafen.easylife.util.Arith;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = RequestARefundPresenter.class)
public class RequestARefundActivity extends BaseActivity<RequestARefundPresenter> implements RequestARefundContract.View {


    @BindView(R.id.bar_shopping_cart)
    MainToolbar barShoppingCart;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.cb_store_all)
    CheckBox cbStoreAll;
    @BindView(R.id.rv_shopping_cart)
    SwipeRecyclerView mRecView;

    @BindView(R.id.rv_evaluation)
    RecyclerView rvEvaluation;

    @BindView(R.id.refund_amount_text)
    TextView refundAmountText;
    @BindView(R.id.reason_for_return)
    TextView reasonForReturn;
    @BindView(R.id.request_a_refund_edit)
    EditText requestARefundEdit;
    /**
     * Sum of num * price over the checked lines, kept with Arith. Submitting is refused while it
     * is not above zero.
     */
    private double totalNumber = 0;
    private RequestARefundAdapter mAdapter;
    private ArrayList<CartGoodsEntity> mData2;
    private ArrayList<ImgEntity> imgData;
    @BindView(R.id.tv_total_number_1)
    TextView tvTotalNumber1;
    @BindView(R.id.iv_push_pull)
    ImageView ivPushPull;
    private int lastIndex;
    private ArrayList<ReturnOrderEntity> mlistData;
    /**
     * Every line of the order as received. data holds the same element objects, so a quantity or
     * flag set through one list is seen through the other.
     */
    private List<OrderEvaluationEntity.OrderDetailBean> mData = new ArrayList<>();
    /**
     * What the list shows while collapsed: the first two rows, or the data list itself when the
     * order has two lines or fewer.
     */
    private List<OrderEvaluationEntity.OrderDetailBean> collapsedData = new ArrayList<>();
    /**
     * Working list that the click handlers index by adapter position. This works because the
     * collapsed and expanded lists both start with the same rows in the same order.
     */
    private List<OrderEvaluationEntity.OrderDetailBean> data = new ArrayList<>();
    OrderEvaluationImgDialog orderEvaluationImgDialog;
    @BindView(R.id.request_a_refund_text)
    TextView requestARefundText;
    private String orderId;
    @BindView(R.id.refund_amount_1)
    TextView refundAmount;
    /**
     * Lines sent with the refund: one entry per chosen item at its refund quantity, replaced on
     * each plus tap.
     */
    private ArrayList<ReturnOrderEntity.DetailListBean> detailListBeans;


    private ArrayList<String> detailList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_a_refund;
    }

    @Override
    protected void initView() {
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEvaluation.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initEvent() {

    }

    // Ordered quantity of each item, the upper limit when increasing the refund quantity
    private List<String> orderedNums = new ArrayList<>();

    @Override
    protected void initData() {

        // Cast of a serializable extra; it is null if the caller did not put one under this key.
        mlistData = (ArrayList<ReturnOrderEntity>) getIntent().getSerializableExtra("intent_object");
        mData2 = new ArrayList<>();
        orderId = getIntent().getStringExtra("orderId");

        // The adapter starts on an empty list and gets its rows only once detail() arrives.
        mAdapter = new RequestARefundAdapter(R.layout.item_request_a_refund, collapsedData);
        mRecView.setAdapter(mAdapter);
        detailListBeans = new ArrayList<>();

        // Asynchronous request; the rows, orderedNums and the expand toggle are set up later in
        // detail().
        mPresenter.detail(orderId);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CheckBox cbGoods = view.findViewById(R.id.cb_goods);
                // Flips the visible box immediately. The model flag below is the state that
                // survives the rebind done by notifyDataSetChanged.
                cbGoods.setChecked(!cbGoods.isChecked());

                data.get(position).setCheck(!data.get(position).isCheck());
                mAdapter.notifyDataSetChanged();
                if (data.get(position).isCheck()) {
                    // Adds the whole line, e.g. 2 units at 5.5 add 11.0. mData is read for the
                    // entry because it shares the element objects with data.
                    totalNumber = Arith.add(totalNumber, data.get(position).getNum() * data.get(position).getPrice());

                    ReturnOrderEntity.DetailListBean detailListBean = new ReturnOrderEntity.DetailListBean();
                    detailListBean.setItemId(mData.get(position).getItemId() + "");
                    detailListBean.setNum(mData.get(position).getNum() + "");
                    detailListBean.setPrice(mData.get(position).getPrice() + "");
                    detailListBean.setTotle(mData.get(position).getTotle() + "");
                    detailListBean.setName(mData.get(position).getName());
                    detailListBeans.add(detailListBean);
                } else {
                    totalNumber = Arith.sub(totalNumber, data.get(position).getNum() * data.get(position).getPrice());

                    removeChosen(position);
                }
                // The total is shown as the currency string followed by the double's default text,
                // e.g. 11.0.
                refundAmount.setText(getString(R.string.RMB) + totalNumber);

                // All lines are checked, not just the visible rows, so the select-all box is
                // ticked only when every line of the order is chosen.
                boolean allChecked = true;
                for (int i = 0; i < data.size(); i++) {
                    allChecked = allChecked && data.get(i).isCheck();
                }
                cbStoreAll.setChecked(allChecked);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                lastIndex = position;
                if (view.getId() == R.id.iv_add) {
                    CheckBox cbGoods = (CheckBox) mAdapter.getViewByPosition(mRecView, position, R.id.cb_goods);
                    if (cbGoods.isChecked()) {
                        // The row's quantity starts equal to the ordered quantity, since the rows
                        // are the received detail objects. So plus only restores units removed
                        // with minus: ordered 3, minus to 2, plus back to 3, then no further.
                        if(data.get(position).getNum()<Integer.valueOf(orderedNums.get(position))) {
                            totalNumber = Arith.add(totalNumber, data.get(position).getPrice());
                            refundAmount.setText(getString(R.string.RMB) + totalNumber);
                            data.get(position).setNum(data.get(position).getNum() + 1);
                            mAdapter.notifyItemChanged(position);

                            ReturnOrderEntity.DetailListBean detailListBean = new ReturnOrderEntity.DetailListBean();
                            detailListBean.setItemId(mData.get(position).getItemId() + "");
                            // Reads the quantity already raised above, because mData and data
                            // share this object.
                            detailListBean.setNum(mData.get(position).getNum() + "");
                            detailListBean.setPrice(mData.get(position).getPrice() + "");
                            detailListBean.setTotle(mData.get(position).getTotle() + "");
                            detailListBean.setName(mData.get(position).getName());
                            // Drops the item's earlier entry so only the new entry, with the
                            // raised quantity, remains at the end of the list.
                            removeChosen(position);
                            detailListBeans.add(detailListBean);
                        }
                    }
                } else if (view.getId() == R.id.iv_reduce) {
                    CheckBox cbGoods = (CheckBox) mAdapter.getViewByPosition(mRecView, position, R.id.cb_goods);
                    if (cbGoods.isChecked()) {
                        // Quantity never goes below 1. To refund none of the line, the user
                        // unchecks it instead.
                        if (data.get(position).getNum() > 1) {
                            totalNumber = Arith.sub(totalNumber, mData.get(position).getPrice());
                            refundAmount.setText(getString(R.string.RMB) + totalNumber);
                            data.get(position).setNum(data.get(position).getNum() - 1);
                            mAdapter.notifyItemChanged(position);
                            lowerChosen(position);
                        }
                    }
                } else if (view.getId() == R.id.cb_goods) {
                    CheckBox cbGoods = view.findViewById(R.id.cb_goods);
                    // The box has already toggled itself by the time this child click runs, so its
                    // new state is copied into the model.
                    data.get(position).setCheck(cbGoods.isChecked());
                    mAdapter.notifyDataSetChanged();
                    if (cbGoods.isChecked()) {
                        totalNumber = Arith.add(totalNumber, data.get(position).getNum() * data.get(position).getPrice());

                        ReturnOrderEntity.DetailListBean detailListBean = new ReturnOrderEntity.DetailListBean();
                        detailListBean.setItemId(mData.get(position).getItemId() + "");
                        detailListBean.setNum(mData.get(position).getNum() + "");
                        detailListBean.setPrice(mData.get(position).getPrice() + "");
                        detailListBean.setTotle(mData.get(position).getTotle() + "");
                        detailListBean.setName(mData.get(position).getName());
                        detailListBeans.add(detailListBean);


                    } else {
                        removeChosen(position);
                        // Subtracts the line at its current quantity, which is the same amount
                        // that was added for it, e.g. after minus from 3 to 2 at 5.5, the total
                        // holds 11.0 and 11.0 is taken off.
                        totalNumber = Arith.sub(totalNumber, data.get(position).getNum() * data.get(position).getPrice());
                    }

                    refundAmount.setText(getString(R.string.RMB) + totalNumber);


                    boolean allChecked = true;
                    for (int i = 0; i < data.size(); i++) {
                        allChecked = allChecked && data.get(i).isCheck();
                    }
                    cbStoreAll.setChecked(allChecked);
                }
            }
        });


        // The image list always ends with one placeholder whose URL is empty. An empty URL is what
        // marks the add slot.
        imgData = new ArrayList<>();
        ImgEntity imgEntity = new ImgEntity();
        imgEntity.setHave(false);
        imgEntity.setUrl("");
        imgData.add(imgEntity);

        ImgAdapter imgAdapter = new ImgAdapter(R.layout.item_photo, imgData);
        rvEvaluation.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder opens the picker; tapping a filled image does nothing here.
                if ("".equals(imgData.get(position).getUrl())) {
                    orderEvaluationImgDialog = OrderEvaluationImgDialog.newInstance();
                    orderEvaluationImgDialog.setDialogItemListener(new DialogItemListener() {
                        @Override
                        public void itemClick(String url) {
                            // The tapped placeholder is the last slot. A new placeholder is
                            // appended first, and only while the tapped slot is below index 4, so
                            // filling slot 4 (the fifth) leaves no placeholder and caps the list
                            // at five images.
                            if (position < 4) {
                                ImgEntity imgEntity = new ImgEntity();
                                imgEntity.setHave(false);
                                imgEntity.setUrl("");
                                imgData.add(imgEntity);
                            }
                            imgData.get(position).setUrl(url);
                            imgData.get(position).setHave(true);
                            imgAdapter.notifyDataSetChanged();
                        }
                    });
                    orderEvaluationImgDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the image at that position; with all five slots filled no placeholder was
                // left, so one goes back last.
                imgData.remove(position);
                // When a placeholder is still present it stays last and non-filled, so nothing is
                // added.
                if (!"".equals(imgData.get(imgData.size() - 1).getUrl())) {
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.setHave(false);
                    imgEntity.setUrl("");
                    imgData.add(imgEntity);
                }
                imgAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void refundForm(RequestARefundEntity requestARefundEntity) {

    }

    /**
     * Called by the presenter after submitting; shows a toast and closes the screen.
     */
    @Override
    public void returnOrder(String result) {
        toastInfo("提交退款单成功");
        finish();
    }

    @Override
    public void detail(OrderEvaluationEntity detail) {

        // Quantities are captured as strings before any plus or minus changes them, in row order,
        // so index i limits row i.
        for (int i = 0; i < detail.getOrderDetail().size(); i++) {
            orderedNums.add(detail.getOrderDetail().get(i).getNum() + "");
        }

        mData.clear();
        mData.addAll(detail.getOrderDetail());

        data.clear();
        data.addAll(mData);

        // Shows the currency string followed by 0.0, since nothing is chosen yet.
        refundAmount.setText(getString(R.string.RMB)+0d);

        // With more than two lines only the first two rows show and the expand toggle appears.
        if (mData.size() > 2) {
            // Appends to the existing list, so collapsed mode shows rows 0 and 1 of the order.
            collapsedData.add(data.get(0));
            collapsedData.add(data.get(1));
            ivPushPull.setVisibility(View.VISIBLE);
        } else {
            // Here the collapsed list becomes the same list object as data, so toggling shows the
            // same rows either way.
            collapsedData = data;
            ivPushPull.setVisibility(View.GONE);
        }

        // Replaces the adapter's list. This is needed because the field may now point to a
        // different list from the one given to the constructor.
        mAdapter.setNewData(collapsedData);
    }

    /**
     * Takes all entries of the row's item out of the chosen lines, which are kept in the order they
     * were chosen.
     */
    private void removeChosen(int position) {
        // Item ids are stored as strings in the entries, so the row's id is converted the same way
        // before comparing.
        String itemId = mData.get(position).getItemId() + "";
        // Walks backwards so removing an entry does not shift the indexes still to be checked.
        for (int i = detailListBeans.size() - 1; i >= 0; i--) {
            if (itemId.equals(detailListBeans.get(i).getItemId())) {
                detailListBeans.remove(i);
            }
        }
    }

    /** Sets the latest entry of the row's item, the one the server reads, to the row's quantity. */
    private void lowerChosen(int position) {
        String itemId = mData.get(position).getItemId() + "";
        // Searches from the end to find the most recently added entry for the item; earlier ones
        // are left untouched.
        for (int i = detailListBeans.size() - 1; i >= 0; i--) {
            if (itemId.equals(detailListBeans.get(i).getItemId())) {
                detailListBeans.get(i).setNum(mData.get(position).getNum() + "");
                return;
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // White status bar, with the content laid out below it rather than behind it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @OnClick({R.id.btn_settlement, R.id.cb_store_all, R.id.iv_push_pull})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_settlement:

                // Nothing is sent while no line is chosen or the total is zero; a toast asks the
                // user to choose goods instead.
                if (totalNumber > 0) {
                    String imgs = "";
                    // Joins the filled image URLs with commas and skips the placeholder, e.g. a, b
                    // and an empty slot give "a,b," and then "a,b" once the trailing comma is cut
                    // below.
                    for (int i = 0; i < imgData.size(); i++) {
                        if (!"".equals(imgData.get(i).getUrl())) {
                            imgs += imgData.get(i).getUrl() + ",";
                        }
                    }
                    if (imgs.length() > 0) {
                        imgs = imgs.substring(0, imgs.length() - 1);
                    }
                    // Appending "" turns the EditText's Editable into a plain String for the
                    // reason.
                    mPresenter.returnOrder(Constants.getInstance().getUserCode(), requestARefundEdit.getText() + "", orderId, imgs, detailListBeans);
                } else {
                    toastInfo("请选择商品");
                }
                break;

            case R.id.iv_push_pull:
                // The button's selected state records the mode: selected means expanded, showing
                // every line of the order.
                if (ivPushPull.isSelected()) {
                    ivPushPull.setSelected(false);
                    mAdapter.setNewData(collapsedData);

                } else {
                    ivPushPull.setSelected(true);
                    mAdapter.setNewData(mData);
                }
                break;
            case R.id.cb_store_all:
                // The checkbox has already toggled when this runs. When it is now checked, the
                // total and the chosen lines are reset first so lines picked earlier are not
                // counted twice.
                if (cbStoreAll.isChecked()) {
                    totalNumber = 0;
                    detailListBeans.clear();
                }
                for (int i = 0; i < data.size(); i++) {

                        data.get(i).setCheck(cbStoreAll.isChecked());
                        mAdapter.notifyDataSetChanged();
                        if (cbStoreAll.isChecked()) {
                        // The new total is every line at its current quantity, e.g. 2 at 5.5 and 1
                        // at 3.0 give 14.0.
                        totalNumber = Arith.add(totalNumber, data.get(i).getNum()*data.get(i).getPrice());
                    }
                }
                if (cbStoreAll.isChecked()) {
                    for (int i = 0; i < data.size(); i++) {
                        // One entry per line; lines picked before select-all were cleared
                        // above.
                        ReturnOrderEntity.DetailListBean detailListBean = new ReturnOrderEntity.DetailListBean();
                        detailListBean.setItemId(mData.get(i).getItemId() + "");
                        detailListBean.setNum(mData.get(i).getNum() + "");
                        detailListBean.setPrice(mData.get(i).getPrice() + "");
                        detailListBean.setTotle(mData.get(i).getTotle() + "");
                        detailListBean.setName(mData.get(i).getName());
                        detailListBeans.add(detailListBean);
                    }
                    refundAmount.setText(getString(R.string.RMB) + totalNumber);
                } else {
                    // Unchecking select-all clears every line, so nothing stays chosen and the
                    // total goes back to zero.
                    detailListBeans.clear();
                    totalNumber = 0;

                    refundAmount.setText(getString(R.string.RMB) + totalNumber);
                }

                break;
        }
    }
}
