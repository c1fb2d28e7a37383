/*
 * Checks that one String property of the controller object matches a regular expression. init
 * reads the property name and the regex and throws a localized ValidatorException when either is
 * absent; when no message is configured it falls back to a localized default. validate reads the
 * property through its JavaBeans getter. It returns a detail with the message on a mismatch, and
 * null when the value passes or no matching property with a getter exists.
 */
package jp.co.eldeto.framework.presentation.validator;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;

/**
 * FormatValidatorクラス
 * 正規表現による入力チェックを行う。
 * デフォルト定義
 * 
 */
public class FormatValidator implements Validator {

  
  /** プロパティ */
  public static final String PARAM_PROPERTY = "property";
  
  /** 正規表現 */
  public static final String PARAM_REGEX = "regex";
  
  /** メッセージ */
  public static final String PARAM_MESSAGE = "message";
  
  /** ValidatorConfig */
  private ValidatorConfig validatorConfig = null;
  
  /** プロパティ */
  private String property = null;
  
  /** 正規表現 */
  private String regex = null;
  
  /** メッセージ */
  private String message = "";  
  
  /**
   * @see jp.co.eldeto.framework.presentation.validator.Validator#init(ValidatorConfig)
   */
  public void init(ValidatorConfig config) throws ValidatorException {
    this.validatorConfig = config;

    //プロパティ
    this.property = config.getInitParameter(PARAM_PROPERTY);
    // Messages come from the i18n resource bundle in this class's package, loaded for the default
    // locale.
    if (this.property == null) {
      String errorMess = ResourceBundle.getBundle(
          FormatValidator.class.getPackage().getName() + ".i18n").
          getString("FormatValidator.PropertyNotDefined");
      throw new ValidatorException(errorMess);
    }

    //正規表現
    this.regex = config.getInitParameter(PARAM_REGEX);
    if (this.regex == null) {
      String errorMess = ResourceBundle.getBundle(
          FormatValidator.class.getPackage().getName() + ".i18n").
          getString("FormatValidator.RegexNotDefined");
      throw new ValidatorException(errorMess);
    }

    //メッセージ
    this.message = config.getInitParameter(PARAM_MESSAGE);
    // A configured message, even an empty one, is kept as is; only an absent parameter selects the
    // default.
    if (this.message == null) {
      //メッセージ未定義の場合
      this.message = ResourceBundle.getBundle(
          FormatValidator.class.getPackage().getName() + ".i18n")
          .getString("FormatValidator.PatternNotMatch");
    } 
    
  }
  

  /**
   * @see jp.co.eldeto.framework.presentation.validator.Validator#destroy()
   */
  public void destroy() {
    this.validatorConfig = null;
  }
  

  /**
   * @see jp.co.eldeto.framework.presentation.validator.Validator#validate(RequestInfo)
   */
  public ValidationExceptionDetail validate(RequestInfo info) {
    
    ValidationExceptionDetail retException = null;  
        
    // コントローラオブジェクトを取得する
    ControllerObject objController = info.getControllerObject();
    
    try {        
      // The property name and regex are read again from the stored config rather than from the
      // fields, so init must have run before validate.
      String strProperty = validatorConfig.getInitParameter(PARAM_PROPERTY);
      String strRegex = validatorConfig.getInitParameter(PARAM_REGEX);
      String strCheckValue = "";   

      //指定したビーンがpropertyを持つかチェック
      Class invokeClass = objController.getClass();
      BeanInfo beanInfo = Introspector.getBeanInfo(invokeClass);
      PropertyDescriptor[] propertyList = beanInfo.getPropertyDescriptors();
      for(int cnt = 0; cnt < propertyList.length; cnt++){
        if(strProperty.equals(propertyList[cnt].getName())){
          Method method = propertyList[cnt].getReadMethod();
          if(method != null){
            //存在チェック
            strCheckValue = (String) method.invoke(objController , (Object[])null);
            // A null value is checked as the empty string, so a regex that accepts "" lets an
            // unset property pass.
            if(strCheckValue == null)
              strCheckValue = "";
            // String.matches needs the whole value to match: with regex "[0-9]+", "123" passes
            // while "12a" returns the message.
            if(!strCheckValue.matches(strRegex)){
              retException = new ValidationExceptionDetail(message);
              return retException;
            }
          }
          return retException;
        }
      }      
      
    }catch(Exception e) {
      // Any failure, such as a getter that throws or returns a non-String, is reported as a detail
      // carrying the exception's message.
      retException = new ValidationExceptionDetail(e.getMessage());      
      return retException;
    }
    
    return retException;
  
  }  

}
