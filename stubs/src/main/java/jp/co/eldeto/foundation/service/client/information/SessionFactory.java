/*
 * Stand-in for the host platform's session factory: gives the server-side attribute store
 * (SessionMemory) of the request's HTTP session. The stores are kept in this process, one per
 * HTTP session ID, so a later request of the same session gets the same store.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionFactory {

	/** the stores by HTTP session ID */
	private static final Map<String, SessionMemory> MEMORIES = new ConcurrentHashMap<String, SessionMemory>();

	private final String sessionID;

	/**
	 * @param request the request whose HTTP session (created when absent) selects the store
	 * @param response not needed here; callers pass null
	 */
	public SessionFactory(HttpServletRequest request, HttpServletResponse response) {
		sessionID = request.getSession().getId();
	}

	/** The session's store, created on first use. */
	public SessionMemory getFile() {
		return MEMORIES.computeIfAbsent(sessionID, SessionMemory::new);
	}
}
