/*
 * Tests that PresentationPropertyHandlerImpl loads an application definition by name from the test
 * resources and keeps it for later calls. It walks a flow's start point and an action's named
 * forwards down to page names and view converters. It also follows a panel's action point to its
 * action. The second test shows that names it cannot load or verify end in
 * PresentationPropertyException.
 */
package jp.co.eldeto.framework.presentation.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import jp.co.eldeto.framework.presentation.PresentationPropertyException;
import jp.co.eldeto.framework.presentation.property.ActionPoint;
import jp.co.eldeto.framework.presentation.property.Application;
import jp.co.eldeto.framework.presentation.property.FlowComponent;
import jp.co.eldeto.framework.presentation.property.FlowModelPageForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.ForwardMapping;
import jp.co.eldeto.framework.presentation.property.ForwardRefMapping;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentComponent;
import jp.co.eldeto.framework.presentation.property.PanelBasedContentModel;

import org.junit.Test;

public class PresentationPropertyHandlerImplTest {

	/**
	 * Casts to FlowModelPageForwardRefMapping, so any other kind of mapping throws
	 * ClassCastException here.
	 */
	private static String page(ForwardRefMapping ref) {
		return ((FlowModelPageForwardRefMapping)ref).getFlowModelPageForwardRef().getFlowModelPage().getName();
	}

	@Test
	public void applicationsAreReadFromTheirDocumentAndKept() throws Exception {
		PresentationPropertyHandlerImpl handler = new PresentationPropertyHandlerImpl();
		Application app = handler.getApplication("unittest");
		assertEquals("unittest", app.getName());
		// The same instance on a second call shows the application is kept after the first load.
		assertSame(app, handler.getApplication("unittest"));

		FlowComponent flow = app.getFlowComponent("flow");
		ForwardMapping start = flow.getForwardMappingByStartPoint("begin");
		// The start point's forward has one reference, looked up with a null key.
		assertEquals("first", page(start.getForwardRefMapping(null)));
		// With no converter configured, the converter class is null.
		assertNull(start.getForwardRefMapping(null).getViewConverterMapping().getViewConverterClass());

		ForwardMapping go = flow.getPageMapping("first").getForwardMappingByAction("go-on");
		// "next" leads to the second page with NextView as its converter, while "other" leads back
		// to the first page.
		assertEquals("second", page(go.getForwardRefMapping("next")));
		assertEquals("NextView", go.getForwardRefMapping("next").getViewConverterMapping().getViewConverterClass());
		assertEquals("first", page(go.getForwardRefMapping("other")));

		// the way HttpUtil turns the panel's action point into the action of the URL
		PanelBasedContentComponent content = (PanelBasedContentComponent)app.getContentComponent("first");
		assertEquals("html", content.getDoctype());
		// The panel is found through the content structure at "/", and its model maps the action
		// point "go" to an action mapping.
		ActionPoint point = content.getContentComponentStruct("/").getPanelComponent().getPanelModel().getActionPoint("go");
		assertEquals("go-on", ((PanelBasedContentModel)content.getContentModel()).getActionMapping(point).getAction().getName());
	}

	@Test
	public void unknownOrUnverifiableApplicationsAreRefused() {
		PresentationPropertyHandlerImpl handler = new PresentationPropertyHandlerImpl();
		// Both names must throw; a returned application fails the test with the name as the
		// message.
		for (String name : new String[] {"nothing", "unverifiable"}) {
			try {
				handler.getApplication(name);
				fail(name);
			} catch (PresentationPropertyException expected) {
			}
		}
	}
}
