/*
 * Tells the JSP translator which script variable a form tag exposes, and rejects any use that
 * gives value without name; both methods treat a null or whitespace-only value as absent.
 */
package jp.co.eldeto.framework.presentation.system.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * <imart:formタグのtag-extra-infoクラス
 * valueに与えられる値の型を取得するためのクラス
 * value属性は java.lang.Object型以外受け付けない
 */
public class FormTEI extends TagExtraInfo {

    /**
     * 仮想スクリプト変数の情報を返す
     *
     * @return VariableInfo VariableInfoクラスの配列
     */
	@Override
	public VariableInfo[] getVariableInfo(TagData tagData) {

		String valueVarName = null;;
		VariableInfo info = null;

		valueVarName = tagData.getAttributeString("value");

		if(valueVarName == null || valueVarName.trim().equals("")){
			return new VariableInfo[0];
		}else{
			// Declares a new variable named by value, typed Object and visible only inside the tag
			// body; e.g. value="bean" gives a body variable bean of type Object.
			info = new VariableInfo(valueVarName,
									"java.lang.Object",
									true,
									VariableInfo.NESTED);
			return new VariableInfo[] { info };
		}
	}

	/**
	 * 属性値のチェック<br>
	 * name 属性が省略されている時は、value属性値を指定することはできない。
	 * @param tagData TagData
	 * @return boolean 正常な場合はtrue,不正な場合はfalse
	 */
	@Override
	public boolean isValid(TagData tagData){
		String name = tagData.getAttributeString("name");

		String value = tagData.getAttributeString("value");
		// Only value makes name required; name alone is accepted.
		if((value != null) && (value.trim().length() != 0)){
			//value属性が指定されている場合、name属性を指定する事
			if((name == null) || (name.trim().length() == 0)){
				return false;
			}
		}//value属性指定チェック

		return true;
	}
}
