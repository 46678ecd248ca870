package com.creatiosoft.meditationbanner;

/**
 * Addresses of the ad-settings server. The system property "meditation.server" points them at another
 * server; by default they point at this machine.
 */
public class ApplicationConstantAppMeditation {

	public static final String server = System.getProperty("meditation.server", "http://localhost:8765/");

	public static final String forResponse = server + "response";
	public static final String appIdUrl = server + "appid";
	public static final String appTypeUrl = server + "apptype";
}
