/*
 * Answers a GET with an HTML page that wraps the file server's notice.txt in a pre element. Each
 * request makes a new connector, binds a NoticeDAO to it, reads the whole file as UTF-8 text and
 * releases the connector before writing any output.
 */
package jp.co.eldeto.example.data;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.data.IntramartFileServerConnector;

/** Shows the file server's notice.txt, read through NoticeDAO. */
public class NoticeServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		IntramartFileServerConnector connector = new IntramartFileServerConnector();
		String text;
		try {
			NoticeDAO dao = new NoticeDAO();
			dao.setConnectInfo(connector, null, null, null);
			text = dao.read("notice.txt");
			connector.release();
		} catch (Exception e) {
			// Any connect or read failure becomes a ServletException before any output is written.
			throw new ServletException(e.getMessage(), e);
		}
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().println("<html><head><title>Notice</title></head><body><h1>Notice</h1><pre>" + text + "</pre></body></html>");
	}
}
