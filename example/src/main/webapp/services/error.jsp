<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Service error</title></head>
<body>
<h1>Service error</h1>
<p>The service could not be completed.</p>
</body>
</html>
