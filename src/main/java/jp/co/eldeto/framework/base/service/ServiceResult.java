package jp.co.eldeto.framework.base.service;

/**
 * サービスの結果格納を行うインターフェースです。<br>
 * <br> ServiceController#serviceメソッドの返り値として利用されます。<br>
 * @see ServiceController
 */
public interface ServiceResult {
}
