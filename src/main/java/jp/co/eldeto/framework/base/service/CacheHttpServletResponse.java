/*
 * Wraps the client response so that the status, headers, locale, content type and body the chain
 * writes reach the client and are also recorded in a Cache. Each override calls the wrapped
 * response first and then the matching Cache method. The first CacheException or stream failure
 * sets the error flag, logs a warning and cancels the cache; from then on, calls reach only the
 * client. The body is teed through a CacheServletOutputStream or a CacheWriter, each built lazily
 * on the cache's OutputStream. sendError and sendRedirect cancel the cache instead of recording
 * anything.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import jp.co.eldeto.framework.system.log.LogManager;

/**
 * HttpServletResponseWrapperから継承し、キャッシュの為の拡張メソッドを定義したクラスです。
 */
public class CacheHttpServletResponse extends HttpServletResponseWrapper {
    private HttpServletRequest request;
    /**
     * The wrapped response; body streams are taken from it directly, so the cache-side copies wrap
     * the real client stream or writer.
     */
    private HttpServletResponse response;
    private Cache cache;
    /**
     * Created on the first getWriter or getOutputStream call and reused afterwards, so each
     * instance has at most one of each; flushBuffer flushes whichever exists.
     */
    private CacheWriter writer = null;
    private CacheServletOutputStream output = null;
    /**
     * Set to true on the first failed cache call and never reset in this class; while it is true,
     * every override skips the cache and touches only the client response.
     */
    private boolean error = false;

    /**
     * ｃｏｎｓｔｒｕｃｔｏｒ
     * @param request ServletRequest
     * @param response ServletResponse
     * @param cache キャッシュ
     */
    public CacheHttpServletResponse(HttpServletRequest request,
                                    HttpServletResponse response,
                                    Cache cache) {
        // Methods not overridden here go straight to the wrapped response through the wrapper.
        super(response);
        setServletRequest(request);
        setServletResponse(response);
        setCache(cache);
        setError(false);
    }

    private void setServletRequest (HttpServletRequest request) {
        this.request = request;
    }
    private HttpServletRequest getServletRequest () {
        return (this.request);
    }

    private void setServletResponse (HttpServletResponse response) {
        this.response = response;
    }
    private HttpServletResponse getServletResponse () {
        return (this.response);
    }

    private void setCache (Cache cache) {
        this.cache = cache;
    }
    private Cache getCache() {
        return (this.cache);
    }

    private boolean isError() {
        return (this.error);
    }
    private void setError(boolean error) {
        this.error = error;
    }

    /**
     * Flushes the cache's copy of the writer or stream together with the client's.
     */
    public void flushBuffer() throws IOException {
        if (writer != null) writer.flush();
        if (output != null) output.flush();
        super.flushBuffer();
    }

    /**
     * Looks up the text by key in the package bundle and sends it as a warning with the exception;
     * a missing bundle or key leaves message null, and the warning still goes out.
     */
    private void writeLog(String key, Exception e){
        String message = null;
        try {
            message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n")
            .getString(key);
        }
        catch(MissingResourceException cannot){}
        
        LogManager.getLogManager()
        .getLogAgent()
        .sendMessage(CacheHttpServletResponse.class.getName(),
                     "WARNNING",
                     ServiceManager.LOG_HEAD + message,
                     e);
    }

    public ServletOutputStream getOutputStream() throws IOException {
        // The client stream is fetched first and outside the try, so a refusal by the container,
        // such as getWriter having been called already, propagates unchanged rather than disabling
        // the cache.
        ServletOutputStream servletOutput = getServletResponse().getOutputStream();
        
        // After a cache failure the raw client stream is returned, so later output is no longer
        // copied.
        if(isError()) return (servletOutput);
        
        try {
            if (output == null) {
                // Built only once; a failure in the cache's getOutputStream, checked or unchecked,
                // is caught below because the catch takes any Exception.
                output = new CacheServletOutputStream(servletOutput, getCache().getOutputStream());
            }
            return (output);
        } catch (Exception e) {
            // The error is marked before cancel, so every later call stays away from the cache
            // even if cancel itself fails; the client stream is still returned so the chain can
            // keep writing.
            setError(true);
            writeLog("CacheHttpServletResponse.CannotCreateOutputStream",e);
            
            try{
                getCache().cancel();
            }catch(CacheException ex){
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
        return (servletOutput);
    }

    public PrintWriter getWriter() throws IOException {
        PrintWriter servletWriter = getServletResponse().getWriter();
        
        if(isError()) return (servletWriter);
        
        try {
            if (writer == null) {
                // The writer tees onto the cache's OutputStream, just as the byte stream does.
                writer = new CacheWriter(servletWriter, getCache().getOutputStream());
            }
            return (writer);
        } catch (Exception e) {
            setError(true);
            writeLog("CacheHttpServletResponse.CannotCreateOutputWriter",e);
            
            try{
                getCache().cancel();
            }catch(CacheException ex){
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
        return (servletWriter);
    }

    /**
     * Every header method has this shape: the client is updated first and unconditionally, then
     * the cache. For example, after one failed setHeader, a later setStatus(404) reaches only the
     * client.
     */
    public void setContentType(String type) {
        super.setContentType(type);
        try {
            if(isError()) return;
            getCache().setContentType(type);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setContentLength(int len){
        super.setContentLength(len);
        try {
            if(isError()) return;
            getCache().setContentLength(len);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setLocale(Locale loc){
        super.setLocale(loc);
        try {
            if(isError()) return;
            getCache().setLocale(loc);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    /**
     * add methods append to any existing value with the same name and set methods replace it; the
     * cache is sent the same kind of call as the client.
     */
    public void addDateHeader(String name, long date) {
        super.addDateHeader(name, date);
        if(isError()) return;
        try {
            getCache().addDateHeader(name, date);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void addHeader(String name, String value) {
        super.addHeader(name, value);
        if(isError()) return;
        try {
            getCache().addHeader(name, value);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void addIntHeader(String name, int value) {
        super.addIntHeader(name, value);
        if(isError()) return;
        try {
            getCache().addIntHeader(name, value);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    /**
     * The error response goes to the client and the cache is cancelled, which by the Cache
     * contract ends body and header generation; the flag is set only when that cancel fails.
     */
    public void sendError(int sc, String msg) throws java.io.IOException {
        super.sendError(sc, msg);
        if(isError()) return;
        try {
            getCache().cancel();
        } catch (CacheException ex) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            
        }
    }

    public void sendError(int sc) throws java.io.IOException {
        super.sendError(sc);
        if(isError()) return;
        try {
            getCache().cancel();
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCancel",e);
        }
    }

    /**
     * Redirects cancel the cache in the same way as sendError.
     */
    public void sendRedirect(String location) throws java.io.IOException {
        super.sendRedirect(location);
        if(isError()) return;
        try {
            getCache().cancel();
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCancel",e);
        }
    }

    public void setDateHeader(String name, long date) {
        super.setDateHeader(name, date);
        if(isError()) return;
        try {
            getCache().setDateHeader(name, date);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setHeader(String name, String value){
        super.setHeader(name, value);
        if(isError()) return;
        try {
            getCache().setHeader(name, value);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setIntHeader(String name, int value) {
        super.setIntHeader(name, value);
        if(isError()) return;
        try {
            getCache().setIntHeader(name, value);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setStatus(int sc){
        super.setStatus(sc);
        if(isError()) return;
        try {
            getCache().setStatus(sc);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    public void setStatus(int sc, String sm){
        super.setStatus(sc, sm);
        if(isError()) return;
        try {
            getCache().setStatus(sc, sm);
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    /**
     * Clears the client response and asks the cache to do the same; a failure is logged under the
     * same key as the header methods use.
     */
    public void reset(){
        super.reset();
        if(isError()) return;
        try {
            getCache().reset();
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }

    /**
     * By the Cache contract only the cached body buffer is cleared here; headers and status
     * already recorded stay.
     */
    public void resetBuffer(){
        super.resetBuffer();
        if(isError()) return;
        try {
            getCache().resetBuffer();
        } catch (CacheException e) {
            setError(true);
            writeLog("CacheHttpServletResponse.FailedToCreateResponseHeader",e);
            
            try {
                getCache().cancel();
            } catch (CacheException ex) {
                writeLog("CacheHttpServletResponse.FailedToCancel",ex);
            }
        }
    }
}
