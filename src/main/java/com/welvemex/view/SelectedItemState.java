/*
 * Saves and restores a view's selected index by appending one int to the base saved state.
 */
package com.welvemex.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 选中状态
 * Selected state
*/

public class SelectedItemState extends View.BaseSavedState {

    /**
     * Rebuilds instances from a parcel when the saved state is restored.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new SelectedItemState(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new SelectedItemState[size];
        }
    };

    public SelectedItemState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads the index after the base state, the same order writeToParcel writes it.
     */
    public SelectedItemState(Parcel in) {
        super(in);
        selectedIndex = in.readInt();
    }

    /**
     * 被选择项的下标
     * The subscript of the selected item
     */
    public int selectedIndex;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(selectedIndex);
    }
}
