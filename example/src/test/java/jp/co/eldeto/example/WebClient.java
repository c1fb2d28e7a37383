/*
 * Gives the integration tests a small HTTP client. get and post build a request, and send opens an
 * HttpURLConnection to BASE plus the path, writes any body, and reads status, headers and body
 * into a Page. The only state is the cookie field: the name=value part of the Set-Cookie header is
 * replayed on every later request of the same instance, so one instance acts as one browser
 * session. signature is static and does not touch that state.
 */
package jp.co.eldeto.example;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Drives the running example over HTTP, keeping its session cookie like a browser. */
public class WebClient {

	/**
	 * Can be changed with -Dexample.url; send ignores it for paths that already start with http.
	 */
	public static final String BASE = System.getProperty("example.url", "http://127.0.0.1:8080");

	/**
	 * Holds a single cookie; a response with Set-Cookie replaces it, and a response without one
	 * leaves it unchanged.
	 */
	private String cookie;

	/** Status, headers and body of one response. */
	public static class Page {
		public int status;
		public Map<String, List<String>> headers;
		public String body;

		/**
		 * Names match without regard to case and the first value is returned, or null if the
		 * header is absent; the status line's null key never matches, because
		 * equalsIgnoreCase(null) is false.
		 */
		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (name.equalsIgnoreCase(e.getKey())) {
					return e.getValue().get(0);
				}
			}
			return null;
		}
	}

	/**
	 * The signature a connecting portal gives the account and group: the HMAC-SHA256, in hex, of
	 * "account=...&group=..." with the key of the example's SessionConfig.
	 */
	public static String signature(String account, String group) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec("example-portal-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			// Both values are URL-encoded, so an & or = inside an account cannot shift the field
			// boundaries of the signed text.
			String signed = "account=" + URLEncoder.encode(account, "UTF-8") + "&group=" + URLEncoder.encode(group, "UTF-8");
			// A BigInteger with signum 1 stays positive, and %064x left-pads with zeros, so a MAC
			// whose first byte is below 0x10 still gives all 64 hex digits.
			return String.format("%064x", new BigInteger(1, mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Page get(String path) throws IOException {
		return send(path, "GET", null, null);
	}

	/** Posts name/value pairs as an urlencoded form. */
	public Page post(String path, String... nameValues) throws IOException {
		StringBuilder form = new StringBuilder();
		// Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
				.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(path, "POST", "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
	}

	public Page send(String path, String method, String contentType, byte[] content) throws IOException {
		HttpURLConnection c = (HttpURLConnection)new URL(path.startsWith("http") ? path : BASE + path).openConnection();
		// Redirects are not followed, so a test sees the 3xx status and its Location header rather
		// than the target page.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (content != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(content);
			}
		}
		Page page = new Page();
		page.status = c.getResponseCode();
		page.headers = c.getHeaderFields();
		// HttpURLConnection returns a single value here; only the part before the first ; is kept,
		// dropping attributes such as Path.
		String setCookie = c.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			cookie = setCookie.split(";")[0];
		}
		// getInputStream throws for status 400 and above, so the error stream is read instead; it
		// may be null, which leaves the body empty.
		InputStream in = page.status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
		}
		// The body is always decoded as UTF-8, whatever charset the response declares.
		page.body = new String(body.toByteArray(), StandardCharsets.UTF_8);
		return page;
	}
}
