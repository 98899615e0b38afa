/*
 * A ServiceConnection whose connect and disconnect callbacks are both empty, so a binding made
 * with it ignores those events; the UserKF it takes is only stored.
 */
package com.kf.framework;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class EmptyServiceConnection implements ServiceConnection {
    final UserKF userKf;
    EmptyServiceConnection(UserKF userKf) {
        this.userKf = userKf;
    }
    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {}
    @Override
    public void onServiceDisconnected(ComponentName className) {}
}
