<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,jp.co.eldeto.framework.presentation.*,jp.co.eldeto.example.*" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	ErrorView view = (ErrorView)info.getViewObject();
%>
<html>
<head><title>The order was not accepted</title></head>
<body>
<h1>The order was not accepted</h1>
<ul>
<% for (Iterator it = view.getMessages().iterator(); it.hasNext();) { %>
<li><%= Html.escape(it.next()) %></li>
<% } %>
</ul>
<p><a href="<%= request.getContextPath() %>/start/sample/order/begin.do">New order</a></p>
</body>
</html>
