// Stand-in for XUpdate's OnUpdateFailureListener: onFailure(error) for each failure.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError updateError);
}
