<%@ page contentType="text/html; charset=UTF-8" import="jp.co.eldeto.framework.presentation.*,jp.co.eldeto.example.*" %>
<%@ taglib prefix="imart" uri="http://www.eldeto.co.jp/framework/tags" %>
<%
	RequestInfo info = (RequestInfo)request.getAttribute(PresentationServlet.REQUEST_INFO_ATTRIBUTE);
	SessionView view = (SessionView)info.getViewObject();
%>
<imart:html>
<imart:head><imart:title>Order</imart:title></imart:head>
<imart:body>
<h1>Order</h1>
<p>The form stays valid for <%= view.getMaxInactiveInterval() / 60 %> minutes.</p>
<imart:form name="order" value="form" action-point="send" method="post">
<p>Item code: <input type="text" name="code"></p>
<p>Your name: <input type="text" name="name"></p>
<p>Quantity: <input type="text" name="quantity" value="<%= Html.escape(((OrderForm)form).getQuantity()) %>"></p>
<p><imart:submit name="orderButton" value="Order"/></p>
</imart:form>
<imart:subPanel sub-panel-point="catalog"/>
</imart:body>
</imart:html>
