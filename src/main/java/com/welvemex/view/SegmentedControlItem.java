package com.welvemex.view;

/**
 * One segment of a SegmentedControlView: the text that it shows.
 */
public class SegmentedControlItem {
    /**
     * The name is final; to change a label, pass new items to setItems.
     */
    public final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }
}
