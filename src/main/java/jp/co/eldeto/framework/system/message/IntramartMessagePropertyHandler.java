/*
 * Reads messages from a PermanentDirectory storage that all instances share through a static
 * field. init creates the directory once. getMessage looks up the stored file for the login group
 * and reads the entry named by the message code. It returns "" when that read throws. init must
 * succeed before any getMessage call.
 */
package jp.co.eldeto.framework.system.message;

import jp.co.eldeto.foundation.service.client.information.PermanentDirectory;
import jp.co.eldeto.foundation.service.client.information.TreasureFile;
import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;
import jp.co.eldeto.system.common.TreasureNameDef;

/**
 * メッセージ管理のプロパティハンドラ<BR>
 * intra-mart Webプラットフォーム用のプロパティハンドラ<BR>
 * <BR>
 * 
 *
 */
public class IntramartMessagePropertyHandler implements MessagePropertyHandler {

	/** stroage object to permanent  */                      
	private static volatile PermanentDirectory permanent = null;

	/** コンストラクタ<BR>*/
	public IntramartMessagePropertyHandler() {
		super();
	}
	
	/**
	 * プロパティインスタンスを初期化します<BR>
	 * @param params プロパティ初期化パラメータ
	 * @exception PropertyHandlerException ストレージに接続できない場合など
	 */
	public void init(PropertyParam[] params) throws PropertyHandlerException {
		// The volatile field, checked again inside the class lock, means only the first caller
		// creates the directory, and later calls skip locking once it is set. On failure the field
		// stays null, so a later init tries again.
		if ( permanent == null) {
			synchronized(IntramartMessagePropertyHandler.class) {
				if ( permanent == null ) {
					try{
						permanent = PermanentDirectory.getInstance(TreasureNameDef.MESSAGE);
					}catch(Exception e) {
						throw new PropertyHandlerException(e.getMessage(),e);
					}
				}
			}
		}
	}

	/**
	 * ログインユーザーグループIDとメッセージコードをもとにメッセージ保存ファイル<BR>
	 * からメッセージを取得します<BR>
	 * 
	 * @param messageCode メッセージコード
	 * @param loginGroup ログインユーザーグループID
	 * @return メッセージ
	 */
	public String getMessage(String messageCode, String loginGroup) {
		//メッセージ保存ファイルを取得する。
		TreasureFile file = permanent.getFile(loginGroup);

		//メッセージを取得する。
		String message = null;
		try{
			// Only the read and cast are guarded here; getFile runs outside the try. A null value
			// from get is returned as null, while any exception from get or the cast gives "".
			message = (String)file.get(messageCode);
		}catch (Exception e){
			//データ取得に失敗した場合は、空文字を返却する。
			message = "";
		} 
		return message;
	}
}
