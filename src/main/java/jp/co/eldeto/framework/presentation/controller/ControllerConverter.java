package jp.co.eldeto.framework.presentation.controller;

import java.io.IOException;

import javax.servlet.ServletException;

import jp.co.eldeto.framework.presentation.RequestInfo;

/**
 * コントローラ部コンポーネント生成インタフェース.
 * <p>ServletRequestを紐図ServiceObjectに注入するルールはオブジェクトの実装によって異なるので<br>
 * このルールを各オブジェクトにより切り替えたの生成を改造ごとの実装クラスに任せるために<br>
 * このインタフェースを定義.</p>
 * <p>ServletRequest中に例えばRequestクラスを生成するための定数/フィールド名/クラス型定数などの定義を行い<br>
 * リクエストパラメータ中からこの定数を元に生成することとする.</p>
 */
public interface ControllerConverter
{

	/**
	 * コンフィギュレーション(プロパティ)で初期化を行うメソッド.
	 *
	 * @param config プロパティ設定インスタンス
	 * @exception ControllerConverterException コンフィギュレーションの初期化に失敗した場合
	 */
	public void init( ControllerConverterConfig config )
		throws ControllerConverterException;

	/**
	 * ControllerConverterに使用したリソースを開放するメソッド.
	 */
	public void destroy();

 	/**
	 * リクエストをServletRequestオブジェクトの情報を元に、その処理に適したC部コンポーネントを生成するメソッド.
	 *
	 * @param request IntraMart-Framework HttpServletRequestに紐づく情報
	 * @return 生成されたリクエストのC部コンポーネント
	 * @exception RequestFormatException 要求されたSerivceObject中に規定の情報(SerivceObjectのクラス名等)がない場合
	 * @exception ServletException ServletException servlet差異発生
	 * @exception IOException リクエスト処理におけるIO例外発生
	 */
	public ControllerObject convert( RequestInfo request )
		throws RequestFormatException, ServletException, IOException;

 }
