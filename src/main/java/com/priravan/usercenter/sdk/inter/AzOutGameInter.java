package com.priravan.usercenter.sdk.inter;

/**
 * The game's answer when the user centre asks the player about leaving the game.
 */
public interface AzOutGameInter {

	void azOutGameInter(int paramInt);
}
