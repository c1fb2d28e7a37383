package jp.co.eldeto.example;

import java.io.UnsupportedEncodingException;

import jp.co.eldeto.foundation.http.MultipartFormData;
import jp.co.eldeto.framework.base.service.RequestException;
import jp.co.eldeto.framework.base.service.ServiceControllerAdapter;
import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * Receives a text file (field "file") and a comment (field "comment") posted as
 * multipart/form-data, and puts the file's name and content and the comment on the request for
 * the next page. A request that is not an upload is a SystemException (getEntity).
 */
public class UploadService extends ServiceControllerAdapter {

	private MultipartFormData.Entity file;

	public void check() throws RequestException, SystemException {
		file = getEntity("file");
		if (file == null) {
			throw new RequestException("No file was sent.");
		}
	}

	public ServiceResult service() throws SystemException, ApplicationException {
		getRequest().setAttribute("upload.name", file.getFileName());
		try {
			getRequest().setAttribute("upload.content", file.getContent(getRequest().getCharacterEncoding()));
		} catch (UnsupportedEncodingException e) {
			throw new SystemException(e.getMessage(), e);
		}
		getRequest().setAttribute("upload.comment", getRequest().getParameter("comment"));
		return null;
	}
}
