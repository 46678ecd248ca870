/*
 * Wraps an Android Context to answer device and environment questions: screen class, network
 * presence, SIM country, granted permissions and package name. ParseJson reads the package name
 * and country code from it to build its server requests. The instance methods read the
 * constructor's context, except checkRequiredPermission, which uses its own argument.
 */
package com.lanlatia.pushhelper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class Util
{
	Context _context;
	public Util(Context _myContext)
	{
		_context = _myContext;
	}
	
	public boolean isTablet() 
	{
		Boolean tablet = false;
		try 
		{
		    DisplayMetrics dm = _context.getResources().getDisplayMetrics();
		    // Pixels divided by dots per inch give each side in inches; for example 1080 by 1920
		    // at 420 dpi gives about 2.57 and 4.57, a diagonal near 5.24, so the device counts as
		    // a phone.
		    float screenWidth  = dm.widthPixels / dm.xdpi;
		    float screenHeight = dm.heightPixels / dm.ydpi;
		    double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
		    // A diagonal of six inches or more counts as a tablet; any failure reading the metrics
		    // leaves the answer false.
		    tablet = size >= 6;
		} 
		catch(Exception t) 
		{
			Log.e("LanlaTia", "Is Tablet Getting Error"+t.getMessage());
		}
		return tablet;
	}

	/*******	Check Internet Connection		*******/	
	public boolean isNetworkConnected()
	{
		ConnectivityManager cm =(ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();	    
	    // Any active network counts, whether or not NetworkInfo reports it as connected.
	    return activeNetwork != null;
	}
	public static void log(String classname,String message,Boolean isError)
	{
		// Unboxing means a null isError throws NullPointerException.
		isError.booleanValue();
	}	
	public String getCountryCode() 
	{
		TelephonyManager telephonyManager =  
			    (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimCountryIso();		 
	}	
	String getScreenSize()
	{		
		if(isTablet()) return "tablet";
		else return "phone";
	}	
	public boolean checkRequiredPermission(Context mContext) 
	{
		boolean internetPermission = mContext.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
		
		boolean accessNetworkStatePermission = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
		
		boolean receivebootcompletedpermission = mContext.checkCallingOrSelfPermission("android.permission.RECEIVE_BOOT_COMPLETED") == PackageManager.PERMISSION_GRANTED;
		
		boolean writeExternalPermission = mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		
		boolean validPermission = true;	
			
		// Each permission is tested and logged on its own rather than returning at the first gap,
		// so the log lists every missing one while the result is false if any is absent.
		if (!internetPermission) 
		{
			validPermission = false;
			Log.e("LanlaTia", "Required INTERNET permission not found in manifest.");
		}
		if (!accessNetworkStatePermission) 
		{
			validPermission = false;
			Log.e("LanlaTia", "Required ACCESS_NETWORK_STATE permission not found in manifest.");
		}
		if (!receivebootcompletedpermission) 
		{
			validPermission = false;
			Log.e("LanlaTia", "Required BootReceiver permission not found in manifest.");
		}
		if(!writeExternalPermission) 
		{
			validPermission = false;
			Log.e("LanlaTia", "Required WriteExternal permission not found in manifest.");
		}
		
		return validPermission;
	}

	public String getPackageName() 
	{
		return _context.getPackageName();
	}	
}
