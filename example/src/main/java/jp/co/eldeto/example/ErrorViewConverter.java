/*
 * Turns the error the framework left in the RequestInfo into a new ErrorView for the error pages.
 * A ValidationException yields one message per detail, in its detail collection's iteration order;
 * any other Throwable yields its own message; with no error the list stays empty.
 */
package jp.co.eldeto.example;

import java.util.Iterator;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.validator.ValidationException;
import jp.co.eldeto.framework.presentation.validator.ValidationExceptionDetail;
import jp.co.eldeto.framework.presentation.view.ViewConverter;
import jp.co.eldeto.framework.presentation.view.ViewConverterConfig;
import jp.co.eldeto.framework.presentation.view.ViewConverterException;
import jp.co.eldeto.framework.presentation.view.ViewObject;

/**
 * Builds an ErrorView from the error the framework put in the RequestInfo: every detail of a
 * ValidationException, or the message of any other error.
 */
public class ErrorViewConverter implements ViewConverter {

	/**
	 * No configuration is read, so init and destroy have nothing to do.
	 */
	public void init(ViewConverterConfig config) throws ViewConverterException {
	}

	public void destroy() {
	}

	public ViewObject convert(RequestInfo info) {
		ErrorView view = new ErrorView();
		Throwable error = info.getThrowable();
		if (error instanceof ValidationException) {
			for (Iterator it = ((ValidationException)error).getValidationExceptionDetails().iterator(); it.hasNext();) {
				view.getMessages().add(((ValidationExceptionDetail)it.next()).getMessage());
			}
		} else if (error != null) {
			view.getMessages().add(error.getMessage());
		}
		return view;
	}
}
