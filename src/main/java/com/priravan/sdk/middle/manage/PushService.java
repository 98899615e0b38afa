/*
 * Runs a service that hands its handler to AnzhiSDK and reschedules itself with a wake-up alarm.
 * onCreate builds a PendingIntent aimed at this service with EXTRA_RESET set, then calls init.
 * When the handler gets message 1, it replaces the alarm with one due two minutes later. When that
 * alarm fires, the service receives the intent in onStart, which sees EXTRA_RESET and calls
 * startPush with the same handler.
 */
package com.priravan.sdk.middle.manage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class PushService extends Service {

	int count;
	/**
	 * The interval is in seconds: 60 * 2 = 120, and multiplying by 1000 gives an alarm 120000 ms
	 * ahead.
	 */
	private static final int INTERVAL = 60 * 2;
	private AlarmManager mAlarm;
	private PendingIntent mPendIntent;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mAlarm != null && mPendIntent != null) {
					// Cancelling first leaves at most this one alarm pending for the
					// PendingIntent.
					mAlarm.cancel(mPendIntent);

					// 定时重新唤醒本服务
					mAlarm.set(AlarmManager.RTC_WAKEUP,
							System.currentTimeMillis() + INTERVAL * 1000,
							mPendIntent);
				}
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate(); 
		
		Log.i("Anzhi_sdk_lib", "PushServer onCreate");
		
		mAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(this, PushService.class);
		// Only intents carrying this extra make onStart call startPush, so a plain startService
		// call stops after onCreate.
		intent.putExtra("EXTRA_RESET", true);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, which
		// lets cancel match the earlier alarm.
		mPendIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// init runs after mAlarm and mPendIntent are set, so a message 1 that reaches the handler
		// can already schedule the alarm.
		AnzhiSDK.getInstance().init(getApplicationContext(), mHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.i("Anzhi_sdk_lib", "PushServer onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		if (intent != null) {
			boolean reset = intent.getBooleanExtra("EXTRA_RESET", false);

			if (reset) {
				AnzhiSDK.getInstance().startPush(mHandler);
			}
		}
	}

}
