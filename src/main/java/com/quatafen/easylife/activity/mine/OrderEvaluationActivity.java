/*
 * Lets the user rate an order. initData reads the "orderId" extra and asks the presenter for the
 * order detail; detail() then fills the item list, which shows at most two items until the arrow
 * expands it. A horizontal photo strip keeps an empty-URL placeholder slot at its end. Tapping
 * that slot opens an upload dialog whose URL fills it, and a child click removes a photo. Submit
 * joins the photo URLs with ";" and sends them with the rating and typed text to the presenter.
 * submitAReview() then confirms with a toast and closes.
 */
package com.quatafen.easylife.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.quatafen.easylife.adapter.OrderEvaluationAdapter;
import com.quatafen.easylife.bean.response.ImgEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.contract.OrderEvaluationContract;
import com.quatafen.easylife.dialog.EvaluationUploadDialog;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.presenter.OrderEvaluationPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
@CreatePresenter(presenter = OrderEvaluationPresenter.class)
public class OrderEvaluationActivity extends BaseActivity<OrderEvaluationPresenter> implements OrderEvaluationContract.View {

    @BindView(R.id.bar_shopping_cart)
    MainToolbar barShoppingCart;
    @BindView(R.id.rv_shopping_cart)
    SwipeRecyclerView mRecView;
    @BindView(R.id.bad_review)
    ImageButton badReview;
    @BindView(R.id.bad_review_textview)
    TextView badReviewTextview;
    @BindView(R.id.praise)
    ImageButton praise;
    @BindView(R.id.praise_textview)
    TextView praiseTextview;
    @BindView(R.id.request_a_refund_edit)
    EditText requestARefundEdit;
    @BindView(R.id.rv_evaluation)
    RecyclerView rvEvaluation;
    @BindView(R.id.add_pictures)
    TextView addPictures;
    @BindView(R.id.submit_a_review)
    Button submitAReview;
    @BindView(R.id.iv_push_pull)
    ImageView ivPushPull;
    /**
     * Photo slots backing the strip. Filled entries hold an uploaded URL, and the entry whose URL
     * is "" is the add-picture placeholder.
     */
    private ArrayList<ImgEntity> imgData;
    private String img;
    private OrderEvaluationAdapter mAdapter;
    private String imgfile;
    private String imgs = "";
    /**
     * Rating text sent on submit. It starts as the good-review value and is changed only by the
     * two rating buttons.
     */
    private String evaluation = "好评";
    /**
     * Full item list from the last detail() call, shown when the list is expanded.
     */
    private List<OrderEvaluationEntity.OrderDetailBean> mData = new ArrayList<>();
    /**
     * Collapsed item list: the first two items, or the very same list as mData when there are two
     * or fewer.
     */
    private List<OrderEvaluationEntity.OrderDetailBean> mlistData = new ArrayList<>();
    /**
     * A new dialog is created on each placeholder tap.
     */
    EvaluationUploadDialog evaluationUploadDialog;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_evaluation;
    }

    /**
     * The item list scrolls vertically, while the photo strip gets its own horizontal manager.
     */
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

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // The adapter starts on the empty collapsed list, so nothing shows until detail() supplies
        // data.
        mAdapter = new OrderEvaluationAdapter(R.layout.item_order_evaluation, mlistData);
        mRecView.setAdapter(mAdapter);
        mPresenter.detail(orderId);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The strip starts with a single placeholder, so the first tap on it opens the upload
        // dialog.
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
                // Only the placeholder reacts to taps; tapping a filled photo does nothing.
                if ("".equals(imgData.get(position).getUrl())) {
                    evaluationUploadDialog = EvaluationUploadDialog.newInstance();
                    evaluationUploadDialog.setDialogItemListener(new DialogItemListener() {
                        @Override
                        public void itemClick(String url) {
                            // A fresh placeholder is appended only while the tapped slot is below
                            // index 4, which caps the strip at five slots. For example, filling
                            // slot 4 adds nothing and leaves five photos. The append happens
                            // first; position still points at the tapped slot, which is then
                            // filled.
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
                    evaluationUploadDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped slot. With fewer than five photos the last entry is still the
                // placeholder, so nothing is re-added. For example, photos at 0–2 plus a
                // placeholder become photos at 0–1 plus the placeholder.
                imgData.remove(position);
                // With all five slots filled no placeholder was left; one goes back last.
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
    public void initImmersionBar() {
        super.initImmersionBar();
        // White status bar for this screen; fitsSystemWindows keeps the content below it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }


    @Override
    public void detail(OrderEvaluationEntity value) {
        // Replaces the full list with the server's items. For example, five items put the first
        // two into the collapsed list and show the arrow. With two or fewer, the collapsed list is
        // the same object as the full list and the arrow is hidden.
        mData = value.getOrderDetail();
        if (mData.size() > 2) {
            mlistData.add(mData.get(0));
            mlistData.add(mData.get(1));
            ivPushPull.setVisibility(View.VISIBLE);
        } else {
            mlistData = mData;
            ivPushPull.setVisibility(View.GONE);
        }
        mAdapter.setNewData(mlistData);
    }

    @Override
    public void submitAReview(String value) {
        // Called by the presenter after a successful submit; the screen closes right after the
        // toast.
        toastInfo("提交评价成功");
        finish();
    }

    @OnClick({R.id.bad_review_textview, R.id.bad_review, R.id.praise_textview, R.id.praise, R.id.submit_a_review, R.id.iv_push_pull})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The icon and its label both select the same rating, swapping the two drawables so
            // only one looks active.
            case R.id.bad_review_textview:
            case R.id.bad_review:
                badReview.setBackgroundResource(R.mipmap.bad_review_yes);
                praise.setBackgroundResource(R.mipmap.praise_no);
                evaluation = "差评";
                break;
            case R.id.praise_textview:
            case R.id.praise:
                badReview.setBackgroundResource(R.mipmap.bad_review);
                praise.setBackgroundResource(R.mipmap.praise);
                evaluation = "好评";
                break;
            case R.id.submit_a_review:
                // Joins the filled slots with ";" and skips the placeholder. For example, "a",
                // "b", "" gives "a;b;", and the last separator is then cut to leave "a;b". No
                // photos gives "".
                String imgs = "";
                for (int i = 0; i < imgData.size(); i++) {
                    if (!"".equals(imgData.get(i).getUrl())) {
                        imgs = imgs + imgData.get(i).getUrl() + ";";
                    }
                }
                if (imgs.length() > 0) {
                    imgs = imgs.substring(0, imgs.length() - 1);
                } else {
                    imgs = "";
                }
                // Appending "" turns the EditText's Editable into a String for the presenter.
                mPresenter.submitAReview(orderId, evaluation, requestARefundEdit.getText() + "", imgs);
                break;
            case R.id.iv_push_pull:

                // The arrow's selected state records whether the list is expanded. Toggling swaps
                // between the collapsed and full lists.
                if (ivPushPull.isSelected()) {
                    ivPushPull.setSelected(false);
                    mAdapter.setNewData(mlistData);

                } else {
                    ivPushPull.setSelected(true);
                    mAdapter.setNewData(mData);
                }
                break;
        }
    }
}
