/*
 * Keeps a recorded service response in two files whose paths the subclass supplies: body bytes go
 * to the data file, and a serialized List of ServletResponseHeaderInfo goes to the header file.
 * While recording, each header notification appends one entry by reading the whole list, adding to
 * it and rewriting the file. reset and resetBuffer empty the data file, and reset also stores an
 * empty header list. On replay, setCachedHeader reapplies the stored calls in their recorded order
 * to getResponse(), and getInputStream opens the data file.
 */
package jp.co.eldeto.framework.base.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * ファイルキャッシュクラス
 * ファイルでサービスの結果を保持する。
 */
public abstract class FileCache extends SimpleCache {

	/**
	 * @return サービスのデータを保持するファイルのパスを返す。
	 */
	public abstract String getDataFilePath();

	/**
	 * @return サービスのヘッダーを保持するファイルのパスを返す。
	 */
	public abstract String getHeaderFilePath();


    /**
     * ヘッダキャッシュを設定する。
     */
	public void setCachedHeader() throws CacheException{
		// getHeaderCache returns an empty list when the header file does not exist, so replaying a
		// cache that never recorded headers applies nothing.
		Iterator iterator = getHeaderCache().iterator();
		while (iterator.hasNext()){
			ServletResponseHeaderInfo info = (ServletResponseHeaderInfo)iterator.next();
			String id = info.getMethdId();
			Object[] params = info.getParameters();


			// Parameter positions follow the order in which the recording methods below called
			// addParameter, for example name at index 0 and value at index 1. Recorded reset calls
			// are replayed in sequence too, and an id that matches no branch is skipped.
			if (id.equals(ServletResponseHeaderInfo.ADD_DATE_HEADER)){
				// The value is read through Number, so the call works whichever boxed numeric type
				// holds it; longValue or intValue then narrows it to what the response method
				// takes.
				Number num = (Number)params[1];
				((HttpServletResponse)this.getResponse()).addDateHeader((String)params[0], num.longValue());
			} else if (id.equals(ServletResponseHeaderInfo.ADD_HEADER)){
				((HttpServletResponse)this.getResponse()).addHeader(
					(String)params[0],
					(String)params[1]);
			} else if (id.equals(ServletResponseHeaderInfo.ADD_INT_HEADER)){
				Number num = (Number)params[1];
				((HttpServletResponse)this.getResponse()).addIntHeader((String)params[0], num.intValue());
			} else if (id.equals(ServletResponseHeaderInfo.SET_CONTENT_LENGTH)){
				Number num = (Number)params[0];
				((HttpServletResponse)this.getResponse()).setContentLength(num.intValue());
			} else if (id.equals(ServletResponseHeaderInfo.SET_CONTENT_TYPE)){
				((HttpServletResponse)this.getResponse()).setContentType((String)params[0]);
			} else if (id.equals(ServletResponseHeaderInfo.SET_DATE_HEADER)){
				Number num = (Number)params[1];
				((HttpServletResponse)this.getResponse()).setDateHeader((String)params[0], num.longValue());
			} else if (id.equals(ServletResponseHeaderInfo.SET_HEADER)){
				((HttpServletResponse)this.getResponse()).setHeader(
					(String)params[0],
					(String)params[1]);
			} else if (id.equals(ServletResponseHeaderInfo.SET_INT_HEADER)){
				Number num = (Number)params[1];
				((HttpServletResponse)this.getResponse()).setIntHeader((String)params[0], num.intValue());
			} else if (id.equals(ServletResponseHeaderInfo.SET_LOCALE)){
				((HttpServletResponse)this.getResponse()).setLocale((java.util.Locale)params[0]);
			} else if (id.equals(ServletResponseHeaderInfo.SET_STATUS)){
				Number num = (Number)params[0];
				((HttpServletResponse)this.getResponse()).setStatus(num.intValue());
			} else if (id.equals(ServletResponseHeaderInfo.SET_STATUS_2)){
				Number num = (Number)params[0];
				((HttpServletResponse)this.getResponse()).setStatus(num.intValue(),(String)params[1]);

		    //------------------------------
		    // HttpServletResponseの追加のメソッド
		    //------------------------------
		    } else if (id.equals(ServletResponseHeaderInfo.RESET)){
		        ((HttpServletResponse)this.getResponse()).reset();
		    } else if (id.equals(ServletResponseHeaderInfo.RESET_BUFFER)){
		        ((HttpServletResponse)this.getResponse()).resetBuffer();
		    }
		}
	}


	/**
	 * @return キャッシュを保持する出力バッファを返す。
	 * @exception CacheException サービス実行結果を保持する Cache の取得に失敗した場合
	 */
	public OutputStream getOutputStream() throws CacheException, IOException{

        // Missing parent directories are created before the file is opened, so the first recording
        // into a new location does not fail with FileNotFoundException.
        File outFile = new File(getDataFilePath());
        File dirFile = outFile.getParentFile();
        if(!dirFile.exists()) dirFile.mkdirs();

		// FileOutputStream truncates any existing data file, so each stream obtained here starts
		// the body from empty.
		return new FileOutputStream( getDataFilePath() );
	}

	/**
	 * @return キャッシュを保持する入力バッファを返す。
	 * @exception CacheException サービス実行結果を保持する Cache の取得に失敗した場合
	 */
	public InputStream getInputStream()  throws CacheException, IOException{
		// If no data file exists yet, FileInputStream throws FileNotFoundException, which reaches
		// the caller as an IOException.
		return new FileInputStream( getDataFilePath() );
	}


	/**
	 * HttpServletResponse.setContentType() 通知時のタイミングにキャッシュへ通知する。
	 * @param type ContentType 文字列
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setContentType(String type) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_CONTENT_TYPE);
		// The single parameter lands at index 0, which is the slot that setCachedHeader reads for
		// SET_CONTENT_TYPE. Each method below likewise records one entry that replay maps back to
		// the matching response call.
		info.addParameter(type);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setContentLength() 通知時のタイミングにキャッシュへ通知する。
	 * @param len ContentLength 値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setContentLength(int len) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_CONTENT_LENGTH);
		info.addParameter(len);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setLocale() 通知時のタイミングにキャッシュへ通知する。
	 * @param loc Locale インスタンス
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setLocale(java.util.Locale loc) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_LOCALE);
		info.addParameter(loc);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.addDateHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param date ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void addDateHeader(String name, long date) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.ADD_DATE_HEADER);
		// The name is added before the date so that they sit at params[0] and params[1], as
		// setCachedHeader expects.
		info.addParameter(name);
		info.addParameter(date);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.addHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param value ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void addHeader(String name, String value) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.ADD_HEADER);
		info.addParameter(name);
		info.addParameter(value);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.addIntHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param value ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void addIntHeader(String name, int value) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.ADD_INT_HEADER);
		info.addParameter(name);
		info.addParameter(value);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setDateHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param date ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setDateHeader(String name, long date) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_DATE_HEADER);
		info.addParameter(name);
		info.addParameter(date);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param value ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setHeader(String name, String value) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_HEADER);
		info.addParameter(name);
		info.addParameter(value);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setIntHeader() 通知時のタイミングにキャッシュへ通知する。
	 * @param name ヘッダの名前
	 * @param value ヘッダの値
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setIntHeader(String name, int value) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_INT_HEADER);
		info.addParameter(name);
		info.addParameter(value);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setStatus() 通知時のタイミングにキャッシュへ通知する。
	 * @param sc 状態コード
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setStatus(int sc) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_STATUS);
		info.addParameter(sc);
		writeHeaderCache(info);
	}

	/**
	 * HttpServletResponse.setStatus() 通知時のタイミングにキャッシュへ通知する。
	 * @param sc 状態コード
	 * @param sm 状態コードのメッセージ
	 * @exception CacheException キャッシュの書き込みに失敗した場合
	 */
	public void setStatus(int sc, String sm) throws CacheException{
		// ヘッダを設定する。
		ServletResponseHeaderInfo info = new ServletResponseHeaderInfo(ServletResponseHeaderInfo.SET_STATUS_2);
		info.addParameter(sc);
		info.addParameter(sm);
		writeHeaderCache(info);
	}

    /**
     * レスポンスバッファの内容をクリアし、レスポンスヘッダをクリアする。
     *
     * @exception CacheException キャッシュの書き込みに失敗した場合
     */

    public void reset() throws CacheException{
        // Headers are cleared first: the header file is rewritten with an empty list, and then the
        // data file is replaced with an empty one.
        clearHeaderCache();
        clearDataCache();
	}

    /**
     * レスポンスバッファの内容をクリアする。
     * レスポンスヘッダはクリアされない。
     *
     * @exception CacheException キャッシュの書き込みに失敗した場合
     */
	public void resetBuffer() throws CacheException{
	    clearDataCache();
	}

    /**
     * データキャッシュ領域をクリアする。
     *
     * @exception CacheException 削除・作成に失敗した場合
     */
    private void clearDataCache() throws CacheException{

		try {
		    File file = new File(getDataFilePath());
		    // Deleting and then creating the file leaves an empty data file in place, so a later
		    // getInputStream finds a file with no bytes.
		    file.delete();
		    file.createNewFile();
	    } catch (NullPointerException e) {
	        throw new CacheException(e.getMessage());
		} catch (SecurityException e) {
	        throw new CacheException(e.getMessage());
	    } catch (java.io.IOException e) {
	        throw new CacheException(e.getMessage());
		}

    }

    /**
     * ヘッダキャッシュ情報を追加する。
     * @param info 追加する情報
     * @exception CacheException 書き込みに失敗した場合
     */
    private synchronized void writeHeaderCache(ServletResponseHeaderInfo info) throws CacheException{
		// The whole list is read from the file, extended by one entry and written back. The method
		// is synchronized so that two calls on the same instance cannot interleave their read and
		// rewrite and lose an entry.
		List list = getHeaderCache();
		list.add(info);
		setHeaderCache(list);

    }

    /**
     * ヘッダキャッシュ情報を削除する。
     * (値の設定ではなく、新たに List インスタンスを設定しなおす。)
     *
     * @exception CacheException 書き込みに失敗した場合
     */
    private synchronized void clearHeaderCache() throws CacheException{
    	// An empty list is serialized rather than the file being deleted, so a later read returns
    	// an empty list through the normal path.
    	setHeaderCache(new ArrayList());
    }

    /**
     * ヘッダキャッシュ情報をファイルに保存する。
     */
    private void setHeaderCache(List list) throws CacheException{
		FileOutputStream fout = null ;
		ObjectOutputStream oout = null ;

		// ディレクトリを作成する。
		File outFile = new File( getHeaderFilePath() );
		File dirFile = outFile.getParentFile();
		if (!dirFile.isDirectory()) dirFile.mkdirs();

		// ファイルを取得する。
		try {
			// Opening the stream truncates the previous header file, so the list written below
			// replaces it completely.
			fout = new FileOutputStream( getHeaderFilePath() );

		} catch( java.io.FileNotFoundException e ) {
			throw new CacheException(e.getMessage(), e);

		}

		try {
			oout = new ObjectOutputStream(fout);

			// ObjectOutputStream にシリアライズする。
			oout.writeObject( list );
			// Closing the object stream flushes the serialized list and closes the underlying file
			// stream.
			oout.close();

		} catch (java.io.IOException e) {
			// The file stays open when the stream could not be made or written; close it here.
			try { fout.close(); } catch (java.io.IOException ex) {}
			throw new CacheException(e.getMessage(), e);
		}
    }

    /**
     * キャッシュされたヘッダ情報を復帰する。
     *
     * @return ResponseHeaderInfo のリスト
     * @exception CacheException 読み込みに失敗した場合
     */
    private List getHeaderCache() throws CacheException{
		Object obj = null;
		FileInputStream fin = null ;
		ObjectInputStream oin = null;

		try {
			// A missing header file is reported as FileNotFoundException, which the first catch
			// turns into an empty list, the starting state of a new cache. Any other read failure
			// becomes a CacheException.
			fin = new FileInputStream( getHeaderFilePath() );
			oin = new ObjectInputStream( fin );

			obj = oin.readObject();

		} catch (java.io.FileNotFoundException e) {
			return new ArrayList();

		} catch( java.io.StreamCorruptedException e ) {
			throw new CacheException(e.getMessage(), e);

		} catch( java.lang.ClassNotFoundException e ) {
			throw new CacheException(e.getMessage(), e);

		} catch( java.io.IOException e ) {
			throw new CacheException(e.getMessage(), e);

		} finally {
			// finally runs even on the early return for a missing file; in that case fin is still
			// null and nothing is closed.
			if ( fin != null ){
				try{
					fin.close();
				} catch ( Exception e ){}
			}
			if ( oin != null ){
				try{
					oin.close();
				} catch ( Exception e ){}
			}
		}

		// The file is expected to hold a List, and setHeaderCache writes nothing else into it.
		return (List)obj;
    }

}
