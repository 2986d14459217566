/*
 * Sets spacing for each item by comparing the item's layout position with the size of the
 * activity's orderItems list, so that list must hold the same items the RecyclerView shows.
 */
package app.activity.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldeza.app.activity.OrderActivity;

/**
 * RecyclerView item间距装饰器。
 * 为网格布局项添加边距。
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final OrderActivity activity;

    public ItemSpacingDecoration(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 获取当前item的位置信息
        int pos = parent.getChildLayoutPosition(view);

        // 第一个item的边距
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = 10;
            outRect.top = 10;
            outRect.bottom = 10;
        }

        // 最后一个item的边距
        if (pos == activity.orderItems.size() - 1) {
            // With a single item, position 0 is also the last, so these values override the first
            // block and right becomes 0. With 3 items, position 2 gets right 0 while position 1
            // gets right 10.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 10;
            outRect.bottom = 10;
        }

        // 中间item的边距
        if (pos > 0 && pos < activity.orderItems.size() - 1) {
            outRect.left = 0;
            outRect.right = 10;
            outRect.top = 10;
            outRect.bottom = 10;
        }
    }
}
