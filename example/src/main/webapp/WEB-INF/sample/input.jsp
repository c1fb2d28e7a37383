<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.framework.presentation.*,jp.co.eldeto.framework.presentation.system.util.HttpUtil,jp.co.eldeto.example.*" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	SessionView view = (SessionView)info.getViewObject();
%>
<html>
<head><title>Order</title></head>
<body>
<h1>Order</h1>
<p>Items: ABC (120 each), XYZ (250 each). The form stays valid for <%= view.getMaxInactiveInterval() / 60 %> minutes.</p>
<form method="post" action="<%= HttpUtil.getURLFromActionPoint(request, response, "/", "send") %>">
<p>Item code: <input type="text" name="code"></p>
<p>Your name: <input type="text" name="name"></p>
<p>Quantity: <input type="text" name="quantity"></p>
<p><input type="submit" value="Order"></p>
</form>
</body>
</html>
