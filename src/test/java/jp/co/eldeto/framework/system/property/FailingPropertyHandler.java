package jp.co.eldeto.framework.system.property;

/** A handler whose init always fails with its "reason" parameter. */
public class FailingPropertyHandler implements PropertyHandler {

	public void init(PropertyParam[] params) throws PropertyHandlerException {
		throw new PropertyHandlerException(params[0].getName() + "=" + params[0].getValue());
	}
}
