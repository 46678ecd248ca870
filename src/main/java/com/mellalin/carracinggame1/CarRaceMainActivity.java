/*
 * Runs a libGDX game inside an Android activity and lets the game reach native features by posting
 * messages to handlers. onCreate builds the game view from a Resolver that wraps an
 * ActionResolverAndroid holding all six handlers it passes in. It then places that view in the
 * layout next to a banner ad, loads an exit interstitial, and creates a screen wake lock. Several
 * handlers read a static field of ActionResolverAndroid when the message is handled, so the game
 * must set that field before it sends the message. A Facebook token is restored from private
 * preferences at start, saved after authorization and cleared in onDestroy.
 */
package com.mellalin.carracinggame1;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bugsense.trace.BugSenseHandler;
import com.creatiosoft.meditationbanner.CreatioSoftInit;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.IOException;

/**
 * As AdListener it receives callbacks only for interstitialOnExit, the one ad this class registers
 * itself on.
 */
public class CarRaceMainActivity extends AndroidApplication implements AdListener{
	public View gameView;
	
	/**
	 * postMessageOnWall copies FACEBOOK_UPDATE_SUCCESS or FACEBOOK_UPDATE_FAILURE into this, and
	 * mUpdateFacebookNotification shows whichever value it holds.
	 */
	static String FACEBOOK_UPDATE_MSG;
	static String FACEBOOK_UPDATE_SUCCESS;
	static String FACEBOOK_UPDATE_FAILURE;
	static String FACEBOOK_SIGNIN_FAILED;
	
	private boolean checkSetup;
	private RelativeLayout googleRelative; 
	private static final String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String URL = "https://play.google.com/store/apps/details?id=com.mellalin.carracinggame1";
	private static final int PLUS_ONE_REQUEST_CODE = 1;
	PrefrencesLevel prefLevel;
	private PrefrencesLevel prefRemoveAdds;
	
	 private SharedPreferences preferences;
	/**
	 * Static and recreated in each onCreate, so a new activity starts with no token until the
	 * saved one is restored.
	 */
	static Facebook fb;
	private SharedPreferences mPrefs;
	
	private RelativeLayout _myRelativeLayout;
	RelativeLayout _myreladd;
	
	public int score;
	public int levelPostOnFB;
	public static ServiceConnection mServiceConn;
	 /**
	  * Filled from the isTablet boolean resource and forwarded to prefLevel.
	  */
	 public static boolean tabletSize;

	 private InterstitialAd interstitialOnExit;
	 
	 AppLovinAdView appLovinAdView;
	 
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			
			checkSetup=false;
			AppLovinSdk.initializeSdk(this);
			 appLovinAdView = new AppLovinAdView(AppLovinAdSize.INTERSTITIAL, this);
			 // Created before the interstitial load below, which uses it, and kept so
			 // onLocationChanged can attach a location to it.
			 adRequest = new AdRequest();
			 
			 fb = new Facebook(FB_APP_ID);
				mPrefs = getPreferences(MODE_PRIVATE);
				String access_token = mPrefs.getString("access_token", null);
	    		// A stored expiry of 0 means none was saved, so the setter below is skipped in
	    		// that case.
	    		long expires = mPrefs.getLong("access_expires", 0);
				AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();	
			    cfg.useGL20 = false;
			    if(access_token != null) {
					fb.setAccessToken(access_token);
				}

				if(expires != 0) {
					fb.setAccessExpires(expires);
				}
				// Android requires window features to be requested before setContentView adds
				// content, so these calls must stay above it.
				requestWindowFeature( Window.FEATURE_NO_TITLE );
			    getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN ,
			                          WindowManager.LayoutParams.FLAG_FULLSCREEN );

				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				setContentView(R.layout.main);

				// The handler fields are initialised when the activity is constructed, so they
				// already exist when they are handed to ActionResolverAndroid here.
				gameView = initializeForView(new Resolver(new ActionResolverAndroid(this,handler,bannerHandler,handlerBannerAddRight,interstitialOnExitHandler,toastHandler,handlerFB)),cfg);
				 
				
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				// FULL_WAKE_LOCK keeps the screen on and bright. It is only held between onResume
				// and onPause.
				wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
			
				adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				
				BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
				
				interstitialOnExit = new InterstitialAd(this,"YOUR_ADMOB_PUBLISHER_ID");
				
				// The activity itself receives this ad's callbacks, and each of them does nothing.
				interstitialOnExit.setAdListener(this);
				
				interstitialOnExit.loadAd(adRequest);
				
				_myRelativeLayout = (RelativeLayout) findViewById(R.id.mygameview);
				googleRelative=(RelativeLayout) findViewById(R.id.google_relative);
				_myRelativeLayout.addView(gameView);
				// Container for the banner, which handlerBannerAddRight empties and refills.
				_myreladd = (RelativeLayout) findViewById(R.id.add_relative);
				prefRemoveAdds=new PrefrencesLevel();
				prefLevel=new PrefrencesLevel();
				
				
				//loading  isTab from R.bool Resource 
				tabletSize= getResources().getBoolean(R.bool.isTablet);
				prefLevel.setIsTab(tabletSize);
					
		}

	private PowerManager.WakeLock wl;
	
	 /**
	  * handlerFB acts only on SHOW_ADS (1). Any other what code is ignored.
	  */
	 private final int SHOW_ADS = 1;
	    private final int HIDE_ADS = 0;
	    
	    protected Handler handlerFB = new Handler()
	    {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case SHOW_ADS: {
	            	showFacebook();
	                break;
	            }	              
	            }
	        }
	    };

		AdRequest adRequest;	
		AdView adView;
		
		/**
		 * Only checks that the system reports some active network. It makes no further query of
		 * the connection state.
		 */
		public boolean checkInternetConnection() {
		    ConnectivityManager cm =
		        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		    NetworkInfo nInfo = cm.getActiveNetworkInfo();
		    return nInfo != null;
		}   
	    
	    
	    /**
	     * Reads the level number the game set before sending the message. Without a valid session
	     * it first authorizes with no extra permissions and opens the feed dialog only on success;
	     * with a valid session it opens the dialog at once. An error or cancel during login ends
	     * silently.
	     */
	    public void showFacebook(){
	    	
	    	levelPostOnFB=ActionResolverAndroid.fbLevelNo;
	    	if (!fb.isSessionValid()) {
	    		

				fb.authorize(CarRaceMainActivity.this, new String[] {}, new Facebook.DialogListener() {
					
					
					public void onComplete(Bundle values) {
						
						// Saving the token lets a later onCreate or login restore the session
						// without asking the user again.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("access_token", fb.getAccessToken());
						editor.putLong("access_expires", fb.getAccessExpires());
						editor.commit();

					Bundle params = new Bundle();
					params.putString("to", "");
					params.putString("description", "lets check out friends !! Challenge me and beat my level.\n"+levelPostOnFB);
					params.putString("picture", "http://images.example/Car.png");
					
					fb.dialog(CarRaceMainActivity.this, "feed", params, new PostDialogListener(getApplicationContext()));
				}

				
				public void onFacebookError(FacebookError e) {}

				
				public void onError(DialogError e) {}

				
				public void onCancel() {}
			});
		}else {
			Bundle params = new Bundle();
			params.putString("to", "");
			params.putString("message", "lets check out friends !! Challenge me and beat my level.\n"+levelPostOnFB);
			params.putString("picture", "http://images.example/Car.png");
			fb.dialog(CarRaceMainActivity.this, "feed", params, new PostDialogListener(getApplicationContext()));
		}
		
	    }
	    
	    
	  /**
	   * Does not authorize. It only reloads into fb the token that showFacebook saved, so a
	   * session becomes valid only if a stored token exists.
	   */
	  public void login(String msg){
		  preferences = getPreferences(MODE_PRIVATE);
			String access_token = preferences.getString("access_token", null);
    		long expires = preferences.getLong("access_expires", 0);

			if(access_token != null) {
				fb.setAccessToken(access_token);
			}

			if(expires != 0) {
				fb.setAccessExpires(expires);
			}
	        
	    }
	  
	  /**
	   * Runs postMessageOnWall on a new thread because fb.request makes a blocking network call,
	   * which must not run on the main thread. Any exception is only printed.
	   */
	  private void postMessageInThread(final String msg){ 
			Thread t = new Thread(){ 
				public void run(){
					try{ 
						postMessageOnWall(msg);
						
					}catch(Exception ex){ 
						ex.printStackTrace(); 
					} 
				}
			}; 
			t.start(); 
		}
	 
		/**
		 * With a valid session it posts to the feed and records success, or failure on
		 * IOException. Otherwise it only restores the stored token and posts nothing.
		 */
		public void postMessageOnWall(String msg){ 
			if(fb.isSessionValid()){ 
				Bundle parameters = new Bundle();
				parameters.putString("message", msg); 
				parameters.putString("picture", "http://images.example/Car.png");
				try{ 
					fb.request("me/feed", parameters, "POST");
					
					FACEBOOK_UPDATE_MSG= FACEBOOK_UPDATE_SUCCESS;
				
					
				}catch(IOException e){
					FACEBOOK_UPDATE_MSG= FACEBOOK_UPDATE_FAILURE;
				}
				
			}
			// if user not logged in to facebook
			else{
				login(msg);
			}
		}
		
		

		@Override
		public void finish() { 
			super.finish();
		}	
		
		/**
		 * Left empty, so the back key never closes the activity.
		 */
		@Override
		public void onBackPressed(){
		} 

		       protected Handler interstitialOnExitHandler=new Handler()
		       {
		    	   @Override
		    	   public void handleMessage(Message msg) {
		    		   // Read when the message is handled, so the position the game just set is used.
		    		   String adStatus= ActionResolverAndroid.adComingPos;
		    		   switch (msg.what) {
		    		   
		   			// Code 1 builds a CreatioSoftInit for the current ad position. Any exception
		   			// from callForId is swallowed so an ad problem cannot end the game.
		   			case 1: {
		   				
		   					
		   					CreatioSoftInit _creatio=new CreatioSoftInit(getApplicationContext(),CarRaceMainActivity.this,adStatus);
		   					
		   					try {
								_creatio.callForId();
							} catch (Exception e) {
								
							}
		    				break;
		   				}
					}
					
		       	}
		};		
		    
		
		 /**
		  * Has no handleMessage override, so any message sent to it is dropped.
		  */
		 protected Handler globalScoreHandler=new Handler() {
			};
		
			
    /**
     * Every message, whatever its code, shows the toastMsg the game set last.
     */
    protected Handler toastHandler=new Handler()
    {
    	
    	@Override
    	public void handleMessage(Message msg) {

    		Toast.makeText(CarRaceMainActivity.this, ActionResolverAndroid.toastMsg, Toast.LENGTH_SHORT).show();		
    	}
    };			
    
    
			
		public void onStart(){
			
			 // The session opened here is ended in onStop, so each start/stop pair maps to one
			 // analytics session.
			 FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");	   		   
	            super.onStart();	
			
		}		
		
		
		
		
		public void onStop(){	
			
            FlurryAgent.onEndSession(this);	            			
			super.onStop();
		}
		
		/**
		 * Writing null for the token removes that key, so the next onCreate reads null and 0 and
		 * skips both restore branches. The user must authorize again in showFacebook.
		 */
		public void onDestroy()
		{
			
			super.onDestroy();
	        BugSenseHandler.closeSession(this);
	        if(mPrefs!=null){
	        SharedPreferences.Editor editor = mPrefs.edit();
	        editor.putString("access_token", null);
			editor.putLong("access_expires", 0);
			editor.commit();
	        }
			
		}
		
		
		protected void onResume() {
			super.onResume();

			// Each onResume acquires once and each onPause releases once, keeping the lock count
			// balanced.
			wl.acquire();
			 fb.extendAccessTokenIfNeeded(this, null);

			
			 // The helper thread only hands the load to the UI thread, so loadAd itself runs on
			 // the main thread.
			 new Thread(){
					
					public void run(){
						Looper.prepare();

						runOnUiThread(new Runnable() {
						     public void run() {
						    			adView.loadAd(new AdRequest());
						    				    	 
					 }
						 });
					}
			}.start();
		
				
		}
		
		@Override
		protected void onPause() {
			
			super.onPause();
			wl.release();

		}
		
	

		 
		public void onLocationChanged(Location location) { 

					
			// Stores the location on the shared adRequest field. The banner reload below builds
			// its own fresh request.
			this.adRequest.setLocation(location);
			
			new Thread(){
				
			public void run(){
				Looper.prepare();

				runOnUiThread(new Runnable() {
				     public void run() {
				    	 
					adView.loadAd(new AdRequest());
				    	 
	}
				 });
	}
			}.start();
				
		}
		
		 public void onActivityResult(int requestCode, int responseCode,
			      Intent intent) {

			    super.onActivityResult(requestCode, responseCode, intent);

			}
		   
		/**
		 * Code 0 hides the banner and code 1 shows it. Other codes do nothing, and the view stays
		 * in its container.
		 */
		protected Handler bannerHandler=new Handler()
		    {
		    	
			  	 
					
		    	@Override
		    	public void handleMessage(Message msg) {
		    		
		    			switch (msg.what) {
		    				//for Removing Ad
		    			case 0: {
		    				adView.setVisibility(View.GONE);
		    				
		    				
		    				break;
		    				}
		    			
		    			
		    				//for Showing Ads
		    			case 1: {
		    				adView.setVisibility(View.VISIBLE);
		    				
		    					break;
		    				}
		    				
		    				
		    			}
		    		}
	    	
		}; 
		
		protected Handler handlerBannerAddRight=new Handler()
	    {
	    
			@Override
	    	public void handleMessage(Message msg) {
	    		
	    		// The container is emptied first because addView throws if adView already has a
	    		// parent. For code 0 it is left empty.
	    		_myreladd.removeAllViews();
	    		switch (msg.what) {
	    		case 0: {
	    				adView.setVisibility(View.GONE);
	    				
	    				
	    				
	    				break;
	    				}
	    				
	    				case 1: {
	    				 // For code 1 the container is pinned to the bottom-left of its parent
	    				 // before adView is added back.
	    				 adParams = new RelativeLayout.LayoutParams(
	    						RelativeLayout.LayoutParams.WRAP_CONTENT,	    					
	    						RelativeLayout.LayoutParams.WRAP_CONTENT);
	    			    	 
	    					adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    					adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  
	    					
     	        
	    				_myreladd.setLayoutParams(adParams);
	    				    				  
	    							_myreladd.addView(adView);
				    																		    					
	    					break;
	    				}
	    				}

	    			
	    		}
	    
	    };
				/**
				 * Rebuilt each time handlerBannerAddRight gets code 1.
				 */
				RelativeLayout.LayoutParams adParams;

		@Override
		public void onDismissScreen(Ad arg0) {
			
		}

		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			
		}

		@Override
		public void onLeaveApplication(Ad arg0) {
		
		}

		@Override
		public void onPresentScreen(Ad arg0) {
			
		}

		@Override
		public void onReceiveAd(Ad arg0) {
			
		}

		/**
		 * Shows FACEBOOK_UPDATE_MSG as a long toast. A toast has to be created on the UI thread,
		 * so this runnable must be posted there rather than run on the posting thread.
		 */
		final Runnable mUpdateFacebookNotification = new Runnable() {
            public void run() {
            	Toast.makeText(getBaseContext(),FACEBOOK_UPDATE_MSG,Toast.LENGTH_LONG).show();
            }
		};

}
