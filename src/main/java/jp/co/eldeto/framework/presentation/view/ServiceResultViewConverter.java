/*
 * Builds a view object by copying bean properties of the service result held in the request info
 * into a new instance of the class named by the "destination" setting. init keeps the settings,
 * convert uses them and destroy clears them, so convert needs init to have run first. Both classes
 * are introspected and properties are paired by name.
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

import jp.co.eldeto.framework.base.service.ServiceResult;
import jp.co.eldeto.framework.presentation.RequestInfo;
import jp.co.eldeto.framework.system.exception.ApplicationException;
import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * ビューコンバーター
 * 変換元のデータの形式はJavaBeans規約に準じたものでなければならない。
 * また、変換先はプロパティの読み書きが可能でシリアライズ可能なObjectである必要がある。
 */
public class ServiceResultViewConverter implements ViewConverter {
	/** 設定の"destination"で定義すべきキー */
	public static final String DESTINATION 	= "destination" ;
	
	/**
	 * Settings from init; only the "destination" key is read here.
	 */
	private ViewConverterConfig config = null ;
	
	/** コンストラクタ */
	public ServiceResultViewConverter() {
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
	
	/**
	 * １．{@link ServiceResultViewConverter#DESTINATION}に該当するクラスインスタンスを生成する。
	 * ２．受け取ったRequestInfoから取得した結果オブジェクトからそのプロパティを取得する。
	 * ３．その名前と一致・該当するプロパティを変換先にコピーする。
	 */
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


		// The result's runtime class, not the declared ServiceResult type, decides which
		// properties are introspected and copied.
		ServiceResult result = info.getResult() ;
		BeanInfo viewInfo, objInfo ;
		try {
			viewInfo = Introspector.getBeanInfo(view.getClass());
			objInfo = Introspector.getBeanInfo(result.getClass());
		} catch (IntrospectionException e) {
			throw new SystemException(e.getMessage(), e) ;
		}
		PropertyDescriptor[] obj_p = objInfo.getPropertyDescriptors() ; 
		PropertyDescriptor[] view_p = viewInfo.getPropertyDescriptors() ;
		
		Method read = null ;
		Method write = null ;
		Object[] paramObj = new Object[1] ;
		// Example: a result with getCount() returning 3 and a view with setCount(int) ends with
		// setCount(3); a getter type the setter cannot take raises IllegalArgumentException, which
		// is wrapped as SystemException.
		try {
			for(int i = 0 ; i < obj_p.length ; i++) {
				read = obj_p[i].getReadMethod() ;
				if(read == null) continue ;
				
				String name = obj_p[i].getName() ;
				for(int j = 0 ; j < view_p.length ; j++) {
					if(name.equals(view_p[j].getName()) == false) continue ;
					write = view_p[j].getWriteMethod() ;
					// A matching property without a setter cannot be written, so the inner search
					// ends for this name.
					if(write == null) break ;
					paramObj[0] = read.invoke(result) ;
					// The one-element array is reused for each setter call, because a property
					// setter takes a single argument.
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
