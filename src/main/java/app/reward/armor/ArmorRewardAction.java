/*
 * Action that, when performed, wraps one error code in a JsonResult named armor_reward.
 */
package app.reward.armor;

import com.adcore.action.Action;
import com.adcore.annotation.ClassTag;
import com.adcore.result.JsonResult;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 奖励 action，以 armor_reward 上报错误码；
 */

@ClassTag(ids = {0, 61, 62, 63, 322, 323, 324, 325, 326})
public class ArmorRewardAction implements Action {
    public final int errorCode;

    public ArmorRewardAction(TTRewardVideoActivity rewardVideoActivity, int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public com.adcore.result.Result perform() throws JSONException {
        // A new result is built on every call from the same stored code.
        JsonResult<JsonResult> baseBillingResult = JsonResult.create();
        baseBillingResult.setName("armor_reward");

        JSONObject rewardToken = new JSONObject();
        //1，失败报告；
            rewardToken.put("errorCode", errorCode);

        // The data is the JSON text, so code 3 gives {"errorCode":3}. Any JSONException from put
        // is thrown on out of perform.
        baseBillingResult.setData(rewardToken.toString());
        return baseBillingResult;
    }
}
