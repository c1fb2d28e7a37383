/*
 * Posts multipart bodies to the service servlet. Checks that the upload service passes the file's
 * name and content and a plain field to the next page, and that a plain form post gets the service
 * error page.
 */
package jp.co.eldeto.example;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FileUploadIT {

	/** A multipart/form-data post to the service servlet: the upload service, a file and the given fields. */
	private static WebClient.Page upload(String fileName, String content, String... nameValues) throws Exception {
		// Each name/value pair becomes its own part after the boundary b0: the service fields come
		// first, then the caller's pairs, then the file part and the closing --b0--.
		StringBuilder body = new StringBuilder();
		String[] fields = {"application", "example", "service", "upload"};
		for (String[] pairs : new String[][] {fields, nameValues}) {
			for (int i = 0; i < pairs.length; i += 2) {
				body.append("--b0\r\nContent-Disposition: form-data; name=\"").append(pairs[i]).append("\"\r\n\r\n")
					.append(pairs[i + 1]).append("\r\n");
			}
		}
		body.append("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(fileName)
			.append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n--b0--\r\n");
		return new WebClient().send("/services/run", "POST", "multipart/form-data; boundary=b0",
				body.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void uploadedFileAndPlainFieldsReachTheServiceAndAPlainPostIsRefused() throws Exception {
		String body = upload("notes.txt", "first line\nsecond <line> \u00e4\u00f6", "comment", "\u9031\u5831 weekly").body;
		assertTrue(body, body.contains("<span id=\"name\">notes.txt</span>"));
		// The angle brackets come back as entities while the line break and non-ASCII letters
		// stay, so the content is escaped, not altered.
		assertTrue(body, body.contains("<pre id=\"content\">first line\nsecond &lt;line&gt; \u00e4\u00f6</pre>"));
		assertTrue(body, body.contains("<span id=\"comment\">\u9031\u5831 weekly</span>"));
		body = upload("empty.txt", "").body;
		assertTrue(body, body.contains("<span id=\"name\">empty.txt</span>") && body.contains("<span id=\"comment\"></span>"));

		body = new WebClient().post("/services/run", "application", "example", "service", "upload", "comment", "weekly").body;
		assertTrue(body, body.contains("<h1>Service error</h1>") && body.contains("The request is not a file upload."));
	}
}
