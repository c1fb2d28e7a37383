package jp.co.eldeto.framework.presentation.validator;

import java.io.Serializable;

/**
 * バリデータ例外詳細クラス
 * 一つのバリデータが検出した入力検証エラーのメッセージを保持する。
 */
public class ValidationExceptionDetail implements Serializable {

  /** メッセージ */
  private String message = null;

  /**
   * コンストラクタ
   * @param message 入力検証エラーのメッセージ
   */
  public ValidationExceptionDetail(String message) {
    this.message = message;
  }

  /**
   * 入力検証エラーのメッセージを返します。
   * @return メッセージ
   */
  public String getMessage() {
    return message;
  }
}
