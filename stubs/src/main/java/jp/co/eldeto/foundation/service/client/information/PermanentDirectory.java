/*
 * Stand-in for the host platform's permanent data folder: the folder of the given name under the
 * root named by "permanent.root" in the settings bundle "StorageConfig". A relative root is taken
 * from the folder in the system property "storage.base.dir", or else from the working directory.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ResourceBundle;

public class PermanentDirectory {

	private final File folder;

	private PermanentDirectory(File folder) {
		this.folder = folder;
	}

	/**
	 * @param name the folder's name, e.g. TreasureNameDef.MESSAGE
	 * @throws FileNotFoundException when there is no such folder
	 */
	public static PermanentDirectory getInstance(String name) throws FileNotFoundException {
		String root = ResourceBundle.getBundle("StorageConfig").getString("permanent.root");
		String base = System.getProperty("storage.base.dir");
		File rootFolder = base == null || new File(root).isAbsolute() ? new File(root) : new File(base, root);
		File folder = new File(rootFolder, name);
		if (!folder.isDirectory()) {
			throw new FileNotFoundException("no permanent folder " + folder);
		}
		return new PermanentDirectory(folder);
	}

	/** The file of the given name in this folder: the properties file "<name>.properties". */
	public TreasureFile getFile(String name) {
		return new TreasureFile(new File(folder, name + ".properties"));
	}
}
