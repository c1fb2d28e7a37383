/*
 * Stand-in for the host platform's session store: named attributes of one session, kept on the
 * server by SessionFactory.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionMemory {

	private final String name;

	private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

	SessionMemory(String name) {
		this.name = name;
	}

	/** The session's ID. */
	public String getName() {
		return name;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	/** The value under the key, or null. */
	public Object get(String key) {
		return values.get(key);
	}

	public void remove(String key) {
		values.remove(key);
	}

	public void clear() {
		values.clear();
	}

	/** The keys, as a new list. */
	public List keyList() {
		synchronized (values) {
			return new ArrayList<String>(values.keySet());
		}
	}
}
