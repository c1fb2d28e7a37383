package jp.co.eldeto.framework.presentation.controller;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.presentation.RequestInfo;

/**
 * コントローラ部コンポーネント生成インタフェースの実装.
 * <p>このクラスを使って生成するコントローラ部コンポーネントのオブジェクトは<br>
 * コンフィグレーションで指定されたクラス名に従って生成する。</p>
 */
public class SimpleControllerConverter implements ControllerConverter
{
	/** コントローラコンポーネント名を取得するための定数 */
	public static final String OBJECT_PARAM_NAME = "object";

	/** コントローラコンポーネントとして生成するオブジェクトの名前 */
	private String strBeanName;

	/**
	 * コンフィギュレーション(プロパティ)で初期化を行う.
	 *
	 * @param config プロパティ設定インスタンス
	 * @exception ControllerConverterException コンフィギュレーションの初期化中に例外が発生した場合
	 */
	public void init( ControllerConverterConfig config )
		throws ControllerConverterException
	{
		// initialize start
		strBeanName = config.getInitParameter( OBJECT_PARAM_NAME );
		// Null and empty are both rejected, so convert always has a class name to instantiate.
		if( strBeanName == null || strBeanName.equals( "" ) )
		{
			String message = null;
			try
			{
				message = ResourceBundle.getBundle( "jp.co.eldeto.framework.base.service.i18n" ).getString( "SimpleControllerConverter.ClassNameNotDefine" );
			}
			catch( MissingResourceException ignore )
			{;}
			throw new ControllerConverterException( message );
		}
		// initialize end
	}

	/**
	 * 使用しているリソースの解放を行う.
	 */
	public void destroy()
	{
		// destroy start
		 // 解放するリソースなし
		// destroy end
	}

	/**
 	 * リクエストを紐図C部コンポーネントを生成処理.
	 * <p>この実装ではコンフィグレーションに設定されたコントローラ部コンポーネントの型に従って<br>
	 * 同一のC部コンポーネントを生成する。</p>
	 * <p>生成の際にリクエストから取得したパラメータから、データ登録処理を行うメソッドも処理を行う。<p>
	 *
	 * @param request IntraMart-Framework HttpServletRequestに紐づく情報
	 * @return 生成されたリクエストのC部コンポーネント
	 * @exception RequestFormatException 要求されたSerivceObject中に規定の情報(SerivceObjectのクラス名等)がない場合
	 * @exception ServletException servlet差異発生
	 * @exception IOException リクエスト処理におけるIO例外発生
	 */
	public ControllerObject convert( RequestInfo request )
		throws RequestFormatException, ServletException, IOException
	{
		// convert start
		HttpServletRequest req = request.getRequest();

		Enumeration requestParams = req.getParameterNames();

		// The bean class must be loadable through this class's loader.
		ClassLoader classLoader = SimpleControllerConverter.class.getClassLoader();

		// インスタンスオブジェクトの生成
		Object bean = null;
		try
		{
			// A new bean is created on every call, so property values never carry over between
			// requests. An IOException from instantiation propagates as declared.
			bean = Beans.instantiate( classLoader, strBeanName );
		}
		catch( ClassNotFoundException e )
		{
			throw( new ServletException( e ) );
		}

		// クラスオブジェクトの取得
		Class invokeClass = null;
		if( bean != null )
		{
			invokeClass = bean.getClass();
		}

		BeanInfo beanInfo = null;
		try
		{
			beanInfo = Introspector.getBeanInfo( invokeClass );
		}
		catch( IntrospectionException e )
		{
			throw( new ServletException( e ) );
		}
		PropertyDescriptor[] propertyList = beanInfo.getPropertyDescriptors();
		// パラメーター分繰返
		while( requestParams.hasMoreElements() )
		{
			Object strParamName = requestParams.nextElement();

			// The name comes from getParameterNames, so at least one value exists.
			String[] strValue = req.getParameterValues( (String)strParamName );

			// プロパティ分繰返
			for( int cnt = 0 ; cnt<propertyList.length ; cnt++ )
			{
				// パラメータ名とプロパティ名とが一致する場合
				if( strParamName.equals( propertyList[cnt].getName() ) )
				{
					// A single value for a property that is not indexed is passed as a String to the
					// plain setter, so that setter must accept a String. A property without a setter,
					// such as "class", is skipped like a parameter that names no property.
					if( strValue.length == 1 && !( propertyList[cnt] instanceof IndexedPropertyDescriptor ) )
					{
						Object[] args = new Object[1];
						args[0] = strValue[0];
						Method method = propertyList[cnt].getWriteMethod();
						if( method == null ) break;
						try
						{
							method.invoke( bean, args );
						}
						catch( IllegalArgumentException  e ) { throw( new ServletException( e ) ); }
						catch( IllegalAccessException    e ) { throw( new ServletException( e ) ); }
						catch( InvocationTargetException e ) { throw( new ServletException( e ) ); }
					}
					// リクエストパラメータが配列の場合
					else
					{
						// Repeated parameters need an indexed property; any value of an indexed
						// property goes to its indexed setter by position: "a=x&a=y" calls
						// setA(0, "x"), then setA(1, "y"). Without an indexed setter it is skipped.
						if( !( propertyList[cnt] instanceof IndexedPropertyDescriptor ) )
						{
							throw( new ServletException( "The parameter is repeated but the property is not indexed: " + strParamName ) );
						}
						Object[] args = new Object[2];
						IndexedPropertyDescriptor indexPro = (IndexedPropertyDescriptor)propertyList[cnt];
						Method method = indexPro.getIndexedWriteMethod();
						if( method == null ) break;
						for(int ipt=0 ; ipt<strValue.length ; ipt++)
						{
							args[0] = new Integer(ipt);
							args[1] = strValue[ipt];
							try
							{
								method.invoke( bean, args );
							}
							catch( IllegalArgumentException  e ) { throw( new ServletException( e ) ); }
							catch( IllegalAccessException    e ) { throw( new ServletException( e ) ); }
							catch( InvocationTargetException e ) { throw( new ServletException( e ) ); }
						}
					}
					// Property names are unique within the bean, so the search stops at the first
					// match.
					break;
				}
			}
		}
		// convert end
		return( (ControllerObject)bean );
	}
}
