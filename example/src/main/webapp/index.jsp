<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Framework example</title></head>
<body>
<h1>Framework example</h1>
<ul>
<li><a href="secure/index.jsp">Secure page</a> (behind SessionFilter)</li>
<li><a href="services/run?application=example&amp;service=item">Items</a> (IntramartDBDAO: add with commit or rollback)</li>
<li><a href="notice">Notice</a> (IntramartFileServerDAO)</li>
<li><a href="message?code=I001">Message I001 of group sales</a> (IntramartMessagePropertyHandler)</li>
<li><a href="start/sample/order/begin.do">Order</a> (a PresentationServlet flow)</li>
<li><a href="cached/clock.jsp">Cached page</a> (behind CacheFilter: GET requests are cached)</li>
<li><a href="greeting.jsp">Greeting</a> (a HelperBean dispatches the greeting event)</li>
<li><a href="cached/welcome.jsp">Welcome</a> (behind CacheFilter: cached for guests only, an IntramartCacheCondition asks the greeting event)</li>
</ul>
<h2>Greeting service</h2>
<form method="POST" action="services/connect">
<input type="hidden" name="argument" value="application=example,service=greeting">
<input type="hidden" name="referrer" value="<%= request.getContextPath() %>/services/result.jsp">
<%-- This page stands for the portal the user logged in to: it signs the account and group it sends. --%>
<input type="hidden" name="account" value="user01">
<input type="hidden" name="group" value="group01">
<input type="hidden" name="signature" value="<%= jp.co.eldeto.framework.base.service.IntramartConnectUtil.sign(
    jp.co.eldeto.framework.base.session.SessionManager.getSessionManager().getSessionPropertyHandler().getConnectKey(),
    "user01", "group01") %>">
As user01 (group01):
Name <input name="name">
<input type="submit" value="Greet">
</form>
<h2>Upload service</h2>
<form method="POST" action="services/run" enctype="multipart/form-data">
<input type="hidden" name="application" value="example">
<input type="hidden" name="service" value="upload">
Text file <input type="file" name="file">
Comment <input name="comment">
<input type="submit" value="Upload">
</form>
</body>
</html>
