// Stand-in for the ad-settings server that ApplicationConstantAppMeditation names: a small HTTP server
// (the JDK's own) that answers each request note by its <title> from a plain data file
// (ad-settings.txt beside it by default).
//   java -cp target/classes adserver.AdSettingsServer [port] [data file]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdSettingsServer {

	/** Rows of the data file: title, package, country, position, network, value; "*" matches any. */
	final List<String[]> rows = new ArrayList<String[]>();
	/** How many response reports came in, per ad position. */
	public final Map<String, Integer> responses = new HashMap<String, Integer>();
	final HttpServer http;

	public AdSettingsServer(int port, InputStream data) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.trim().split("\\s+"));
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	static String field(String note, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(note);
		return m.find() ? m.group(1) : "";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static boolean matches(String pattern, String value) {
		return pattern.equals("*") || pattern.equalsIgnoreCase(value);
	}

	synchronized String answer(String note) {
		String title = field(note, "title"), position = field(note, "addposition");
		if (title.equals("respCounter")) {
			responses.merge(position, 1, Integer::sum);
			return "{\"status\":\"done\"}";
		}
		String valueKey = title.equals("totalnetworkID") ? "addNetworkValue" : "status";
		StringBuilder json = new StringBuilder();
		for (String[] row : rows) {
			if (row[0].equals(title) && row[1].equals(field(note, "packageName"))
					&& (title.equals("totalnetworkID")
							|| matches(row[2], field(note, "countryCode")) && matches(row[3], position))) {
				json.append(json.length() == 0 ? "[" : ",").append("{\"addNetwork\":").append(quote(row[4]))
						.append(",\"").append(valueKey).append("\":").append(quote(row[5])).append("}");
			}
		}
		return json.length() == 0 ? null : json.append("]").toString();
	}

	void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String note = query != null && query.startsWith("note=")
				? URLDecoder.decode(query.substring(5), "UTF-8") : "";
		String reply = answer(note);
		byte[] body = (reply == null ? "no settings for this request" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		InputStream data = args.length > 1 ? Files.newInputStream(Paths.get(args[1]))
				: AdSettingsServer.class.getResourceAsStream("ad-settings.txt");
		new AdSettingsServer(port, data);
		System.out.println("ad-settings server on http://localhost:" + port + "/");
	}
}
