<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.example.Html" %>
<html>
<head><title>Uploaded</title></head>
<body>
<h1>Uploaded</h1>
<%-- The upload service's next page: ForwardTransition forwards here. --%>
<p>File: <span id="name"><%= Html.escape(request.getAttribute("upload.name")) %></span></p>
<p>Comment: <span id="comment"><%= Html.escape(request.getAttribute("upload.comment")) %></span></p>
<pre id="content"><%= Html.escape(request.getAttribute("upload.content")) %></pre>
</body>
</html>
