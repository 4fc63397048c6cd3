/*
 * Custom toolbar view that inflates a layout into itself, styles it from XML attributes and routes
 * clicks on its four tappable views. Every constructor ends in init, which binds the child views
 * with ButterKnife before any attribute is applied. The left icon finishes the hosting Activity.
 * The right icon and the right text share one listener, and the extra icon has its own; while a
 * listener is unset, its clicks do nothing. Setters let a screen change the title, visibility and
 * background afterwards.
 */
package com.quatafen.easylife.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.mvp.utils.CommonUtils;

public class MainToolbar extends FrameLayout {


    @BindView(R.id.tv_bar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_bar_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_bar_right)
    ImageView mIvRight;
    @BindView(R.id.iv_bar_right_text)
    TextView mIvRightText;
    @BindView(R.id.iv_bar_other)
    ImageView mIvOther;

    @BindView(R.id.root_bar_view)
    LinearLayout mRootView;

    @BindView(R.id.view_bar_status)
    View mStatusView;

    /**
     * Null until set; while null, the matching clicks in onViewClicked are ignored.
     */
    private OtherClickListener otherClickListener;
    private RightClickListener rightClickListener;

    public void setOtherIconVisible(int visible) {
        mIvOther.setVisibility(visible);
    }

    public void setRightIconVisible(int visible) {
        mIvRight.setVisibility(visible);
    }

    public void setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setOtherClickListener(OtherClickListener otherClickListener) {
        this.otherClickListener = otherClickListener;
    }

    public interface RightClickListener {
        void rightClick();
    }

    public interface OtherClickListener {
        void otherClick();
    }

    private void init(AttributeSet attrs) {
        // Inflating with this as root attaches the layout to the toolbar and returns the toolbar
        // itself, so binding the returned view binds this instance.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_tool_bar, this);
        ButterKnife.bind(view);
        // All values are copied out before the TypedArray is recycled below, because it cannot be
        // read after recycling.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MainToolbar);
        // Colors are read as resource ids and resolved later with getColor. The defaults are
        // text_dark for the title and white for the right text.
        int titleColor = typedArray.getResourceId(R.styleable.MainToolbar_barMidTitleColor, R.color.text_dark);
        int rightTextColor = typedArray.getResourceId(R.styleable.MainToolbar_barRightTextColor, R.color.white);
        // The left icon defaults to shown. The other optional views default to false here, and the
        // code only ever makes them visible, so otherwise they keep the layout's own visibility.
        boolean iconLeft = typedArray.getBoolean(R.styleable.MainToolbar_barLeftIconVisible, true);
        int leftResId = typedArray.getResourceId(R.styleable.MainToolbar_barLeftIcon, 0);
        String title = typedArray.getString(R.styleable.MainToolbar_barMidTitle);
        boolean iconRight = typedArray.getBoolean(R.styleable.MainToolbar_barRightIconVisible, false);
        boolean iconRightText = typedArray.getBoolean(R.styleable.MainToolbar_barRightTextVisible, false);
        boolean iconOther = typedArray.getBoolean(R.styleable.MainToolbar_barOtherVisible, false);
        int rightIcon = typedArray.getResourceId(R.styleable.MainToolbar_barRightIcon, 0);
        String rightText = typedArray.getString(R.styleable.MainToolbar_barRightText);
        int mainBackground = typedArray.getResourceId(R.styleable.MainToolbar_barBackground, R.color.white);

        boolean isStatus = typedArray.getBoolean(R.styleable.MainToolbar_barStatus, false);

        typedArray.recycle();
        mRootView.setBackgroundResource(mainBackground);
        if (!iconLeft) {
            mIvLeft.setVisibility(GONE);
        }
        if (leftResId != 0) {
            mIvLeft.setImageResource(leftResId);
        }

        // If the right icon is enabled without a custom image, it shows the layout's default
        // drawable. If barRightIcon is set, the icon is shown below whatever barRightIconVisible
        // says.
        if (iconRight && rightIcon == 0) {
            mIvRight.setVisibility(VISIBLE);
        }

        if (iconRightText) {
            mIvRightText.setVisibility(VISIBLE);
            mIvRightText.setText(rightText);
            // getColor(int) expects a color resource id, which is why the attribute was read with
            // getResourceId.
            mIvRightText.setTextColor(getResources().getColor(rightTextColor));
        }

        if (rightIcon != 0) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageResource(rightIcon);
        }

        if (iconOther) {
            mIvOther.setVisibility(VISIBLE);
        }

        mTvTitle.setText(title);
        mTvTitle.setTextColor(getResources().getColor(titleColor));
        // The status-bar spacer gets its height set only when barStatus is true; otherwise it
        // keeps the layout's height.
        if(isStatus){
            CommonUtils.setViewStatusHeight(getContext(),mStatusView);
        }

    }

    /**
     * Delegates with null attrs, so every attribute falls back to its default.
     */
    public MainToolbar(@NonNull Context context) {
        this(context, null);
    }

    public MainToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(attrs);
    }

    public MainToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @OnClick({R.id.iv_bar_left, R.id.iv_bar_right, R.id.iv_bar_right_text, R.id.iv_bar_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing requires the toolbar's context to be an Activity; any other context type
            // makes this cast throw ClassCastException.
            case R.id.iv_bar_left:
                ((Activity) getContext()).finish();
                break;
            case R.id.iv_bar_right:
                if (rightClickListener != null) {
                    rightClickListener.rightClick();
                }
                break;
            // The right text triggers the same RightClickListener as the right icon.
            case R.id.iv_bar_right_text:
                if (rightClickListener != null) {
                    rightClickListener.rightClick();
                }
                break;
            case R.id.iv_bar_other:
                if (otherClickListener != null) {
                    otherClickListener.otherClick();
                }
                break;
        }
    }

    public void setMidTitle(int id) {
        mTvTitle.setText(id);
    }
    public void setMidTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Same effect as setRightIconVisible; takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisibleRight(int visible){
        mIvRight.setVisibility(visible);
    }
    public void setVisibleRightText(int visible){
        this.mIvRightText.setVisibility(visible);
    }

    /**
     * Takes a color value, not a resource id, unlike the barBackground attribute, which is applied
     * with setBackgroundResource.
     */
    public void setBarBackground(int barBackground) {
        mRootView.setBackgroundColor(barBackground);
    }
}
