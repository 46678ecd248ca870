package com.lanlatia.pushhelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a request note to the ad-settings server.
 */
public class ExcutionClass {

	/**
	 * The note goes URL-encoded in the query as "note". Returns the body, or null when it is empty; an
	 * error status throws.
	 */
	public String executeHttpGet(String url, String request) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + "?note="
				+ URLEncoder.encode(request, "UTF-8")).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.size() == 0 ? null : body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
