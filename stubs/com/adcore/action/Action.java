// Stand-in for the ad core's action: one step that yields a result.
package com.adcore.action;

import com.adcore.result.Result;

import org.json.JSONException;

public interface Action {
    Result perform() throws JSONException;
}
