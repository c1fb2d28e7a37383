package jp.co.eldeto.framework.presentation.system.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * プロパティ設定を保持、アクセスするための抽象クラスです。
 * 注意：本クラスは、フレームワーク内部でのみ利用されます。
 */
public abstract class Config {
  /** プロパティ情報 */
  protected Map parameters = new HashMap();

  /**
   * プロパティ値取得
   * @param name プロパティ
   * @return プロパティ値
   */
  public String getInitParameter(String name) {
    // Only setInitParameter fills the map, so every value is a String; a name never set gives
    // null.
    return (String) parameters.get(name);
  }

  /**
   * プロパティ値設定
   * @param name プロパティ
   * @param value プロパティ値
   */
  public void setInitParameter(String name, String value) {
    parameters.put(name, value);
  }

  /**
   * プロパティ名取得
   * @return プロパティ名の列挙
   */
  public Enumeration getInitParameterNames() {
    // The keys are copied into a Vector, so later setInitParameter calls do not change an
    // Enumeration already handed out. The order follows the HashMap, not the order of insertion.
    return new Vector(parameters.keySet()).elements();
  }
}
