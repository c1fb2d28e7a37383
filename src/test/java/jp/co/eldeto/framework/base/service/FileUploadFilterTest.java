/*
 * Tests FileUploadFilter against requests faked with a dynamic proxy. The filter replaces a
 * multipart POST with a request that parses form fields and files, and passes any other request
 * through as it is. filtered() runs the filter with a chain that captures whatever request it
 * receives. service() hands that request to ServiceControllerAdapter, whose getEntity reads an
 * uploaded file. The method and content type in the first test are in mixed case ("post",
 * "Multipart/Form-Data"), and the upload is still recognised.
 */
package jp.co.eldeto.framework.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.system.exception.SystemException;

import org.junit.Test;

public class FileUploadFilterTest {

	/**
	 * A two-part body with boundary "b": a text field "comment" holding two non-ASCII characters,
	 * then a file part "a.txt" with content "abc". The body ends with the closing delimiter
	 * "--b--".
	 */
	private static final String BODY = "--b\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\n\u9031\u5831\r\n"
			+ "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n"
			+ "Content-Type: text/plain\r\n\r\nabc\r\n--b--\r\n";

	/** A request with that method, content type and body, whose encoding can be set. */
	private static HttpServletRequest request(String method, String contentType, String body) {
		// The body is UTF-8 bytes, so the comment decodes back to the same characters only when it
		// is read as UTF-8.
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		// The encoding is kept in a one-element array so that the lambda can change it.
		final String[] encoding = {null};
		return (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getMethod": return method;
			case "getContentType": return contentType;
			// The content length is the byte count, which is larger than the character count
			// because of the non-ASCII characters.
			case "getContentLength": return bytes.length;
			case "getHeader": return null;
			case "getCharacterEncoding": return encoding[0];
			case "setCharacterEncoding": encoding[0] = (String)a[0]; return null;
			// Each call returns a new stream over the shared ByteArrayInputStream, so the body can
			// be read only once in total.
			case "getInputStream": return new ServletInputStream() {
				public int read() {
					return in.read();
				}
			};
			// Any other method throws, so the test fails loudly if the filter depends on something
			// the fake does not provide.
			default: throw new UnsupportedOperationException(m.getName());
			}
		});
	}

	/** The request the filter passes down the chain. */
	private static HttpServletRequest filtered(HttpServletRequest request) throws Exception {
		final ServletRequest[] passed = {null};
		// The chain stores the request it is given; passed[0] stays null if the filter never calls
		// the chain.
		FilterChain chain = (req, res) -> passed[0] = req;
		new FileUploadFilter().doFilter(request, null, chain);
		return (HttpServletRequest)passed[0];
	}

	private static ServiceControllerAdapter service(HttpServletRequest request) {
		ServiceControllerAdapter service = new ServiceControllerAdapter();
		service.setRequest(request);
		return service;
	}

	@Test
	public void multipartPostIsParsedAndReadInTheEncodingSetAfterwards() throws Exception {
		HttpServletRequest upload = filtered(request("post", "Multipart/Form-Data; boundary=b", BODY));
		// The encoding is set only after the filter has run. The assertions below still expect the
		// correctly decoded text.
		upload.setCharacterEncoding("UTF-8");
		assertEquals("\u9031\u5831", upload.getParameter("comment"));
		// getParameterMap holds String arrays, and the first element is the field value.
		assertEquals("\u9031\u5831", ((String[])upload.getParameterMap().get("comment"))[0]);
		assertNull(upload.getParameter("absent"));
		assertEquals("a.txt", service(upload).getEntity("file").getFileName());
		assertEquals("abc", service(upload).getEntity("file").getContent("UTF-8"));
	}

	@Test
	public void otherRequestsPassUnchangedAndAreNotUploadsForTheService() throws Exception {
		// A GET comes back as the very same object, even with a multipart content type.
		HttpServletRequest get = request("GET", "multipart/form-data; boundary=b", BODY);
		assertSame(get, filtered(get));
		try {
			service(get).getEntity("file");
			fail();
		} catch (SystemException e) {
			assertEquals("The request is not a file upload.", e.getMessage());
		}
		try {
			// The truncated body has no closing delimiter. The filter reports this as a
			// ServletException whose cause is IllegalArgumentException.
			filtered(request("POST", "multipart/form-data; boundary=b", "--b\r\nbroken"));
			fail();
		} catch (ServletException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}
}
