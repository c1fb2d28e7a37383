package jp.co.eldeto.example.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jp.co.eldeto.framework.base.data.IntramartFileServerDAO;
import jp.co.eldeto.framework.system.exception.SystemException;

/** Reads text files of the file server through an IntramartFileServerConnector. */
public class NoticeDAO extends IntramartFileServerDAO {

	/** The UTF-8 text of the file at the path. */
	public String read(String path) throws IOException, SystemException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try (InputStream in = getNetworkFile(path).getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				text.write(buf, 0, n);
			}
		}
		return new String(text.toByteArray(), StandardCharsets.UTF_8);
	}
}
