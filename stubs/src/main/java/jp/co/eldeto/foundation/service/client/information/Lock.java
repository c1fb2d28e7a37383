/*
 * Stand-in for the host platform's Lock API (foundation.service.client.information).
 * The framework's PresentationManagerImpl locks a session through it. Every Lock built with the
 * same id shares one lock: begin() waits while another thread holds it (the holding thread may
 * begin again, each begin needing its end); end() releases it. A lock that no thread holds keeps
 * no state.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Lock {

	/** lock id -> holder; guarded by itself */
	private static final Map<String, Holder> HELD = new HashMap<String, Holder>();

	private final String id;

	public Lock(String id) {
		this.id = id;
	}

	/** Takes the lock, waiting while another thread holds it. */
	public void begin() throws IOException {
		Thread current = Thread.currentThread();
		synchronized (HELD) {
			Holder holder = HELD.get(id);
			while (holder != null && holder.thread != current) {
				try {
					HELD.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IOException("interrupted while waiting for lock " + id, e);
				}
				holder = HELD.get(id);
			}
			if (holder == null) {
				holder = new Holder(current);
				HELD.put(id, holder);
			}
			holder.count++;
		}
	}

	/** Releases the lock taken by this thread's begin(). */
	public void end() throws IOException {
		synchronized (HELD) {
			Holder holder = HELD.get(id);
			if (holder == null || holder.thread != Thread.currentThread()) {
				throw new IOException("lock is not held by this thread: " + id);
			}
			if (--holder.count == 0) {
				HELD.remove(id);
				HELD.notifyAll();
			}
		}
	}

	private static class Holder {
		final Thread thread;
		int count;

		Holder(Thread thread) {
			this.thread = thread;
		}
	}
}
