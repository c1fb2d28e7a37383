/*
 * Wraps a multipart HTTP request so that servlet-style parameter lookups read from the parsed
 * request body instead of the container's own parameters. The constructor parses the body once
 * into a MultipartFormData. After that, getParameter, getParameterValues, getParameterNames and
 * getParameterMap all read from that object. Text is decoded with the wrapped request's character
 * encoding, but getParameterMap keeps parts that carry a Content-Type header as Entity objects. IO
 * and encoding failures are raised as an unchecked IllegalArgumentException subclass that keeps
 * the original exception.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import jp.co.eldeto.foundation.http.MultipartFormData;

class FileUploadRequest extends HttpServletRequestWrapper {

  /** HTTPリクエストのEntity管理用オブジェクト */
  private MultipartFormData multipartFormData;

  /** IllegalArgumentException */
  private class FileUploadRequestIllegalArgumentException
      extends IllegalArgumentException {
    /** 例外 */
    Throwable e = null;

    /**
     * コンストラクタです。
     */
    public FileUploadRequestIllegalArgumentException() {
      super();
    }

    /**
     * コンストラクタです。
     *
     * @param message エラーメッセージ
     */
    public FileUploadRequestIllegalArgumentException(String message) {
      super(message);
    }

    /**
     * コンストラクタです。
     *
     * @param message エラーメッセージ
     * @param e 例外
     */
    public FileUploadRequestIllegalArgumentException(String message, Throwable e) {
      super(message);
      // The cause is kept in its own field because the message-only superclass constructor does
      // not record it; the printStackTrace overloads print it after this exception's own trace.
      this.e = e;
    }

    /**
     * Prints this exception's trace followed by the stored exception's trace, so both appear
     * together in the output.
     */
    public void printStackTrace() {
      super.printStackTrace();
      e.printStackTrace();
    }

    public void printStackTrace(PrintStream s) {
      super.printStackTrace(s);
      e.printStackTrace(s);
    }

    public void printStackTrace(PrintWriter s) {
      super.printStackTrace(s);
      e.printStackTrace(s);
    }
  }

  /**
   * コンストラクタです。
   *
   * @param request HttpServletRequestオブジェクト
   * @throws IllegalArgumentException 例外
   */
  public FileUploadRequest(HttpServletRequest request)
      throws IllegalArgumentException {
    super(request);

    MultipartFormData data = null;
    try {
      // The request body is read and parsed here, once. Every later parameter call works from this
      // parsed object, so parsing must succeed before the wrapper can be used.
      data = new MultipartFormData(request);
    } catch (IOException e) {
      // An IOException while reading the body fails construction with an unchecked
      // IllegalArgumentException, and the IOException is kept for printStackTrace.
      throw new FileUploadRequestIllegalArgumentException(e.getMessage(), e);
    } // try-catch

    setMultipartFormData(data);
  }

  /**
   * MultipartFormDataオブジェクトをセットします。
   *
   * @param multipartFormData MultipartFormDataオブジェクト
   */
  private void setMultipartFormData(MultipartFormData multipartFormData) {
    this.multipartFormData = multipartFormData;
  }

  /**
   * MultipartFormDataオブジェクトを取得します。
   *
   * @return MultipartFormDataオブジェクト
   */
  private MultipartFormData getMultipartFormData() {
    return this.multipartFormData;
  }

  /**
   * HttpServletRequestオブジェクトを取得します。
   *
   * @return HttpServletRequestオブジェクト
   */
  public HttpServletRequest getHttpServletRequest() {
    // Returns the wrapped request, which the constructor received as an HttpServletRequest.
    return (HttpServletRequest) this.getRequest();
  }

  /**
   * リクエストから指定されたパラメータの値を文字列で取得します。
   * <br>ファイルのパラメータに対しては、そのファイルの内容を文字列で取得します。
   *
   * @param name パラメータ名
   * @return パラメータの値
   */
  public String getParameter(String name) {
    MultipartFormData.Entity entity = getEntity(name);
    String param = null;
    try {
      // A missing part yields null rather than an error. Content is decoded with the request's
      // character encoding, and an unsupported charset name surfaces as the unchecked wrapper
      // exception.
      param = entity == null ? null : entity.getContent(this.getCharacterEncoding());
    } catch (UnsupportedEncodingException e) {
      throw new FileUploadRequestIllegalArgumentException(e.getMessage(), e);
    }

    return param;
  }

  /**
   * リクエストの全てのparameterを取得します。
   * <br>Content-Typeヘッダを持つパラメータはEntityのまま、それ以外は文字列として格納します。
   * <br>値が文字列だけのパラメータは String の配列、Entity を含むものは Object の配列です。
   *
   * @return parameterのMap
   */
  public Map getParameterMap() {
    Map map = new HashMap();
    Map result = new HashMap();
    MultipartFormData.Entity entity = null;
    Object obj = null;

    Iterator entities = getMultipartFormData().iterator();
    while (entities.hasNext()) {
      entity = (MultipartFormData.Entity) entities.next();
      // Parts that carry their own Content-Type header are stored as Entity objects rather than
      // decoded text; all other parts are decoded with the request's character encoding.
      if (entity.containsHeader("Content-Type")) {
        obj = entity;
      } else {
        try {
          obj = entity.getContent(this.getCharacterEncoding());
        } catch (UnsupportedEncodingException e) {
          throw new FileUploadRequestIllegalArgumentException(e.getMessage(), e);
        } // try-catch
      }

      // Values are grouped by part name in the order the iterator yields them, so a repeated name
      // builds a list with several entries.
      List value = (List) map.get(entity.getName());
      if (value == null) {
        value = new ArrayList();
      } // if
      value.add(obj);

      map.put(entity.getName(), value);
    } // while

    Iterator keys = map.keySet().iterator();
    while (keys.hasNext()) {
      Object key = keys.next();
      List values = (List) map.get(key);
      // 文字列だけの値は、ServletRequest の規約どおり String の配列にする
      Object[] params = new String[values.size()];
      // If any value is not a String, the target is replaced by an Object array of the same size.
      // Example: a name with values "a" and "b" becomes String[]{"a","b"}, while a name whose only
      // value is an Entity becomes an Object[1] holding that Entity.
      for (int i = 0; i < params.length; i++) {
        if (!(values.get(i) instanceof String)) {
          params = new Object[values.size()];
        }
      }
      // toArray fills the pre-sized array and keeps the grouping order.
      result.put(key, values.toArray(params));
    } // while

    return result;

  }

  /**
   * リクエストの全てのパラメータ名を列挙した表を取得します。
   *
   * @return パラメータ名を列挙した表
   */
  public Enumeration getParameterNames() {
    // A Hashtable keyed by name removes duplicates. Each value equals its key, so elements() lists
    // each name once, in hashtable order rather than request order.
    Hashtable table = new Hashtable();
    Iterator entities = getMultipartFormData().iterator();
    while (entities.hasNext()) {
      MultipartFormData.Entity entity = (MultipartFormData.Entity) entities.next();
      table.put(entity.getName(), entity.getName());
    }

    return table.elements();
  }

  /**
   * リクエストの、指定されたパラメータがもつ値の配列を返します。
   *
   * @param name パラメータの名前
   * @return 指定したパラメータの名前の全ての値を含むString型の配列
   */
  public String[] getParameterValues(String name) {
    // Every part with this name is decoded to text, including parts with a Content-Type header,
    // whereas getParameterMap keeps those parts as Entity objects.
    MultipartFormData.Entity[] entities = getMultipartFormData().getEntities(name);
    String[] result = new String[entities.length];
    for (int i = 0; i < result.length; i++) {
      try {
        result[i] = entities[i].getContent(this.getCharacterEncoding());
      } catch (UnsupportedEncodingException e) {
        throw new FileUploadRequestIllegalArgumentException(e.getMessage(), e);
      }
    }

    return result;
  }

  /**
   * 指定されたパラメータ名のEntityを取得します。
   *
   * @param name パラメータ名
   * @return パラメータのEntity
   */
  MultipartFormData.Entity getEntity(String name) {

    // Package-level access lets other classes in this package read the raw Entity, and
    // getParameter uses it too.
    return this.getMultipartFormData().getEntity(name);

  }

}
