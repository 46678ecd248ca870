/*
 * Implements those callbacks on Android, mostly by posting an empty message to one of the Handlers
 * the activity supplies. An empty message carries only a code, so arguments such as the level, the
 * toast text or the ad position are first stored in public static fields, where the handling side
 * can read them. Feedback mail and Flurry logging run directly on the calling thread.
 */
package com.mellalin.carracinggame1;

import android.content.Intent;
import android.os.Handler;

import com.flurry.android.FlurryAgent;

public class ActionResolverAndroid implements ActionResolver{

	
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	static public boolean mainMenuExitBool;
	static public int buyStatus;
	/**
	 * Static, so each new instance replaces the activity that every instance uses for
	 * startActivity.
	 */
	static CarRaceMainActivity context ;
	static public String toastMsg;
	static public String adComingPos;
	static public int totalScore,achievementScore;
	Handler toastHandler;
	public static int fbLevelNo;
	public static int levelNo;
	Handler fbHandler;
	public static String ScoreFb;
	Handler interstitialOnExitHandler;
	public static boolean enableGooglePlus=true;
	public ActionResolverAndroid(CarRaceMainActivity cont,Handler h,Handler bh,Handler hBannerAddRight,Handler interstitialOnExitHandler,Handler toastHandler,Handler fbHandler) {
		context = cont;
		handler=h;
		bannerHandler=bh;
		handlerBannerAddRight=hBannerAddRight;
		this.toastHandler=toastHandler;
		this.fbHandler=fbHandler;
		this.interstitialOnExitHandler=interstitialOnExitHandler;
		
	}
	public void facebook(int levelno){
		
		// Written before the post so the value is in place by the time the message is handled.
		fbLevelNo=levelno;
		fbHandler.sendEmptyMessage(1);	
	}

	
	Handler handler;
	
	private String userName;
	// user's score
	private int userScore;

	@Override
	public void openUri() {
		
		
	}
	
	@Override
	public void openUriRate() {
		
	
	}
	public void sendFeedBack(){
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"promotions@studio.example"});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Highway Speed Racing Game");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Insert your feedback");
		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	
	}
	Boolean Show=true;
	@Override
	public void showToastMessage(String message) {
		toastMsg=message;
		// Sends code 1 while Show is true and 0 otherwise; the text itself travels in toastMsg.
		toastHandler.sendEmptyMessage(Show?1:0);
	    
	}
	Handler bannerHandler;
	Handler handlerBannerAddRight;
	
	@Override
	public void flurry(String event){
		// Counts a page view before logging the named event.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(event);
	}
	@Override
	public void showAdmobInterestialOnExit(boolean b,String str){

		mainMenuExitBool=b;
		adComingPos=str;
		interstitialOnExitHandler.sendEmptyMessage(1);
	}
	
	@Override
	public void showBannerAds(boolean show) {
		bannerHandler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
		
	}
	
	@Override
	public void adjustBannerPos(boolean isCenter) {
		// Reuses the banner codes: 1 for centred, 0 for not centred.
		handlerBannerAddRight.sendEmptyMessage(isCenter ? SHOW_ADS : HIDE_ADS);
	}
	
	
}
