package jp.co.eldeto.framework.system.property;

/**
 * プロパティの初期化パラメータ(名前と値)を保持するクラス<BR>
 */
public class PropertyParam {

	/** パラメータ名 */
	private String name;

	/** パラメータ値 */
	private String value;

	/** コンストラクタ */
	public PropertyParam() {
		super();
	}

	/** @return パラメータ名 */
	public String getName() {
		return name;
	}

	/** @param name パラメータ名 */
	public void setName(String name) {
		this.name = name;
	}

	/** @return パラメータ値 */
	public String getValue() {
		return value;
	}

	/** @param value パラメータ値 */
	public void setValue(String value) {
		this.value = value;
	}
}
