package jp.co.eldeto.framework.presentation.system.view;

import jp.co.eldeto.framework.presentation.system.util.Config;
import jp.co.eldeto.framework.presentation.view.ViewConverterConfig;

/**
 * {@link ViewConverterConfig}の実装クラスです。
 */
public class ViewConverterConfigImpl extends Config
    implements ViewConverterConfig {
}
