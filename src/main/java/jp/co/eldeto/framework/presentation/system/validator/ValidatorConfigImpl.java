package jp.co.eldeto.framework.presentation.system.validator;

import jp.co.eldeto.framework.presentation.system.util.Config;
import jp.co.eldeto.framework.presentation.validator.ValidatorConfig;

/**
 * {@link ValidatorConfig}の実装クラスです。
 */
public class ValidatorConfigImpl extends Config implements ValidatorConfig {
}
