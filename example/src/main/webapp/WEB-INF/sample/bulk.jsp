<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.framework.presentation.*,jp.co.eldeto.example.*" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	OrderView view = (OrderView)info.getViewObject();
%>
<html>
<head><title>Bulk order accepted</title></head>
<body>
<p id="greeting"><%= Html.escape(view.getGreeting()) %></p>
<h1>Bulk order accepted</h1>
<p><%= Html.escape(view.getName()) %> ordered <%= view.getQuantity() %> x <%= Html.escape(view.getCode()) %>.
A bulk order ships within a week.</p>
<p>Total: <%= view.getTotal() %></p>
<p><a href="<%= request.getContextPath() %>/start/sample/order/begin.do">New order</a></p>
</body>
</html>
