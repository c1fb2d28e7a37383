<%@ page contentType="text/html; charset=UTF-8" session="false" %><%-- Behind CacheFilter: counts its runs. --%><%
	java.util.concurrent.atomic.AtomicInteger runs;
	synchronized (application) {
		runs = (java.util.concurrent.atomic.AtomicInteger)application.getAttribute("clock.runs");
		if (runs == null) {
			runs = new java.util.concurrent.atomic.AtomicInteger();
			application.setAttribute("clock.runs", runs);
		}
	}
	int run = runs.incrementAndGet();
	response.setHeader("X-Clock-Run", String.valueOf(run));
%><html>
<head><title>Clock</title></head>
<body>
<p>Page run <%= run %> at <%= new java.util.Date() %></p>
</body>
</html>
