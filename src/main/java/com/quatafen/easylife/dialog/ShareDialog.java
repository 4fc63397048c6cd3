/*
 * Full-width bottom sheet that shares a web link through the WeChat Open SDK, either to a chat or
 * to Moments. initData creates the IWXAPI and registers the app id. Each share button calls share
 * with 1 or 2, which builds a WXWebpageObject link, wraps it in a WXMediaMessage and sends a
 * SendMessageToWX.Req to the chosen scene.
 */
package com.quatafen.easylife.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description : 分享
 */
public class ShareDialog extends BaseDialogFragment {

    /**
     * Set in initData and used by share, so it is null until initData has run.
     */
    private IWXAPI msgApi;

    public static ShareDialog newInstance() {
        Bundle args = new Bundle();
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.BOTTOM);
        setStyleAnim(R.style.Bottom_Anim);
        // Uses the whole screen width, unlike the 90% picture sheets.
        setWidth(CommonUtils.getScreenWidth(getCtx()));
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Creating the API with a null app id leaves the id to be supplied by registerApp on the
        // next line.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @OnClick({R.id.share_dismiss, R.id.share_wechat, R.id.share_wechat_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_dismiss:
                dismiss();
                break;
            case R.id.share_wechat:
                // 1 selects a chat (session) share; 2 selects Moments (timeline).
                share(1);
                break;
            case R.id.share_wechat_circle:
                share(2);
                break;
        }
    }

    /**
     * Only delegates to the superclass; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * index 1 sends to WXSceneSession; any other value, including 2, sends to WXSceneTimeline.
     */
    private void share(int index) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // The link is Constants.HOST followed by the share route, with the user code from the
        // Constants singleton as the memberId query value.
        webpage.webpageUrl = Constants.HOST + "/esdlife/#/share?memberId=" + Constants.getInstance().getUserCode();

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Title and description use the same text.
        msg.title = "生活速度";
        msg.description = "生活速度";

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK returns this transaction string in its response, so a response handler can tell
        // which request it belongs to.
        req.transaction = "webpage";
        req.message = msg;
        if (index == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.userOpenId = "WECHAT_APP_ID_PLACEHOLDER";
        //调用api接口，发送数据到微信
        msgApi.sendReq(req);
    }

}
