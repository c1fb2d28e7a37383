/*
 * Reads user-group-specific messages from a ResourceBundle. init loads the bundle named by the
 * "bundle" parameter, or "MessageConfig" when none is given. getMessage then builds the key from
 * the group and message code. It returns an empty string when the group is empty or the key is
 * missing. init must run first, because the bundle field is null until then.
 */
package jp.co.eldeto.framework.system.message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.property.PropertyHandlerException;
import jp.co.eldeto.framework.system.property.PropertyParam;

/**
 * メッセージ管理のプロパティハンドラ<BR>
 * プロパティハンドラのデフォルト実装クラス<BR>
 * 対象ユーザーおよびメッセージコードをもとにメッセージリソースの中から、<BR>
 * メッセージを読み出します。<BR>
 * <BR>
 *
 */
public class DefaultMessagePropertyHandler implements MessagePropertyHandler {

	/** デフォルトのパラメータ名<BR>*/
	public static final String DEFAULT_BUNDLE_NAME_PARAM ="bundle";	
	
	/** デフォルトバンドル名<BR>*/
	public static final String DEFAULT_BUNDLE_NAME ="MessageConfig";	
	
	/**  デフォルトのリソースバンドル<BR> */
	private ResourceBundle bundle;                  

	/**
	 * コンストラクタ<BR>
	 */
	public DefaultMessagePropertyHandler() {
		super();
		this.bundle = null;
	}
	
	/**
	 * プロパティインスタンスを初期化します<BR>
	 * ここでは、表示するリソースバンドルを指定します。<BR>
	 * 
	 * @param params プロパティ初期化パラメータ
	 */
	public void init(PropertyParam[] params) throws PropertyHandlerException {       
		
		/* リソースバンドルセット用 */
		String bundleName = null;

		/* 指定のデフォルトparamを探す */
		if( params != null ){
			for( int i=0; i< params.length; i++ ){
				// The loop does not stop at a match, so if several parameters are named "bundle"
				// the last one wins.
				if(params[i].getName().equals(this.DEFAULT_BUNDLE_NAME_PARAM)){
					bundleName = params[i].getValue();
				}
			}
		}
		
		/* リソースバンドル名が指定されていない場合はデフォルトの名前を使用 */
		if(bundleName == null){
			// Also reached when params is null or no entry is named "bundle".
			bundleName = this.DEFAULT_BUNDLE_NAME;
		}
        
        try{
            this.bundle = ResourceBundle.getBundle(bundleName); 
        }catch(MissingResourceException e){
        	// A missing bundle is rethrown as PropertyHandlerException with the original as its
        	// cause, and the field stays unset.
        	throw new PropertyHandlerException(e.getMessage(), e);
        }
	}
	
	/**
	 *   ログインユーザーグループIDとメッセージコードをもとにリソースバンドル<BR>
	 *   からメッセージを取得します<BR>
	 *   
	 * @param messageCode メッセージコード 
	 * @param loginGroup ログインユーザーグループID
	 * @return  メッセージ文字列
	 */
	public String getMessage(String messageCode, String loginGroup) {

		String message ="";

		// A null or empty group returns "" without touching the bundle.
		if (loginGroup == null || loginGroup.equals("")) {
			message ="";
		}else{
			// For example, group "admin" and code "E001" give the key "admin.E001".
			String messageKey =new StringBuffer().append(loginGroup).append(".").append(messageCode).toString();
			try     		{
				message = this.bundle.getString(messageKey);
			}catch(MissingResourceException e){
				// A key absent from the bundle yields "" instead of an exception.
				message ="";
			}

		}
		return message;
	}
}
