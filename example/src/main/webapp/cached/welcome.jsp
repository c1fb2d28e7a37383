<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.example.Html" %><%-- Behind CacheFilter, cached for guests: counts its runs. --%>
<jsp:useBean id="greeting" class="jp.co.eldeto.example.GreetingBean" scope="request"/>
<jsp:setProperty name="greeting" property="request" value="<%= request %>"/><%
	java.util.concurrent.atomic.AtomicInteger runs;
	synchronized (application) {
		runs = (java.util.concurrent.atomic.AtomicInteger)application.getAttribute("welcome.runs");
		if (runs == null) {
			runs = new java.util.concurrent.atomic.AtomicInteger();
			application.setAttribute("welcome.runs", runs);
		}
	}
	int run = runs.incrementAndGet();
	response.setHeader("X-Welcome-Run", String.valueOf(run));
%><html>
<head><title>Welcome</title></head>
<body>
<p id="greeting"><%= Html.escape(greeting.getMessage()) %></p>
<p>Page run <%= run %></p>
</body>
</html>
