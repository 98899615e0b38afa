package com.priravan.sdk.middle.manage;

/**
 * Receives what the user centre reports to the game: type 3 when init is done, otherwise the
 * plugin's results (a JSON text) as AgencyActivity.callback hands them on.
 */
public interface GameCallBack {

	void callBack(int type, String result);
}
