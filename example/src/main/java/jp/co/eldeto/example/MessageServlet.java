/*
 * Serves a small HTML page holding the message for the request's "code" parameter in the message
 * group "sales". The handler is created per servlet instance and initialised with no parameters in
 * init, which the container runs before doGet.
 */
package jp.co.eldeto.example;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.message.IntramartMessagePropertyHandler;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/** Shows the stored message of the group "sales" for the parameter "code". */
public class MessageServlet extends HttpServlet {

	private final IntramartMessagePropertyHandler messages = new IntramartMessagePropertyHandler();

	public void init() throws ServletException {
		try {
			messages.init(new PropertyParam[0]);
		} catch (PropertyHandlerException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Code first, group second; the result becomes the text of the paragraph with id
		// "message".
		String message = messages.getMessage(request.getParameter("code"), "sales");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().println("<html><head><title>Message</title></head><body><p id=\"message\">" + message + "</p></body></html>");
	}
}
