package com.kf.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.kf.framework.java.KFSDKUser;

/**
 * The user centre: shows the logged-in user's id and channel.
 */
public class KFFloatViewDetailActivity extends Activity {

    /**
     * Opens the user centre; from a non-activity context it starts in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KFFloatViewDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kf_float_detail);
        TextView message = (TextView) findViewById(R.id.response_message);
        message.setText("用户ID: " + KFSDKUser.getInstance().getUserId()
                + "\n渠道: " + KFSDKUser.getInstance().getChannel());
    }
}
