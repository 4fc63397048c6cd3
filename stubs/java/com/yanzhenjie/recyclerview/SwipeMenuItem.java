/* Stand-in for SwipeRecyclerView 1.x's SwipeMenuItem (library not served here). */
package com.yanzhenjie.recyclerview;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One button of a swipe menu: background resource, text resource, text colour, text size in sp,
 * and width and height in pixels (or a ViewGroup.LayoutParams constant).
 */
public class SwipeMenuItem {

    private final Context mContext;
    @DrawableRes
    private int mBackgroundRes;
    @StringRes
    private int mTextRes;
    @ColorInt
    private int mTextColor;
    private int mTextSize;
    private int mWidth;
    private int mHeight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(@DrawableRes int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(@StringRes int resId) {
        mTextRes = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(@ColorInt int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        mTextSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    Context getContext() {
        return mContext;
    }

    int getBackgroundRes() {
        return mBackgroundRes;
    }

    int getTextRes() {
        return mTextRes;
    }

    int getTextColor() {
        return mTextColor;
    }

    int getTextSize() {
        return mTextSize;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
