package jp.co.eldeto.framework.system.message;

import jp.co.eldeto.framework.system.property.PropertyHandler;

/**
 * メッセージ管理のプロパティハンドラ<BR>
 * <BR>
 * intra-martのメッセージ管理機構に応じたプロパティを<BR>
 * 管理するためのインターフェース<BR>
 * <BR>
 * 
 *
 */
public interface MessagePropertyHandler extends PropertyHandler {

	
    /**
	 * ログインユーザーグループIDとメッセージコードをもとにメッセージリソースバンドル<BR>
	 * からメッセージを取得します<BR>
	 * 
	 * @param messageCode メッセージコード
	 * @param loginGroup ログインユーザーグループID
	 * @return 取得できたメッセージ
	 */
	public String getMessage(String messageCode, String loginGroup);
}
