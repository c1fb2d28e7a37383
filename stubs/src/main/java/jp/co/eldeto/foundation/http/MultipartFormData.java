/*
 * Stand-in for the host platform's multipart/form-data parser. The framework's FileUploadRequest
 * reads an upload through it; here the request body is parsed with commons-fileupload and every
 * part (plain field or file) becomes an Entity, in the order the parts were sent.
 */
package jp.co.eldeto.foundation.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemHeaders;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class MultipartFormData {

	/** One part of the body: its field name, headers, file name (files only) and bytes. */
	public static class Entity {
		private final String name;
		private final String fileName;
		private final FileItemHeaders headers;
		private final byte[] content;

		Entity(FileItem item) {
			name = item.getFieldName();
			fileName = item.getName();
			headers = item.getHeaders();
			content = item.get();
		}

		/** @return the form field name of this part */
		public String getName() {
			return name;
		}

		/** @return the file name the client sent, or null for a plain field */
		public String getFileName() {
			return fileName;
		}

		/**
		 * @param encoding the character encoding of the part; null means ISO-8859-1, the servlet default
		 * @return the part's content as text
		 */
		public String getContent(String encoding) throws UnsupportedEncodingException {
			return new String(content, encoding == null ? "ISO-8859-1" : encoding);
		}

		/** @return whether the part carries the header (name compared case-insensitively) */
		public boolean containsHeader(String name) {
			return headers != null && headers.getHeader(name) != null;
		}
	}

	private final List entities = new ArrayList();

	/**
	 * Reads and parses the whole multipart body of the request.
	 * @throws IOException the body cannot be read or is not a valid multipart/form-data body
	 */
	public MultipartFormData(HttpServletRequest request) throws IOException {
		List items;
		try {
			items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
		} catch (FileUploadException e) {
			throw new IOException(e.getMessage(), e);
		}
		for (Iterator i = items.iterator(); i.hasNext();) {
			FileItem item = (FileItem)i.next();
			entities.add(new Entity(item));
			item.delete();
		}
	}

	/** @return every part, in the order sent */
	public Iterator iterator() {
		return Collections.unmodifiableList(entities).iterator();
	}

	/** @return the first part of that name, or null */
	public Entity getEntity(String name) {
		Entity[] found = getEntities(name);
		return found.length == 0 ? null : found[0];
	}

	/** @return every part of that name, in the order sent (empty when none) */
	public Entity[] getEntities(String name) {
		List found = new ArrayList();
		for (Iterator i = entities.iterator(); i.hasNext();) {
			Entity entity = (Entity)i.next();
			if (entity.getName().equals(name)) {
				found.add(entity);
			}
		}
		return (Entity[])found.toArray(new Entity[found.size()]);
	}
}
