<%@ page contentType="text/html; charset=UTF-8" import="java.util.List,jp.co.eldeto.example.Html" %>
<html>
<head><title>Items</title></head>
<body>
<h1>Items</h1>
<%-- The item service's next page: ForwardTransition forwards here. --%>
<ul>
<% for (Object name : (List)request.getAttribute("items")) { %>
<li><%= Html.escape(name) %></li>
<% } %>
</ul>
<form method="post" action="<%= request.getContextPath() %>/services/run">
<input type="hidden" name="application" value="example">
<input type="hidden" name="service" value="item">
<input name="name">
<button name="end" value="commit">Add and commit</button>
<button name="end" value="rollback">Add and roll back</button>
</form>
</body>
</html>
