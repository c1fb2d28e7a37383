package jp.co.eldeto.framework.presentation.system.forward;

import jp.co.eldeto.framework.presentation.forward.ForwardSelectorConfig;
import jp.co.eldeto.framework.presentation.system.util.Config;

/**
 * フォワード選択定義のサービスプロバイダ.<br>
 */
public class ForwardSelectorConfigImpl extends Config implements
		ForwardSelectorConfig {
}
