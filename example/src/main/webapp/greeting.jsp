<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.example.Html" %>
<jsp:useBean id="greeting" class="jp.co.eldeto.example.GreetingBean" scope="request"/>
<jsp:setProperty name="greeting" property="request" value="<%= request %>"/>
<html>
<head><title>Greeting</title></head>
<body>
<p id="greeting"><%= Html.escape(greeting.getMessage()) %></p>
</body>
</html>
