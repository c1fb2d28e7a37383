/*
 * Serves responses from a cache or records them into one, choosing the cache by the first rule
 * whose condition matches the request. For each request the filter walks the rules from
 * ServiceManager. On a match it gives the request and response to that rule's Cache and
 * initialises it. It then either copies the stored body to the client or runs the rest of the
 * chain through a CacheHttpServletResponse that also copies output into the cache. When no rule
 * matches, or checking a rule throws CacheException, the chain runs on the plain response. The
 * finally block destroys the cache and closes any opened streams.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.framework.system.log.LogManager;

/**
 * キャッシュ制御のフィルター処理の実装クラスです。
 */
public class CacheFilter implements Filter {
    private FilterConfig filterConfig = null;

    /**
     * CacheFilterを初期化します。
     * @param filterConfig フィルター設定情報
     * @exception ServletException サーブレットの実行に失敗した場合
     */
    public void init (FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    /**
     * キャッシュサービス関連処理を実行します。
     * @param servletRequest サーブレットリクエスト
     * @param servletResponse サーブレットレスポンス
     * @param filterChain フィルターチェイン
     * @exception IOException 入出力に失敗した場合
     * @exception ServletException サーブレットの実行に失敗した場合
     */
    public void doFilter (ServletRequest servletRequest, ServletResponse servletResponse,
                          FilterChain filterChain) throws IOException, ServletException {

        // The casts assume an HTTP container; a non-HTTP request or response fails here with
        // ClassCastException before any rule is checked.
        HttpServletRequest  request  = (HttpServletRequest)  servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        // These locals are declared outside the try so the finally block can release whatever was
        // opened before a failure; null means that step was not reached.
        CacheRule[] rules = null;
        InputStream in   = null;
        ServletOutputStream out  = null;
        Cache cache = null;
        CacheCondition cacheCondition = null;
        CacheHttpServletResponse cacheHttpServletResponse = null;

        try {
            ServiceManager serviceManager = ServiceManager.getServiceManager();
            rules = serviceManager.getCacheRules();
            // Rules are tried in array order and the first match wins, because both branches below
            // return; an empty array falls straight through to the plain chain call at the end.
            for(int cnt=0; cnt < rules.length; cnt++) {
                cacheCondition = rules[cnt].getCacheCondition();
                if(cacheCondition.isMatch(servletRequest, servletResponse)) {
                    cache = rules[cnt].getCache();
                    // Request and response must be set before init, as the Cache contract
                    // requires.
                    cache.setRequest(servletRequest);
                    cache.setResponse(servletResponse);
                    cache.init(rules[cnt].getCacheParams());

                    // On a hit, headers are written first with setCachedHeader and then the stored
                    // body is copied through an 8 KB buffer; for a 20000-byte body, read returns
                    // at most 8192, 8192 and 3616 bytes, then -1.
                    if(cache.isCached()) {
                        byte[] b = new byte[1024*8];
                        int    n = -1;

                        cache.setCachedHeader();
                        in  = cache.getInputStream();
                        out = servletResponse.getOutputStream();
                        while( (n = in.read(b)) != -1 )
                            out.write(b, 0, n);
                    }
                    else {
                        // On a miss, the wrapper passes everything to the client and copies
                        // headers and body into the cache as the chain produces them.
                        cacheHttpServletResponse
                        = new CacheHttpServletResponse(request, response, cache);
                        filterChain.doFilter(servletRequest, cacheHttpServletResponse);
                        // What the chain wrote and did not flush still sits in the cache's copy.
                        cacheHttpServletResponse.flushBuffer();
                    }
                    // Returning here skips the uncached chain call at the end, while the finally
                    // block still closes the streams and destroys the cache.
                    return;
                }
            }
        }
        catch (ServiceManagerException e) {
            // Setup failures end the request as ServletException; the finally block still runs,
            // but the chain is not called.
            throw new ServletException(e.getMessage(), e);
        }
        catch (ServicePropertyException e) {
            throw new ServletException(e.getMessage(), e);
        }
        catch (CacheException e) {
            // A CacheException is only logged; control leaves the try and reaches the plain chain
            // call below, so the request is still served uncached. A missing bundle or key leaves
            // message null, and the warning is still sent.
            String message = null;
            try {
                message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
                .getString("CacheFilter.FailedToChkCacheRule");
            }
            catch (MissingResourceException cannot) {}

            LogManager.getLogManager()
            .getLogAgent()
            .sendMessage(CacheFilter.class.getName(),
                         "WARNNING",
                         ServiceManager.LOG_HEAD + message,
                         e);
        }
        finally {
            // The cache is destroyed however the request ends, a failing chain or cache call too.
            if (cache != null)
                cache.destroy();
            // Close failures are logged rather than thrown, so a failing input stream does not
            // stop the output stream from being closed.
            if (in != null)
                try { in.close(); }
                catch (IOException e) {
                    String message = null;
                    try {
                        message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
                        .getString("CacheFilter.FailedToCloseInputStream");
                    }
                    catch (MissingResourceException cannot) {}

                    LogManager.getLogManager()
                    .getLogAgent()
                    .sendMessage(CacheFilter.class.getName(),
                                 "WARNNING",
                                 ServiceManager.LOG_HEAD + message,
                                 e);
                }
            if (out != null)
                try { out.close(); }
                catch (IOException e) {
                    String message = null;
                    try {
                        message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
                        .getString("CacheFilter.FailedToCloseOutputStream");
                    }
                    catch (MissingResourceException cannot) {}

                    LogManager.getLogManager()
                    .getLogAgent()
                    .sendMessage(CacheFilter.class.getName(),
                                 "WARNNING",
                                 ServiceManager.LOG_HEAD + message,
                                 e);
                }
        }

        // Reached only when no rule matched or a CacheException was caught.
        filterChain.doFilter(servletRequest, servletResponse);
    }

    /**
     *　キャッシュのフィルター処理を終了します。
     */
    public void destroy() {
        this.filterConfig = null;
    }
}
