/*
 * A horizontal LinearLayout whose children are TextViews built from a list, one per item. A tap on
 * a child calls setSelectedItem with that child's index, which recolours every child. selectedItem
 * is the only state: it is kept across setItems and across a saved and restored instance state via
 * SelectedItemState.
 */
package com.welvemex.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of segments of which exactly one is selected; a tap selects a segment.
 */
public class SegmentedControlView extends LinearLayout {
    /**
     * Index of the highlighted segment, starting at 0. Nothing ties it to the current child count,
     * so an index with no child highlights no segment.
     */
    public int selectedItem;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows one segment per item, in list order.
     */
    public void setItems(List<SegmentedControlItem> items) {
        // Old segments are removed first, so calling setItems again replaces the row instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click listener keeps its own index rather than the
            // loop variable.
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(items.get(i).name);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(0, 16, 0, 16);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(index);
                }
            });
            // Zero width with weight 1 gives every segment an equal share of the row.
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the kept selection to the new children. For example, if the selection was 1
        // and three new items arrive, the second new segment is highlighted.
        setSelectedItem(selectedItem);
    }

    public void setSelectedItem(int index) {
        selectedItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            // This cast holds only while setItems is the only code adding children, since it adds
            // nothing but TextViews.
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            segment.setBackgroundColor(i == index ? Color.parseColor("#1e88e5") : Color.parseColor("#eeeeee"));
            segment.setTextColor(i == index ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SelectedItemState state = new SelectedItemState(super.onSaveInstanceState());
        state.selectedIndex = selectedItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This cast assumes the Parcelable came from onSaveInstanceState above.
        SelectedItemState itemState = (SelectedItemState) state;
        super.onRestoreInstanceState(itemState.getSuperState());
        setSelectedItem(itemState.selectedIndex);
    }
}
