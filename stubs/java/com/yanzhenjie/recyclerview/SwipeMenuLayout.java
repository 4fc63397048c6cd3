/* Part of the stand-in for SwipeRecyclerView 1.x: the row container holding the item view and
 * its right-hand menu (library not served here). */
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the row's content with the right menu's buttons over its right end while open. A drag
 * to the left opens the menu, a drag to the right closes it.
 */
class SwipeMenuLayout extends FrameLayout {

    private final LinearLayout mRightMenu;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    SwipeMenuLayout(Context context, View content) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(width, height));
        mRightMenu = new LinearLayout(context);
        mRightMenu.setOrientation(LinearLayout.HORIZONTAL);
        mRightMenu.setVisibility(GONE);
        addView(mRightMenu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    /** Rebuilds the right menu's buttons; a click reports the button index through the listener. */
    void setRightMenu(SwipeMenu menu, final MenuClick click) {
        closeMenu();
        mRightMenu.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            if (item.getBackgroundRes() != 0) {
                button.setBackgroundResource(item.getBackgroundRes());
            }
            if (item.getTextRes() != 0) {
                button.setText(item.getTextRes());
            }
            button.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(SwipeMenuLayout.this, index);
                }
            });
            mRightMenu.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    boolean hasRightMenu() {
        return mRightMenu.getChildCount() > 0;
    }

    void openRightMenu() {
        if (hasRightMenu()) {
            mRightMenu.setVisibility(VISIBLE);
        }
    }

    void closeMenu() {
        mRightMenu.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && hasRightMenu()) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                if (dx < 0) {
                    openRightMenu();
                } else {
                    closeMenu();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Swallows the rest of a drag this layout took over. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    interface MenuClick {
        void onClick(SwipeMenuLayout layout, int index);
    }
}
