/*
 * Stand-in for the host platform's file server file: a file under the root folder named by
 * "network.root" in the settings bundle "StorageConfig". A relative root is taken from the
 * folder in the system property "storage.base.dir", or else from the working directory.
 */
package jp.co.eldeto.foundation.service.client.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

public class NetworkFile {

	private final File file;

	/** @param path the file's path below the root */
	public NetworkFile(String path) {
		String root = ResourceBundle.getBundle("StorageConfig").getString("network.root");
		String base = System.getProperty("storage.base.dir");
		File rootFolder = base == null || new File(root).isAbsolute() ? new File(root) : new File(base, root);
		file = new File(rootFolder, path);
	}

	/** Opens the file for reading. */
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
