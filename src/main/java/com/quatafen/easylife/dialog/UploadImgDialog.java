/*
 * Shows a bottom dialog that offers a camera shot, a gallery pick or cancel, and uploads the
 * chosen image through HeadImgPresenter. Either picker option starts the picture selector with the
 * same request code. onActivityResult takes the compressed path of the first returned item, shows
 * the shared loading dialog and passes the stored user code and that path to the presenter. Each
 * of the three view callbacks closes the loading dialog, hands the returned string to the listener
 * set through setDialogItemListener and dismisses the dialog, so that listener must be set before
 * any upload ends.
 */
package com.quatafen.easylife.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.easylife.R;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.HeadImgContract;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.presenter.HeadImgPresenter;
import com.quatafen.easylife.util.GlideEngine;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.loading.LoadingDialog;
import com.quatafen.mvp.utils.CommonUtils;

import java.util.List;

/**
 * @Description:图片Dialog
 **/
@CreatePresenter(presenter = HeadImgPresenter.class)
public class UploadImgDialog extends BaseDialogFragment<HeadImgPresenter> implements HeadImgContract.View {


    @BindView(R.id.fl_dialog_picture_shot)
    FrameLayout mPictureShot;
    @BindView(R.id.fl_dialog_picture_photo)
    FrameLayout mPicturePhoto;
    @BindView(R.id.cl_dialog_picture_cancel)
    FrameLayout mCancel;
    private String filePath;

    /**
     * The arguments bundle is empty, so a new instance has no listener until setDialogItemListener
     * is called.
     */
    public static UploadImgDialog newInstance() {
        Bundle args = new Bundle();
        UploadImgDialog fragment = new UploadImgDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private DialogItemListener dialogItemListener;

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog with
     * newInstance.
     */
    public UploadImgDialog setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.BOTTOM);
        setStyleAnim(R.style.Bottom_Anim);
        // The width is 90% of the screen width, cut down to whole pixels: a 1080 px wide screen
        // gives 972 px.
        setWidth((int) (CommonUtils.getScreenWidth(getCtx()) * 0.9));
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picture_selcet;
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


    @OnClick({R.id.fl_dialog_picture_shot, R.id.fl_dialog_picture_photo, R.id.cl_dialog_picture_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_dialog_picture_shot:
                // Opens the camera for a single still image; the shot comes back through
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .compress(true)// 是否压缩 true or false
                        .cropCompressQuality(20)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.fl_dialog_picture_photo:
                // With maxSelectNum 1 and single selection mode, the gallery returns at most one
                // image, the same as the camera branch.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(new GlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(0)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .compress(true)// 是否压缩 true or false
                        .cropCompressQuality(20)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.cl_dialog_picture_cancel:
                // Cancel dismisses without calling the listener, so the caller gets no result.
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the dialog open and calls nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Both picker branches pass CHOOSE_REQUEST to forResult.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A null or empty list returns here, before the loading dialog is shown.
                if (selectList == null || selectList.size() == 0) {
                    return;
                } else {
                    Log.e("HeadImg", selectList.get(0).getCompressPath());
                    // The loading dialog is closed only in the view callbacks below, so it stays
                    // up until the presenter answers.
                    LoadingDialog.getInstance(mContext).show();
                    // Only the compressed path of the first item is sent; both pickers turn
                    // compression on, which is why that path is read.
                    mPresenter.headImg(Constants.getInstance().getUserCode(), selectList.get(0).getCompressPath());
                }

            }
        }
    }

    @Override
    public void headImg(String s) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(s);
        dismiss();
    }

    /**
     * uploadReturn and evaluationUpload end exactly as headImg does, so the listener cannot tell
     * which of them produced the string.
     */
    @Override
    public void uploadReturn(String s) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(s);
        dismiss();
    }

    @Override
    public void evaluationUpload(String s) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(s);
        dismiss();
    }
}
