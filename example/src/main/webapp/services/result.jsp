<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.example.GreetingService" %>
<html>
<head><title>Greeting</title></head>
<body>
<h1>Greeting</h1>
<%-- The referrer page: the greeting service's transition posts back here. --%>
<p><%= String.valueOf(session.getAttribute(GreetingService.GREETING_KEY)).replace("&", "&amp;").replace("<", "&lt;") %></p>
</body>
</html>
