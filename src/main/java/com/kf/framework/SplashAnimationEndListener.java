/*
 * Waits for the splash animation to finish, then chooses the next splash step from stored
 * preferences. If the forced-update flag is set, the activity shows an update dialog with the
 * saved URL; otherwise the contents of the SD cache directory are deleted and the activity checks
 * bulletins.
 */
package com.kf.framework;

import android.view.animation.Animation;

import com.kf.utils.JavaFileIO;
import com.kf.utils.KFLog;

class SplashAnimationEndListener implements Animation.AnimationListener
{
	final SplashActivity activity;
	SplashAnimationEndListener(SplashActivity activity)
	{ this.activity = activity;}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		checkUpdateOrProceed();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	

	private void checkUpdateOrProceed() {
		// A missing flag defaults to false, so with no stored value the bulletin path runs.
		boolean appForcedUpdate = KFApplication.getInstance().getPreferences().getBoolean(KFApplication.KEY_APP_FORCED_UPDATING, false);
		KFLog.d("isUpdate: " + appForcedUpdate);
		if(appForcedUpdate) {
			// A missing URL gives an empty string to showUpdateDialog.
			String updateUrl = KFApplication.getInstance().getPreferences().getString(KFApplication.KEY_APP_FORCED_UPDATING_URL, "");
			KFLog.d("updateURL: " + updateUrl);
			activity.showUpdateDialog(updateUrl);
		}
		else // check bulletins
		{
			// Cache files are deleted only on the non-update path, before the bulletin check.
			JavaFileIO.deleteDirectoryInnerFiles(KFApplication.sdCachePath);
			activity.checkBulletin();
		}
	}

}
