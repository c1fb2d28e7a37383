<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Session error</title></head>
<body>
<h1>Session error</h1>
<p>You are not logged in, or your session has timed out.</p>
</body>
</html>
