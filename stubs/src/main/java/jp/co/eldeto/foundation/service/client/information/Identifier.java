/*
 * Stand-in for the host platform's Identifier API (foundation.service.client.information).
 * The framework's PresentationManagerImpl takes its screen tokens from it; here each call to
 * get() returns a new random identifier made of hexadecimal digits and '-' only, so a token is
 * a valid name for the presentation layer's NameUtil.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.io.IOException;
import java.util.UUID;

public class Identifier {

	public Identifier() {
	}

	/** Returns a new identifier, unique across calls (a random UUID). */
	public String get() throws IOException {
		return UUID.randomUUID().toString();
	}
}
