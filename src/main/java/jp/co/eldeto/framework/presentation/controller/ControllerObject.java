package jp.co.eldeto.framework.presentation.controller;

import java.io.Serializable;

/**
 * コントローラ部用コンポーネントを示すマークインタフェース.
 */
public interface ControllerObject extends Serializable
{
	// No MethodDefine : マーカインタフェース
}
