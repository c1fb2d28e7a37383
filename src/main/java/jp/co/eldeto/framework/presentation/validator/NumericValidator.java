/*
 * Checks that a String controller property can be parsed as a long, for numeric form fields held
 * as text. The property is found by JavaBeans introspection. Properties of primitive int or long
 * type, and properties without a getter, are skipped. A null or unparsable value returns a detail;
 * otherwise the result is null.
 */
package jp.co.eldeto.framework.presentation.validator;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;

/**
 * NumericValidatorクラス
 * 文字から数値へのキャストチェックを行う、文字列で数値項目のフォームにきた値に対してチェックに使用する。
 * デフォルト定義
 */
public class NumericValidator implements Validator {
  
  /** ValidatorConfig */
  private ValidatorConfig validatorConfig = null;
  
  /**
   * @see jp.co.eldeto.framework.presentation.validator.Validator#init(ValidatorConfig)
   */
  public void init(ValidatorConfig config) throws ValidatorException {
    this.validatorConfig = config;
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
    
    String strProperty = validatorConfig.getInitParameter("property");
    
    try {        
      //指定したビーンがpropertyを持つかチェック
      Class invokeClass = objController.getClass();
      BeanInfo beanInfo = Introspector.getBeanInfo(invokeClass);
      PropertyDescriptor[] propertyList = beanInfo.getPropertyDescriptors();
      for(int cnt = 0; cnt < propertyList.length; cnt++){
        if(strProperty.equals(propertyList[cnt].getName())){
          Class propertyType = propertyList[cnt].getPropertyType();
          Method method = propertyList[cnt].getReadMethod();
          //int型とlong型の場合はチェック不要
          if(method != null && propertyType != int.class && propertyType != long.class){
            //存在チェック          
            String strCheckValue = (String) method.invoke(objController , (Object[])null);     
            // A null value is an error here, as in LengthValidator.
            if(strCheckValue == null){
              retException = new ValidationExceptionDetail("property value is not set up.");
              return retException;
            }
            //キャストチェック
            try{
              // Only the success of the parse matters: "-42" passes, while "", "12.5" and values
              // beyond the long range fail.
              new Long(strCheckValue);
            }catch(NumberFormatException num){
              retException = new ValidationExceptionDetail("It is not a numerical value.");
              return retException;
            }
          }
          return retException;
        }
      }      
      
    }catch(IntrospectionException e) {
      e.printStackTrace();
    }catch(IllegalArgumentException e) {
      e.printStackTrace();
    }catch(IllegalAccessException e) {
      e.printStackTrace();
    }catch(InvocationTargetException e) {
      e.printStackTrace();
    }
    
    return retException;
  
  }  
  
}
