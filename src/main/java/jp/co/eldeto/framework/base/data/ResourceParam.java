package jp.co.eldeto.framework.base.data;

import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * iSolutionのデータ接続システムにおいて扱うConnectorのリソースを定義するパラメータクラスである。
 */
public class ResourceParam extends PropertyParam {

}
