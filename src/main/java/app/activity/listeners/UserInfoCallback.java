/*
 * Reports the outcome of a user-info request to UserInfoActivity's message handler, ignoring the
 * response content.
 */
package app.activity.listeners;

import com.aldeza.app.activity.UserInfoActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserInfoCallback implements Callback {
    public final UserInfoActivity activity;

    public UserInfoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failure maps to message 100 and success to 300; the response body is not read.
        this.activity.messageHandler.sendEmptyMessage(100);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.activity.messageHandler.sendEmptyMessage(300);
        // Closing the response releases its resources, because the body is never consumed.
        response.close();
    }
}
