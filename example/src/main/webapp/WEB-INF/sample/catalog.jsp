<%@ page contentType="text/html; charset=UTF-8" import="java.util.Map,jp.co.eldeto.example.*" %>
<%@ taglib prefix="imart" uri="http://www.eldeto.co.jp/framework/tags" %>
<%
	CatalogView view = (CatalogView)request.getAttribute("jp.co.eldeto.framework.presentation.system.tag.HtmlTag.view");
%>
<imart:html>
<imart:head><imart:title>Catalog</imart:title></imart:head>
<imart:body>
<h2>Catalog</h2>
<ul>
<% for (Map.Entry<String, Integer> item : view.getItems().entrySet()) { %>
<li><%= Html.escape(item.getKey()) %>: <%= item.getValue() %> each.
<imart:link action-point="quick"><imart:param name="code" value="<%= item.getKey() %>"/><imart:param name="name" value="Catalog guest"/><imart:param name="quantity" value="1"/>Order one now</imart:link></li>
<% } %>
</ul>
</imart:body>
</imart:html>
