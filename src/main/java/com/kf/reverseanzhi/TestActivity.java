/*
 * Sets up a test screen for the user-center SDK. onCreate loads the layout, builds a CPInfo with
 * the app key, secret, channel and game name, starts SDK initialization and registers a result
 * callback that shows each returned JSON string in a toast. Of the handlers, only doLogin and
 * doPay call the SDK; both go through the same AnzhiUserCenter singleton that onCreate
 * initialized.
 */
package com.kf.reverseanzhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.AzOutGameInter;
import com.priravan.usercenter.sdk.inter.InitSDKCallback;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.kf.utils.ToastBuilder;

public class TestActivity extends Activity {


    private ImageView webView;
    private TextView tv_show;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968579);

        webView = findViewById(2131034125);
        
        tv_show = findViewById(2131034124);

        CPInfo cpInfo = new CPInfo();
        cpInfo.setAppKey("YOUR_APP_KEY");
        cpInfo.setSecret("YOUR_APP_SECRET");

        cpInfo.setChannel("AnZhi"); // 安智渠道标识

        cpInfo.setGameName("天龙八部3D");

        cpInfo.setOpenOfficialLogin(false);
        // The init callback interface does not promise to run on the main thread, so the success
        // toast is posted through runOnUiThread.
        AnzhiUserCenter.getInstance().azinitSDK(this, cpInfo,
                new InitSDKCallback() {

                    @Override
                    public void initSdkCallcack() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastBuilder.make(TestActivity.this.getApplication(),"TestActivity初始化成功", ToastBuilder.DEFAULT_TOAST);

                            }
                        });

                    }
                }, new AzOutGameInter() {

                    // The exit-game notification is accepted and ignored, so paramInt has no
                    // effect here.
                    @Override
                    public void azOutGameInter(int paramInt) {
                    }
                });
        // Each JSON string the SDK passes here is toasted with the prefix TestActivity__.
        AnzhiUserCenter.getInstance().setCallback(new AnzhiCallback() {
            @Override
            public void onCallback(CPInfo cpInfo,
                                   String json) {
                ToastBuilder.make(TestActivity.this.getApplicationContext(),"TestActivity__"+json, ToastBuilder.DEFAULT_TOAST);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void doLogin(View view){
        AnzhiUserCenter.getInstance().login(this, false);
    }

    public void doGetIMEI(View view){
    }

    public void doGetAppid(View view){

    }

    public void doGetMID(View view){
    }

    public void doPay(View view){
        // Sends a payment request with fixed test values, including the amount 1.0F and the item
        // label 元宝.
        AnzhiUserCenter.getInstance().pay(this,1,1.0F,"元宝","2342342");

    }
}
