package jp.co.eldeto.example.data;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.base.data.DataConnectException;
import jp.co.eldeto.framework.base.data.IntramartDBConnector;

/**
 * Shows the items (GET); adds one (POST name) and ends the work with the connector's commit, or
 * with its rollback unless "end" is "commit", then shows the items.
 */
public class ItemServlet extends HttpServlet {

	private static ItemDAO dao(IntramartDBConnector connector) throws DataConnectException {
		ItemDAO dao = new ItemDAO();
		dao.setConnectInfo(connector, null, null, ItemDAO.CONNECT);
		return dao;
	}

	private static void release(IntramartDBConnector connector) throws ServletException {
		try {
			connector.release();
		} catch (DataConnectException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		IntramartDBConnector connector = new IntramartDBConnector();
		List<String> names;
		try {
			names = dao(connector).names();
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		} finally {
			release(connector);
		}
		response.setContentType("text/html; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>Items</title></head><body><h1>Items</h1><ul>");
		for (String name : names) {
			out.println("<li>" + name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</li>");
		}
		out.println("</ul><form method=\"post\" action=\"items\"><input name=\"name\">"
			+ "<button name=\"end\" value=\"commit\">Add and commit</button>"
			+ "<button name=\"end\" value=\"rollback\">Add and roll back</button></form></body></html>");
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		IntramartDBConnector connector = new IntramartDBConnector();
		try {
			dao(connector).add(request.getParameter("name"));
			if ("commit".equals(request.getParameter("end"))) {
				connector.commit();
			} else {
				connector.rollback();
			}
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		} finally {
			release(connector);
		}
		doGet(request, response);
	}
}
