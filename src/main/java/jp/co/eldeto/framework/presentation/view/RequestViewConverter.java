/*
 * Builds a view object by copying bean properties from a request attribute into a new instance of
 * a configured class. init stores the settings, convert reads the "destination" class name and the
 * "source" attribute name from them, and destroy drops them, so convert works only between init
 * and destroy. Both classes are introspected, and each readable source property is copied into the
 * view property of the same name when that property has a setter.
 */
package jp.co.eldeto.framework.presentation.view;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * ビューコンバーター
 * 変換元のデータの形式はJavaBeans規約に準じたものでなければならない。
 * また、変換先はプロパティの読み書きが可能でシリアライズ可能なObjectである必要がある。
 */
public class RequestViewConverter implements ViewConverter {
	/** 設定の"source"で定義すべきキー */
	public static final String SOURCE 		= "source" ;
	
	/** 設定の"destination"で定義すべきキー */
	public static final String DESTINATION 	= "destination" ;
	
	/**
	 * Settings given to init; convert reads both keys on every call, and the field is null before
	 * init and after destroy.
	 */
	private ViewConverterConfig config = null ;
	
	/** コンストラクタ */
	public RequestViewConverter() {
		;
	}
	
	/** {@inheritDoc} */
	public void init(ViewConverterConfig config) throws ViewConverterException {
		this.config = config ;
	}
	
	/** {@inheritDoc} */
	public void destroy() {
		config = null ;
	}
	
	/** {@inheritDoc} */
	public ViewObject convert(RequestInfo info) throws SystemException, ApplicationException {
		// HttpServletRequest, HttpServletResponseに関して考慮すべきか…？
		ViewObject view = null ;
		try {
			// Beans.instantiate loads the named class through this class's loader; load and read
			// failures become SystemException, and a class that is not a ViewObject fails the
			// cast.
			view = (ViewObject)Beans.instantiate(getClass().getClassLoader(), config.getInitParameter(DESTINATION)) ;
		} catch (IOException e) {
			throw new SystemException(e.getMessage(), e) ;
		} catch (ClassNotFoundException e) {
			throw new SystemException(e.getMessage(), e) ;
		}


		String source = config.getInitParameter(SOURCE) ;
		// If the source name, the request or the attribute is missing there is nothing to copy, so
		// conversion ends here with a SystemException after the view has already been created.
		if(source == null) throw new SystemException() ;
		HttpServletRequest req = info.getRequest() ;
		if(req == null) throw new SystemException() ;
		// The request attribute named by the "source" setting must be present. Its readable
		// properties are found by introspection.
		if(req.getAttribute(source) == null) throw new SystemException() ;

		Object obj = req.getAttribute(source) ;
		BeanInfo viewInfo, objInfo ;
		try {
			viewInfo = Introspector.getBeanInfo(view.getClass());
			objInfo = Introspector.getBeanInfo(obj.getClass());
		} catch (IntrospectionException e) {
			throw new SystemException(e.getMessage(), e) ;
		}
		PropertyDescriptor[] obj_p = objInfo.getPropertyDescriptors() ; 
		PropertyDescriptor[] view_p = viewInfo.getPropertyDescriptors() ;
		
		Method read = null ;
		Method write = null ;
		Object[] paramObj = new Object[1] ;
		try {
			for(int i = 0 ; i < obj_p.length ; i++) {
				read = obj_p[i].getReadMethod() ;
				// A property with no getter has no value to read, so it is skipped.
				if(read == null) continue ;
				
				String name = obj_p[i].getName() ;
				for(int j = 0 ; j < view_p.length ; j++) {
					if(name.equals(view_p[j].getName()) == false) continue ;
					write = view_p[j].getWriteMethod() ;
					// A view property without a setter stops the search for this name; for example
					// "class", which both beans get from getClass, has no setter and is never
					// copied.
					if(write == null) break ;
					paramObj[0] = read.invoke(obj) ;
					write.invoke(view, paramObj) ;
				}// :~for(j) ;
			}// :~for(i)
		} catch (IllegalArgumentException e) {
			throw new SystemException(e.getMessage(), e) ;
		} catch (IllegalAccessException e) {
			throw new SystemException(e.getMessage(), e) ;
		} catch (InvocationTargetException e) {
			throw new SystemException(e.getMessage(), e) ;
		}
		
		return view ;
	}
}
