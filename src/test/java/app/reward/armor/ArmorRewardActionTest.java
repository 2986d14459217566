/*
 * Checks that perform, given a null first argument and 5, returns a JsonResult named armor_reward
 * whose JSON data holds 5 under errorCode.
 */
package app.reward.armor;

import static org.junit.Assert.assertEquals;

import com.adcore.result.JsonResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArmorRewardActionTest {

    @Test
    public void resultCarriesTheErrorCodeAsArmorReward() throws Exception {
        JsonResult<?> result = (JsonResult<?>) new ArmorRewardAction(null, 5).perform();
        assertEquals("armor_reward", result.getName());
        assertEquals(5, new JSONObject(result.getData()).getInt("errorCode"));
    }
}
