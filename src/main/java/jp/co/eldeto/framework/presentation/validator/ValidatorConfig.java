package jp.co.eldeto.framework.presentation.validator;

import java.util.Enumeration;

/**
 * 
 * Validatorのための初期化情報を提供するインタフェースです。<br>
 * <br>
 * 
 * 
 */
public interface ValidatorConfig {

  /**
   * 指定された name の初期化パラメータの値を返します。
   * 該当する初期化パラメータが存在しない場合、
   * このメソッドは null を返します。
   *
   * @param name - 初期化パラメータの名前
   * @return パラメータの値
   */
  public String getInitParameter(String name);

  /**
   * 初期化パラメータの名前が含まれる String オブジェクトの
   * Enumeration を返します。
   *
   * @return プロパティの列挙
   */
  public Enumeration getInitParameterNames();

}
