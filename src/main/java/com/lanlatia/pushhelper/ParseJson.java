/*
 * Fetches ad configuration from a server and stores it in MyPreference. Each method builds an
 * XML-style note string from the stored ad position, the package name and the SIM country code
 * taken from Util. It sends that string through ExcutionClass.executeHttpGet to a URL held in
 * ApplicationConstantAppMeditation. It then parses any JSON-array reply into preference values.
 * Failures inside each request-and-parse step are caught and logged, and the app-type path falls
 * back to AdMob settings.
 */
package com.lanlatia.pushhelper;

import android.content.Context;
import android.util.Log;

import com.creatiosoft.meditationbanner.ApplicationConstantAppMeditation;
import com.creatiosoft.meditationbanner.MyPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {
	
	Util _util;
	MyPreference _mypref;
	
	/**
	 * It is constructor which will initialize util and myPreference
	 * 
	 * @param _tempContext
	 *            the context.
	 */
	public ParseJson(Context _tempContext) {
		_mypref = new MyPreference(_tempContext);
		_util = new Util(_tempContext);
	}

	/**
	 * It fetches the resposne from server
	 */
	public void parseJsonForResponse() {

		ExcutionClass exec = new ExcutionClass();

		// The title element selects which server query runs; here it is respCounter, sent with ad
		// position, package and country.
		String appIdRequest = "<note>" + "<title>" + "respCounter"
				+ "</title>" + "<addposition>"
				+ _mypref.getAdPosition() + "</addposition>" + "<packageName>"
				+ _util.getPackageName() + "</packageName>"
				+ "<countryCode>" + _util.getCountryCode()
				+ "</countryCode>" + "</note>";
		
		Log.i("devtag", appIdRequest);

		try {
			// Get request method is called to fetch the response
			String jsontext = exec.executeHttpGet(
					ApplicationConstantAppMeditation.forResponse, appIdRequest);

			// A null reply skips this check but is still logged below, where string concatenation
			// turns it into the text null.
			if (jsontext != null) {
				if (jsontext.contains("done")) {
					Log.i("ParseJsonForResponse", "Response" + jsontext);
				}
			}
			Util.log("ParseJsonForResponse", "JsonTextResponse"
					+ jsontext, false);

		} catch (Exception e) {
			Util.log("ParseJsonForResponse", "JsonTextResponse"
					+ e.getMessage(), true);
		}
	}

	public void parseJSONForAppId() throws JSONException {

		ExcutionClass exec = new ExcutionClass();

		String appIdRequest = "<note>" + "<title>"
				+ "totalnetworkID" + "</title>" + "<packageName>"
				+ _util.getPackageName() + "</packageName>" + "</note>";

		try {
			String jsontext = exec.executeHttpGet(ApplicationConstantAppMeditation.appIdUrl,
					appIdRequest);

			// A reply that is not a JSON array, or an entry lacking addNetwork or addNetworkValue,
			// throws JSONException, which lands in the catch below.
			JSONArray array = new JSONArray(jsontext);
			JSONObject json;
			for (int i = 0; i < array.length(); i++) {
				json = array.getJSONObject(i);

				String addNetwork = json.getString("addNetwork");
				String addNetworkValue = json.getString("addNetworkValue");
				
				if (addNetwork != null && addNetworkValue != null) {
					// This check stands apart from the if-else chain that follows, so an
					// addNetwork containing vungle_appid is still tested against the Chartboost
					// and AdMob keys.
					if (addNetwork.contains("vungle_appid"))
						_mypref.setVungleId(addNetworkValue);
					
					if (addNetwork.contains("chartboost_appid"))
						_mypref.setChartBoostId(addNetworkValue);
					else if (addNetwork.contains("chartboost_appsignature"))
						_mypref.setChartBoostSignature(addNetworkValue);
					else if (addNetwork.contains("admob_appid"))
						_mypref.setAdMobId(addNetworkValue);

					// Set after each handled entry; an empty array leaves the flag unchanged, and
					// a failure midway sets it false although earlier entries were already saved.
					_mypref.setAppIdExit(true);
				}
			}

			Util.log("ParseJson", "JsonTextAppId" + jsontext, false);

		} catch (Exception e) {
			_mypref.setAppIdExit(false);
			Util.log("ParseJson", "JsonTextAppId" + e.getMessage(),
					true);
		}

	}
	
	public void parseJSONForAppType() throws JSONException {

		ExcutionClass exec = new ExcutionClass();

		String appTypeRequest = "<note>" + "<title>"
				+ "totalCountryNetworkID" + "</title>" + "<addposition>"
				+ _mypref.getAdPosition() + "</addposition>" + "<packageName>"
				+ _util.getPackageName() + "</packageName>"
				+ "<countryCode>" + _util.getCountryCode()
				+ "</countryCode>" + "</note>";
		Util.log("ParseJson", "Request " + appTypeRequest, false);

		try {
			String jsontext = exec.executeHttpGet(ApplicationConstantAppMeditation.appTypeUrl,
					appTypeRequest);
			
			Util.log("ParseJson", "Json Text App Type " + jsontext, false);

			JSONArray array = new JSONArray(jsontext);
			JSONObject json;
			// Each entry overwrites the same two preferences, so the last element wins; for
			// example [{addNetwork:a,status:1},{addNetwork:b,status:0}] leaves type b and enable
			// 0.
			for (int i = 0; i < array.length(); i++) {
				json = array.getJSONObject(i);

				String addnetwork = json.getString("addNetwork");
				String enable = json.getString("status");

				Util.log("ParseJson", "JsonTextAdType" + jsontext, false);
				if (addnetwork != null && enable != null) {
					_mypref.setAdType(addnetwork);
					_mypref.setAdsEnable(enable);				
				} else {
					_mypref.setAdType("admob");
					_mypref.setAdsEnable("1");
				}
			}

		} catch (Exception e) {
			// Any failure here, such as an unreachable server or a malformed reply, resets to
			// AdMob with ads enabled as "1".
			_mypref.setAdType("admob");
			_mypref.setAdsEnable("1");
			Util.log("ParseJson", "JsonTextType" + e.getMessage(), true);
		}

	}
}
