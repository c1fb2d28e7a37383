<%@ page contentType="text/plain; charset=UTF-8" %><%-- Behind IntramartConnectFilter: shows the parameters this page receives. --%>
application=<%= request.getParameter("application") %>
service=<%= request.getParameter("service") %>
application values=<%= java.util.Arrays.toString(request.getParameterValues("application")) %>
