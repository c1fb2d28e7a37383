<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,jp.co.eldeto.framework.presentation.*,jp.co.eldeto.example.*" %>
<%@ taglib prefix="imart" uri="http://www.eldeto.co.jp/framework/tags" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	ErrorView view = (ErrorView)info.getViewObject();
%>
<imart:html>
<imart:head><imart:title>The order was not accepted</imart:title></imart:head>
<imart:body>
<h1>The order was not accepted</h1>
<ul>
<% for (Iterator it = view.getMessages().iterator(); it.hasNext();) { %>
<li><%= Html.escape(it.next()) %></li>
<% } %>
</ul>
<p><a href="<%= request.getContextPath() %>/start/sample/order/begin.do">New order</a></p>
</imart:body>
</imart:html>
