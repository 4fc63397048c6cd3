/* Stand-in for SwipeRecyclerView 1.x's SwipeRecyclerView: a RecyclerView whose rows get a
 * right-hand button menu built by a SwipeMenuCreator (library not served here). */
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Set the creator and listener before the adapter: setAdapter wraps the adapter so that each row
 * sits in a container with its menu. A row's menu opens by dragging it left or through
 * {@link #smoothOpenRightMenu(int)}; a button click calls the OnItemMenuClickListener with the
 * row's adapter position.
 */
public class SwipeRecyclerView extends RecyclerView {

    /** ViewHolder.itemView, replaced by the row container on each new holder. */
    private static final Field ITEM_VIEW;

    static {
        try {
            ITEM_VIEW = ViewHolder.class.getDeclaredField("itemView");
            ITEM_VIEW.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mItemMenuClickListener;

    public SwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mItemMenuClickListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null || mSwipeMenuCreator == null ? adapter : new Wrapper(adapter));
    }

    /** Opens the right menu of the row at position, if that row is laid out and has one. */
    public void smoothOpenRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).openRightMenu();
        }
    }

    /**
     * Passes everything to the app's adapter; each new holder's item view is moved into a
     * SwipeMenuLayout, which then becomes the holder's item view.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter mInner;

        Wrapper(Adapter inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = mInner.onCreateViewHolder(parent, viewType);
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView);
            try {
                ITEM_VIEW.set(holder, layout);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            mInner.onBindViewHolder(holder, position);
            bindMenu(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            mInner.onBindViewHolder(holder, position, payloads);
            bindMenu(holder, position);
        }

        private void bindMenu(final ViewHolder holder, int position) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, position);
            ((SwipeMenuLayout) holder.itemView).setRightMenu(rightMenu, new SwipeMenuLayout.MenuClick() {
                @Override
                public void onClick(SwipeMenuLayout layout, int index) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (mItemMenuClickListener != null && adapterPosition != NO_POSITION) {
                        mItemMenuClickListener.onItemClick(new SwipeMenuBridge(layout, index), adapterPosition);
                    }
                }
            });
        }
    }
}
