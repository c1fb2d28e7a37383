<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.framework.presentation.*,jp.co.eldeto.example.*" %>
<%@ taglib prefix="imart" uri="http://www.eldeto.co.jp/framework/tags" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	OrderView view = (OrderView)info.getViewObject();
%>
<imart:html>
<imart:head><imart:title>Order accepted</imart:title></imart:head>
<imart:body>
<p id="greeting"><%= Html.escape(view.getGreeting()) %></p>
<h1>Order accepted</h1>
<p><%= Html.escape(view.getName()) %> ordered <%= view.getQuantity() %> x <%= Html.escape(view.getCode()) %>.</p>
<p>Total: <%= view.getTotal() %></p>
<p><a href="<%= request.getContextPath() %>/start/sample/order/begin.do">New order</a></p>
</imart:body>
</imart:html>
