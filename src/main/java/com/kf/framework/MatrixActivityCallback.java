/*
 * Lifecycle hooks that MatrixAgent.initSDK registers with SDKPluginWrapper. Pause, resume and stop
 * are forwarded to UserWrapper with the agent's activity. The float menu is hidden on pause, shown
 * again on resume and destroyed on destroy, and the other hooks do nothing.
 */
package com.kf.framework;

import android.content.Intent;
import android.content.res.Configuration;

class MatrixActivityCallback implements IActivityCallback 
{
	final MatrixAgent agent;

    MatrixActivityCallback(MatrixAgent agent)
    {
        this.agent = agent;
    }
    
    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2)
    {
    	
	}

	@Override
	public void onBackPressed()
	{
	}
	@Override
	public void onConfigurationChanged(Configuration arg0)
	{
	}
	@Override
	public void onDestroy()
	{
		agent.destroyFloatMenu();
	}

	@Override
	public void onNewIntent(Intent arg0)
	{

	}

	@Override
	public void onPause()
	{
		UserWrapper.onPause(agent.mActivity);
		agent.hideFloatMenu();
	}

	@Override
	public void onResume()
	{
		UserWrapper.onResume(agent.mActivity);
        agent.showFloatMenu();
	}

	@Override
	public void onStop()
	{
		UserWrapper.onStop(agent.mActivity);
	}

	@Override
	public void onRestart()
	{
		
	}

}
