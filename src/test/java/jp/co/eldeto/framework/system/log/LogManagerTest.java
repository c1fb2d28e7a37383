/*
 * Tests that the log agent from LogManager writes to the java.util.logging loggers named
 * report.system, report.error and report.database. A recording handler is attached to each before
 * a test and removed after it. The handler renders each record as logger name, level, message and
 * "thrown" when an exception is attached, so assertions compare plain strings in arrival order.
 */
package jp.co.eldeto.framework.system.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogManagerTest {

	private final List<String> lines = new ArrayList<String>();

	private final Handler recorder = new Handler() {
		public void publish(LogRecord record) {
			lines.add(record.getLoggerName() + " " + record.getLevel() + " " + record.getMessage()
				+ (record.getThrown() == null ? "" : " thrown"));
		}
		public void flush() {
		}
		public void close() {
		}
	};

	/**
	 * The stub Report names its loggers "report." plus the stream type.
	 */
	private static final String[] STREAMS = {"report.system", "report.error", "report.database"};

	@Before
	public void record() {
		for (String name : STREAMS) {
			Logger.getLogger(name).addHandler(recorder);
		}
	}

	@After
	public void stop() {
		// Logger.getLogger returns process-wide loggers, so the handler must be detached or it
		// would keep collecting in later tests.
		for (String name : STREAMS) {
			Logger.getLogger(name).removeHandler(recorder);
		}
	}

	@Test
	public void agentRoutesByLevelAndCategory() {
		LogAgent agent = LogManager.getLogManager().getLogAgent();
		assertTrue(agent instanceof IntramartLogAgent);
		assertSame(agent, LogManager.getLogManager().getLogAgent());

		agent.sendMessage("web", "INFO", "started");
		agent.sendMessage("web", "ERROR", "broken");
		agent.sendMessage("audit", "ERROR", "lost", new IllegalStateException());
		// The level name is spelled WARNNING as the agent receives it; its detail text is expected
		// after a line separator in the same record.
		agent.sendMessage("audit", "WARNNING", "slow", "detail text");

		// Each message gets its level in brackets; for example INFO from "web" lands on
		// report.system at INFO, while ERROR goes to report.error as SEVERE.
		assertEquals("report.system INFO [INFO]started", lines.get(0));
		assertEquals("report.error SEVERE [ERROR]broken", lines.get(1));
		// The "audit" category with an exception is routed to report.database instead, keeping the
		// throwable.
		assertEquals("report.database SEVERE [ERROR]lost thrown", lines.get(2));
		assertEquals("report.system INFO [WARNNING]slow" + System.lineSeparator() + "detail text", lines.get(3));
	}
}
