<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Secure page</title></head>
<body>
<h1>Secure page</h1>
<p>Logged in as <%= session.getAttribute("login.user") %> (<%= session.getAttribute("login.group") %>).</p>
</body>
</html>
