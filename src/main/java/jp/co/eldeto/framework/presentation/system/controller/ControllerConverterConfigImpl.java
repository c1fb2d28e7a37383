package jp.co.eldeto.framework.presentation.system.controller;

import jp.co.eldeto.framework.presentation.controller.ControllerConverterConfig;
import jp.co.eldeto.framework.presentation.system.util.Config;

/**
 * コントローラ変換定義のサービスプロバイダ.<br>
 */
public class ControllerConverterConfigImpl extends Config implements
		ControllerConverterConfig {
}
