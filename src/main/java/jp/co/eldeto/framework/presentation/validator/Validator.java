package jp.co.eldeto.framework.presentation.validator;

import jp.co.eldeto.framework.presentation.RequestInfo;

/**
 * 
 * バリデータであることを示すインタフェースです。
 * <p>
 * 本インタフェースを利用しバリデーション機能の開発を行ってください。
 * </p>
 */
public interface Validator {

  /**
   * サーブレットを実行可能な状態にする準備を行う init メソッド
   * @param config Validatorコンフィグ
   * @throws ValidatorException バリデータ例外
   */
  public void init(ValidatorConfig config)
      throws ValidatorException;

  /**
   * サーブレットが使用しているリソース Validator オブジェクトを解放する destroy メソッド
   */
  public void destroy();

  /**
   * リクエスト情報をもとに入力検証を行います。<br>
   * 本メソッドはページ送り処理時に呼び出されます。<br>
   * その為、コントローラオブジェクトの内容を検証対象とします。
   *
   * @param request リクエスト情報
   * @return バリデータ例外詳細（入力検証エラーが発生した場合に返します）
   * @see RequestInfo
   */
  public ValidationExceptionDetail validate(RequestInfo request);
}
