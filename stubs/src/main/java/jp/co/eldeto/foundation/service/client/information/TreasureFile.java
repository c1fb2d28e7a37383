/*
 * Stand-in for the host platform's permanent data file: a properties file (UTF-8) in a
 * PermanentDirectory, read afresh on every get.
 */
package jp.co.eldeto.foundation.service.client.information;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Properties;

public class TreasureFile {

	private final File file;

	TreasureFile(File file) {
		this.file = file;
	}

	/**
	 * @return the value stored under the key
	 * @throws IOException when the file cannot be read (FileNotFoundException when it is absent)
	 * @throws NoSuchElementException when the file holds no such key
	 */
	public Object get(String key) throws IOException {
		Properties values = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			values.load(in);
		}
		if (!values.containsKey(key)) {
			throw new NoSuchElementException("no " + key + " in " + file);
		}
		return values.get(key);
	}
}
