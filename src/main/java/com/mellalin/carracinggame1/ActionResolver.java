/*
 * Declares the platform callbacks the game calls for facebook, banner and exit ads, toasts, links,
 * feedback mail and flurry events.
 */
package com.mellalin.carracinggame1;

public interface ActionResolver {

	void facebook(int level);

	void adjustBannerPos(boolean isCenter);
	
	void showBannerAds(boolean show);
	
	void showToastMessage(String message);
	
	void openUri();
	
	void openUriRate();
	
	void sendFeedBack();
	
	void flurry(String event);
	
	void showAdmobInterestialOnExit(boolean b,String str);
}
