/*
 * A servlet filter that replaces the request with a FileUploadRequest wrapper, but only for POST
 * requests whose content type begins with multipart/form-data. If the request has no character
 * encoding, the client encoding from the service properties is set before wrapping. A
 * SystemException or IllegalArgumentException raised here becomes a ServletException. All other
 * requests pass down the chain unchanged.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jp.co.eldeto.framework.system.exception.SystemException;

/**
 * ファイルアップロードフィルタ用クラス
 * 
 */
public class FileUploadFilter implements Filter {
  private FilterConfig filterConfig;

  public FileUploadFilter() {}
  /**
   * 初期化
   */
  public void init(FilterConfig filterConfig) throws ServletException {
    this.filterConfig = filterConfig;
  }
  /**
   * フィルタ処理を行う。 Content-TypeがMultipart/Form-Dataだった時のみアップロード処理を行う。
   */
  public void doFilter(ServletRequest servletRequest,
      ServletResponse servletResponse, FilterChain filterChain)
      throws IOException, ServletException {
    
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    ServletRequest nextRequest;
    
    // The method and content type are lowercased before comparison, so "POST" or
    // "Multipart/Form-Data; boundary=..." still match. The null check comes first because a
    // request without a body may have no content type.
    if (request.getMethod().toLowerCase().equals("post")
        && request.getContentType() != null
        && request.getContentType().toLowerCase().startsWith(
            "multipart/form-data")) {
      try {
        // The body is parsed at once, so the client encoding is set before it is read.
        if (request.getCharacterEncoding() == null) {
          request.setCharacterEncoding(ServiceManager.getServiceManager()
              .getServicePropertyHandler().getClientEncoding());
        }
        nextRequest = new FileUploadRequest(request);
      } catch (SystemException e) {
        throw new ServletException(e.getMessage(), e);
      } catch (IllegalArgumentException e) {
        throw new ServletException(e.getMessage(), e);
      }
    } else {
      nextRequest = request;
    }
    // The chain always continues, receiving either the wrapper or the original request.
    filterChain.doFilter(nextRequest, servletResponse);
  }
  /**
   *  破棄
   */
  public void destroy() {
    this.filterConfig = null;
  }
}
