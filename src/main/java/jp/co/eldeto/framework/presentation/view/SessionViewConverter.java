/*
 * Builds a view object by copying bean properties of the current HTTP session object into a new
 * instance of the class named by the "destination" setting. The settings are kept by init and
 * cleared by destroy, so convert needs init first. Both classes are introspected, and readable
 * session properties go to view setters of the same name.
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

import javax.servlet.http.HttpSession;

import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * ビューコンバーター
 * 変換元のデータの形式はJavaBeans規約に準じたものでなければならない。
 * また、変換先はプロパティの読み書きが可能でシリアライズ可能なObjectである必要がある。
 */
public class SessionViewConverter implements ViewConverter {
	/** 設定の"destination"で定義すべきキー */
	public static final String DESTINATION 	= "destination" ;
	
	/**
	 * Settings from init; only "destination" is read.
	 */
	private ViewConverterConfig config = null ;
	
	/** コンストラクタ */
	public SessionViewConverter() {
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
			view = (ViewObject)Beans.instantiate(getClass().getClassLoader(), config.getInitParameter(DESTINATION)) ;
		} catch (IOException e) {
			throw new SystemException(e.getMessage(), e) ;
		} catch (ClassNotFoundException e) {
			throw new SystemException(e.getMessage(), e) ;
		}

		// getSession() returns the existing session or creates one; the properties found belong to
		// the container's session class, such as its getters, not to the attributes stored in the
		// session.
		HttpSession session = info.getRequest().getSession() ;
		BeanInfo viewInfo, objInfo ;
		try {
			viewInfo = Introspector.getBeanInfo(view.getClass());
			objInfo = Introspector.getBeanInfo(session.getClass());
		} catch (IntrospectionException e) {
			throw new SystemException(e.getMessage(), e) ;
		}
		PropertyDescriptor[] obj_p = objInfo.getPropertyDescriptors() ; 
		PropertyDescriptor[] view_p = viewInfo.getPropertyDescriptors() ;
		
		Method read = null ;
		Method write = null ;
		Object[] paramObj = new Object[1] ;
		// An exception thrown by a session getter or a view setter arrives as
		// InvocationTargetException and is rethrown as SystemException.
		try {
			for(int i = 0 ; i < obj_p.length ; i++) {
				read = obj_p[i].getReadMethod() ;
				if(read == null) continue ;
				
				String name = obj_p[i].getName() ;
				for(int j = 0 ; j < view_p.length ; j++) {
					if(name.equals(view_p[j].getName()) == false) continue ;
					write = view_p[j].getWriteMethod() ;
					if(write == null) break ;
					paramObj[0] = read.invoke(session) ;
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
