/*
 * Bottom sheet that lets the user pick one image from the gallery or take a photo, then uploads
 * the compressed file for an evaluation. Both picker launches use CHOOSE_REQUEST, so
 * onActivityResult takes the first compressed path, shows a shared loading dialog and calls the
 * presenter's evaluationUpload. The presenter reports back through one of the three
 * HeadImgContract.View callbacks. Each callback hides the loading dialog, passes the message to
 * the DialogItemListener and closes this dialog, so the listener must be set before an upload
 * starts.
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
 * @Description : 评论图片
 */
@CreatePresenter(presenter = HeadImgPresenter.class)
public class EvaluationUploadDialog extends BaseDialogFragment<HeadImgPresenter> implements HeadImgContract.View {


    /**
     * Bound to the "choose from gallery" row; clicks go through onViewClicked.
     */
    @BindView(R.id.fl_dialog_picture_photo)
    FrameLayout mPicturePhoto;
    @BindView(R.id.fl_dialog_picture_shot)
    FrameLayout mPictureShot;
    @BindView(R.id.cl_dialog_picture_cancel)
    FrameLayout mCancel;

    private String filePath;
    private DialogItemListener dialogItemListener;

    /**
     * Takes no arguments; the Bundle is empty.
     */
    public static EvaluationUploadDialog newInstance() {
        Bundle args = new Bundle();
        EvaluationUploadDialog fragment = new EvaluationUploadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this for chaining; the three presenter callbacks call it unguarded.
     */
    public EvaluationUploadDialog setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.BOTTOM);
        setStyleAnim(R.style.Bottom_Anim);
        // Width is 90% of the screen width, truncated to int: a 1080 px screen gives 972.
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

    @OnClick({R.id.cl_dialog_picture_cancel, R.id.fl_dialog_picture_photo, R.id.fl_dialog_picture_shot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_dialog_picture_photo:
                // Single selection with compression. Gallery and camera share CHOOSE_REQUEST, so
                // onActivityResult handles both the same way.
                PictureSelector
                        .create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(0)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .compress(true)
                        .cropCompressQuality(20)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // Camera capture uses the same CHOOSE_REQUEST code as the gallery, and one shot yields
            // one item.
            case R.id.fl_dialog_picture_shot:
                PictureSelector
                        .create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .compress(true)
                        .cropCompressQuality(20)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.cl_dialog_picture_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored, so no loading dialog appears.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty list returns early, before the loading dialog is shown, so
                    // it cannot be left open.
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    // Logs the compressed path at error level under the tag "HeadImg".
                    Log.e("HeadImg", selectList.get(0).getCompressPath());
                    // Shown before the request; whichever view callback the presenter calls hides
                    // it again.
                    LoadingDialog.getInstance(mContext).show();
                    // Only the first item is sent; single selection and single capture leave at
                    // most one item.
                    mPresenter.evaluationUpload(selectList.get(0).getCompressPath());
                    break;
            }
        }
    }

    /**
     * All three callbacks share one body, so whichever one the presenter uses, the message reaches
     * the listener and the dialog closes.
     */
    @Override
    public void headImg(String msg) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(msg);
        dismiss();
    }

    @Override
    public void uploadReturn(String msg) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(msg);
        dismiss();
    }

    /**
     * This is the callback matching the evaluationUpload request sent from onActivityResult.
     */
    @Override
    public void evaluationUpload(String msg) {
        LoadingDialog.getInstance(mContext).dismiss();
        dialogItemListener.itemClick(msg);
        dismiss();
    }

}
