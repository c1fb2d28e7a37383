/*
 * Log property handler that reads the log agent's class name and its parameters from a resource
 * bundle chosen in init. init must be called before either getter, because both read the bundle
 * field that init sets. The bundle name comes from a "bundle" init parameter, and LogConfig is
 * used when that parameter is absent.
 */
package jp.co.eldeto.framework.system.log;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyManager;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * ログプロパティハンドラのデフォルト実装<BR>
 * bundle パラメータで指定するリソースバンドル(デフォルトは LogConfig)から、
 * agent.name にエージェントのクラス名、agent.param.&lt;name&gt; にエージェントのパラメータを読み出します。
 */
public class DefaultLogPropertyHandler implements LogPropertyHandler {

	public static final String DEFAULT_BUNDLE_NAME = "LogConfig";
	public static final String DEFAULT_BUNDLE_NAME_PARAM = "bundle";
	private static final String AGENT_PARAM_PREFIX = "agent.param.";

	private ResourceBundle bundle = null;

	/**
	 * プロパティハンドラを初期化します。
	 */
	public void init(PropertyParam[] params) throws PropertyHandlerException {
		String bundleName = null;
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				// If several parameters are named "bundle", the last one in the array wins.
				if (params[i].getName().equals(DEFAULT_BUNDLE_NAME_PARAM)) {
					bundleName = params[i].getValue();
				}
			}
		}
		if (bundleName == null) {
			bundleName = DEFAULT_BUNDLE_NAME;
		}
		// An unknown bundle name makes getBundle throw the unchecked MissingResourceException, not
		// PropertyHandlerException. When PropertyManager creates this handler, that error ends up
		// in its "failed to create" branch.
		bundle = ResourceBundle.getBundle(bundleName);
	}

	/**
	 * ログエージェントのクラス名を返します。
	 */
	public String getLogAgentName() throws LogPropertyException {
		try {
			// A missing "agent.name" key is converted to LogPropertyException so callers get the
			// checked exception type of this handler.
			return bundle.getString("agent.name");
		} catch (MissingResourceException e) {
			throw new LogPropertyException("agent.name is not defined", e);
		}
	}

	/**
	 * ログエージェントのパラメータ(agent.param.&lt;name&gt;)を返します。
	 */
	public LogAgentParam[] getLogAgentParams() throws LogPropertyException {
		// A key such as "agent.param.file" becomes a parameter named "file". getParams builds the
		// array with LogAgentParam as its element type, which is why this cast succeeds.
		return (LogAgentParam[])PropertyManager.getParams(bundle, AGENT_PARAM_PREFIX, LogAgentParam.class);
	}
}
