/*
 * Checks that the character length of one String controller property lies between the configured
 * "min" and "max", inclusive. Parameters are read from the config on each validate call, and the
 * property's getter is found by JavaBeans introspection. The first failed check returns a detail;
 * a passing value, or a property that is absent or has no getter, yields null.
 */
package jp.co.eldeto.framework.presentation.validator;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;

/**
 * LengthValidatorクラス
 * 入力文字数チェック、min,max値による入力値のrangeチェックを行う。
 * デフォルト定義
 * 
 */
public class LengthValidator implements Validator {
  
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
    
    try {        
      String strProperty = validatorConfig.getInitParameter("property");
      // Both bounds are parsed before the property is read, so a missing or non-numeric "min" or
      // "max" throws NumberFormatException, which the catch turns into a detail.
      int iMax = new Integer(validatorConfig.getInitParameter("max")).intValue();
      int iMin = new Integer(validatorConfig.getInitParameter("min")).intValue();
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
            // Unlike FormatValidator, a null value is reported as unset rather than treated as
            // empty.
            if(strCheckValue == null){
              retException = new ValidationExceptionDetail("property value is not set up.");
              return retException;
            }
            //最小値チェック
            if(strCheckValue.length() < iMin) {
              retException = new ValidationExceptionDetail("character length is below the minimum.");
              return retException;
           }
            //最大値チェック
            if(strCheckValue.length() > iMax){
              retException = new ValidationExceptionDetail("character length is over maximum.");
              return retException;
            }
          }
          // Reached when the value passes or the property has no getter; in both cases null means
          // no error.
          return retException;
        }
      }      
      
    }catch(Exception e) {
      retException = new ValidationExceptionDetail(e.getMessage());      
      return retException;
    }
    
    return retException;
  
  }  
  
}
