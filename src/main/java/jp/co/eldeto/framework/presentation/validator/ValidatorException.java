package jp.co.eldeto.framework.presentation.validator;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * バリデータ実行中に発生する例外を表す例外クラスです。<br>
 * <br>
 *
 *
 */
public class ValidatorException extends SystemException {

  /**
   * デフォルトコンストラクタ
   */
  public ValidatorException() {
  }

  /**
   * <code>ValidatorException</code> を構築します。<br>
   *
   * @param message 例外メッセージ
   */
  public ValidatorException(String message) {
    // Builds the exception from a message only, with no cause.
    super(message);
  }

  /**
   * <code>ValidatorException</code> を構築します。<br>
   *
   * @param message 例外メッセージ
   * @param throwable 別の例外
   */
  public ValidatorException(String message, Throwable throwable) {
    // The cause is passed up with the message so the original exception stays attached.
    super(message, throwable);
  }
}
