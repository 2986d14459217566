/*
 * Confirms deleting the selected tag. It closes the dialog and posts a signed form with the user
 * id and tag id to the delete endpoint. TagSubmitCallback then reports the result to
 * MyTagActivity's handler.
 */
package app.activity.listeners;

import android.view.View;

import app.data.ApiEndpoints;
import app.data.AppSession;
import app.data.LocationRecord;
import app.dialog.BottomDialog;
import app.common.CommonUtils;
import app.util.CryptoUtil;
import com.aldeza.app.activity.MyTagActivity;

import java.net.Proxy;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

public class TagClickListener implements View.OnClickListener {
    public final BottomDialog dialog;
    public final MyTagActivity activity;

    public TagClickListener(MyTagActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // selectedTag must be set before this click, because its id is read without a null check.
        LocationRecord record = this.activity.selectedTag;
        FormBody body = CryptoUtil.SignHttpParams(activity)
                .add("uid", AppSession.getInstance().user.userId + "")
                .add("tid", record.id + "")
                .build();
        // The request uses a newly built client with no proxy, so any system proxy setting is
        // ignored.
        CommonUtils.newPostCall(ApiEndpoints.deleteTagUrl, body,
                        new OkHttpClient.Builder()
                                .proxy(Proxy.NO_PROXY)
                                .build())
                .enqueue(new TagSubmitCallback(activity));
    }
}
