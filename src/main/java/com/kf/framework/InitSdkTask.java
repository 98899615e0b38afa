/*
 * Runs MatrixAgent.initSDK with UserKF's static activity and the given developer info, wiring
 * InitSdkCallback so that the result comes back through the same UserKF.
 */
package com.kf.framework;

import java.util.Hashtable;

class InitSdkTask implements Runnable {
    final UserKF userKf;
    final Hashtable developerInfo;
    InitSdkTask(UserKF userKf, Hashtable developerInfo) {
        this.userKf = userKf;
        this.developerInfo = developerInfo;
    }

    @Override
    public void run() {
   		MatrixAgent.getInstance().initSDK(UserKF.mActivity, developerInfo,  new InitSdkCallback(this));
    }
}
