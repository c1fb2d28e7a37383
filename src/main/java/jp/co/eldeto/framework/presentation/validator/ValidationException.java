/*
 * An application exception that carries the list of validation error details for one failed
 * validation. The list is null until it is set, and the caller's list reference is stored as it
 * is.
 */
package jp.co.eldeto.framework.presentation.validator;

import java.util.List;

import jp.co.eldeto.framework.system.exception.ApplicationException;

/**
 * バリデーション例外クラス
 * バリデータが返した全ての{@link ValidationExceptionDetail}を保持する。
 */
public class ValidationException extends ApplicationException {

  /** バリデータ例外詳細のリスト */
  private List details = null;

  /**
   * コンストラクタ
   */
  public ValidationException() {
    super();
  }

  /**
   * バリデータ例外詳細のリストを設定します。
   * @param details ValidationExceptionDetailのリスト
   */
  public void setValidationExceptionDetails(List details) {
    // The reference is stored without copying, so later changes the caller makes to the list are
    // visible through the getter.
    this.details = details;
  }

  /**
   * バリデータ例外詳細のリストを返します。
   * @return ValidationExceptionDetailのリスト
   */
  public List getValidationExceptionDetails() {
    // Returns null if setValidationExceptionDetails was never called.
    return details;
  }
}
