/*
 * Checks that one controller property holds a number between the configured "min" and "max",
 * inclusive. validate finds the property by JavaBeans introspection and picks a branch by its
 * declared type. Primitive int and long values are compared directly, and any other type is read
 * as a String and parsed as an int. The first failing check returns a detail; a value in range, or
 * a property that is absent or has no getter, returns null, and any exception is reported as a
 * detail with its message.
 */
package jp.co.eldeto.framework.presentation.validator;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.presentation.controller.ControllerObject;

/**
 * NumericRangeValidatorクラス
 * 数値範囲チェックを行う。
 * デフォルト定義
 */
public class NumericRangeValidator implements Validator {
  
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

    // A null name makes the equals call below throw inside the try, so it comes back as a detail
    // rather than escaping.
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
          if(method != null){
            //存在チェック
            String strCheckValue; 
            // Only primitive int and long getters take the numeric branches; wrapper types such as
            // Integer fall into the String branch, where the cast fails and the catch reports it.
            if(propertyType == int.class){
              //引数チェック
              int iMax = new Integer(validatorConfig.getInitParameter("max")).intValue();
              int iMin = new Integer(validatorConfig.getInitParameter("min")).intValue();
              // Reflection returns a primitive int result boxed as an Integer, so this cast holds.
              Integer iCheckValue = (Integer) method.invoke(objController , (Object[])null);
              if(iCheckValue == null){
                retException = new ValidationExceptionDetail("property value is not set up.");
                return retException;
              }
              //最小値チェック
              if(iCheckValue.intValue() < iMin) {
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
               return retException;
             }
              //最大値チェック
              if(iCheckValue.intValue() > iMax){
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
                return retException;
              }
            }else if(propertyType == long.class){
              //引数チェック
              long lMax = new Long(validatorConfig.getInitParameter("max")).longValue();
              long lMin = new Long(validatorConfig.getInitParameter("min")).longValue();
              Long lCheckValue = (Long) method.invoke(objController , (Object[])null);
              if(lCheckValue == null){
                retException = new ValidationExceptionDetail("property value is not set up.");
                return retException;
              }
              //最小値チェック
              if(lCheckValue < lMin) {
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
               return retException;
             }
              //最大値チェック
              if(lCheckValue > lMax){
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
                return retException;
              }
            }else {
              strCheckValue = (String) method.invoke(objController , (Object[])null);
              if(strCheckValue == null){
                retException = new ValidationExceptionDetail("property value is not set up.");
                return retException;
              }
              
              Integer iCheckValue = null;
              try {
                // A value that is not a decimal int is reported before the bounds are parsed:
                // "12a" and "3000000000", which exceeds the int range, both give "It is not a
                // numerical value."
                iCheckValue = new Integer(strCheckValue);
              }catch(NumberFormatException num) {
                retException = new ValidationExceptionDetail("It is not a numerical value.");
                return retException;
              }
              
              int iMax = new Integer(validatorConfig.getInitParameter("max")).intValue();
              int iMin = new Integer(validatorConfig.getInitParameter("min")).intValue();
              
              // With min 1 and max 10, "1" and "10" pass, while "0" and "11" are outside the
              // range.
              if(iCheckValue.intValue() < iMin) {
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
               return retException;
             }
              //最大値チェック
              if(iCheckValue.intValue() > iMax){
                retException = new ValidationExceptionDetail("numerical value is outside the range.");
                return retException;
              }
              
            }
          }
          // Reached after a passing value or when the getter is missing; null means no error.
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
