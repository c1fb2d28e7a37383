<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Greeting</title></head>
<body>
<h1>Greeting</h1>
<%-- The referrer page: the greeting service's transition posts back here. --%>
<p><%= String.valueOf(session.getAttribute("jp.co.eldeto.example.greeting")).replace("&", "&amp;").replace("<", "&lt;") %></p>
</body>
</html>
