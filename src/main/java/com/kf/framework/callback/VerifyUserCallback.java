package com.kf.framework.callback;

import org.json.JSONObject;

/**
 * Told when the server accepts a user check started by UserWrapper.verifyUser.
 */
public interface VerifyUserCallback {
    /**
     * @param response the server's answer
     * @param userInfo the user info that was checked
     */
    void onResponse(JSONObject response, JSONObject userInfo);
}
