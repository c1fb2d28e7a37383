<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.example.ForwardTransition, jp.co.eldeto.example.Html" %>
<html>
<head><title>Service error</title></head>
<body>
<h1>Service error</h1>
<p>The service could not be completed.</p>
<%-- ForwardTransition puts the error here; IntramartPageBaseTransition does not. --%>
<% Throwable error = (Throwable)request.getAttribute(ForwardTransition.ERROR_ATTRIBUTE); %>
<% if (error != null) { %><p id="error"><%= Html.escape(error.getMessage()) %></p><% } %>
</body>
</html>
