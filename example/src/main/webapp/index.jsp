<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Framework example</title></head>
<body>
<h1>Framework example</h1>
<ul>
<li><a href="secure/index.jsp">Secure page</a> (behind SessionFilter)</li>
<li><a href="start/sample/order/begin.do">Order</a> (a PresentationServlet flow)</li>
</ul>
</body>
</html>
