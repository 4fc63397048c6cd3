/*
 * Shows the signed-in member's profile page. It also routes each tapped entry either to a native
 * order or address screen or to a web page shown in WebViewActivity. Each time the fragment
 * resumes it asks two presenters for data. One returns the member's details, which fill the header
 * and store the invite code. The other returns the customer-service number, which is kept for the
 * dial button. The click handler builds web URLs from Constants.HOST, a hash route and the current
 * user code, so its links work only after a user code is stored in Constants.
 */
package com.quatafen.easylife.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.mine.MyOrderActivity;
import com.quatafen.easylife.activity.mine.PendingPaymentActivity;
import com.quatafen.easylife.activity.mine.PendingReceiptActivity;
import com.quatafen.easylife.activity.mine.PickUpActivity;
import com.quatafen.easylife.activity.mine.RefundActivity;
import com.quatafen.easylife.activity.mine.ShippingAddressActivity;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.ContactCustomerServiceContract;
import com.quatafen.easylife.contract.PersonalDetailsContract;
import com.quatafen.easylife.presenter.ContactCustomerServicePresenter;
import com.quatafen.easylife.presenter.PersonalDetailsPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseFragment;

@CreatePresenter(presenter = {PersonalDetailsPresenter.class, ContactCustomerServicePresenter.class})
public class MineFragment extends BaseFragment<PersonalDetailsPresenter> implements PersonalDetailsContract.View, ContactCustomerServiceContract.View {

    @BindView(R.id.iv_mine_top)
    ImageView ivMineTop;
    @BindView(R.id.iv_mine_chat)
    ImageView ivMineChat;
    @BindView(R.id.iv_mine_center)
    ImageView ivMineCenter;
    @BindView(R.id.iv_mine_head_img)
    RoundedImageView ivMineHeadImg;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_vip)
    TextView tvMineVip;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.tv_mine_bill)
    TextView tvMineBill;
    @BindView(R.id.tv_mine_invite)
    TextView tvMineInvite;
    @BindView(R.id.tv_mine_refund)
    TextView tvMineRefund;
    @BindView(R.id.tv_mine_all_order)
    TextView tvMineAllOrder;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_mine_wait_pay)
    TextView tvMineWaitPay;
    @BindView(R.id.tv_mine_wait_receive)
    TextView tvMineWaitReceive;
    @BindView(R.id.tv_mine_wait_take)
    TextView tvMineWaitTake;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    // Filled only by contactCustomerService; until that callback has run it is null, and the dial
    // button uses whatever value it holds.
    private String servicePhone;
    // Copied from the most recent personalDetails result and read only when the invite entry is
    // tapped.
    private String inviteCode;
    @PresenterVariable
    ContactCustomerServicePresenter contactCustomerServicePresenter;

    // Takes no arguments; the empty Bundle is set so getArguments() returns a bundle rather than
    // null.
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies ImmersionBar's status-bar styling to this fragment after the base class has done
        // its own setup.
        ImmersionBar.with(this).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not once in initData, so the header and service
        // number are reloaded each time the user comes back from a page opened here.
        mPresenter.personalDetails(Constants.getInstance().getUserCode());
        contactCustomerServicePresenter.contactCustomerService();
    }

    @Override
    public void personalDetails(PersonalDetailsEntity personalDetailsEntity) {
        // The VIP text view is given the member's phone number, not a membership level.
        tvMineVip.setText(personalDetailsEntity.getPhone());
        // Glide shows the round launcher icon as a placeholder until the portrait URL has loaded
        // into the rounded head image.
        Glide.with(mContext).load(personalDetailsEntity.getPortrait()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round)).into(ivMineHeadImg);
        // Only an exactly empty nickname is swapped for the fixed placeholder label; any other
        // value, including whitespace, is shown as sent.
        if("".equals(personalDetailsEntity.getNickName())){
            tvMineName.setText("昵称");
        }else {
            tvMineName.setText(personalDetailsEntity.getNickName());
        }
        // Kept for the invite page, whose URL is built later from this value.
        inviteCode = personalDetailsEntity.getInviteCode();
    }

    // One handler serves all fifteen bound views and switches on the clicked view's id; ids with
    // no case fall to the default and do nothing.
    @OnClick({R.id.iv_mine_center, R.id.iv_mine_chat, R.id.tv_mine_bill, R.id.tv_mine_wait_pay, R.id.iv_mine_head_img, R.id.tv_mine_wait_receive, R.id.tv_mine_refund, R.id.tv_mine_wait_take, R.id.tv_contact_service, R.id.tv_mine_all_order, R.id.tv_setting, R.id.tv_address, R.id.tv_mine_name, R.id.tv_mine_vip, R.id.tv_mine_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The center icon, head image, name and VIP text all lead to the same profile web
            // page.
            case R.id.iv_mine_center:
            case R.id.iv_mine_head_img:
            case R.id.tv_mine_name:
            case R.id.tv_mine_vip:
                // For a user code of A1 the extra is HOST + "/esdlife/#/my?memberId=A1";
                // WebViewActivity reads it under the key "intent_web".
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/my?memberId=" + Constants.getInstance().getUserCode()));
                break;
            case R.id.iv_mine_chat:
                // Same pattern as the profile page, with the hash route "message".
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/message?memberId=" + Constants.getInstance().getUserCode()));
                break;
            case R.id.tv_mine_all_order:
                startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
            case R.id.tv_mine_wait_pay:
                startActivity(new Intent(mContext, PendingPaymentActivity.class));
                break;
            case R.id.tv_mine_wait_receive:
                startActivity(new Intent(mContext, PendingReceiptActivity.class));
                break;
            case R.id.tv_mine_wait_take:
                startActivity(new Intent(mContext, PickUpActivity.class));
                break;
            case R.id.tv_mine_refund:
                startActivity(new Intent(mContext, RefundActivity.class));
                break;
            // If the service number has not arrived yet the dial URI is "tel:null"; ACTION_DIAL
            // only opens the dialer and places no call, and nothing opens where there is none.
            case R.id.tv_contact_service:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + servicePhone));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_address:
                startActivity(new Intent(mContext, ShippingAddressActivity.class));
                break;
            case R.id.tv_setting:
                // The settings route is the only web page here that carries no member id; it
                // passes only cache=0.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/set?cache=0"));
                break;
            case R.id.tv_mine_bill:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/bill?memberId=" + Constants.getInstance().getUserCode()));
                break;
            case R.id.tv_mine_invite:
                // Uses the invite code from the last details callback rather than the user code.
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/invite?inviteCode=" + inviteCode));
                break;
            default:
                break;
        }
    }

    @Override
    public void contactCustomerService(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
