/*
 * Copies each byte written for a servlet response to two places: the client's ServletOutputStream
 * and a second stream that holds the cached copy. Each write, flush and close reaches the client
 * stream first. An IOException from the client stream propagates to the caller, while an exception
 * from the cache stream is caught and logged through writeLog, so a failing cache does not fail
 * the response.
 */
package jp.co.eldeto.framework.base.service;

import java.io.IOException;
import java.io.OutputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletOutputStream;

import jp.co.eldeto.framework.system.log.LogManager;

/**
 * キャッシュサーブレット出力ストリームクラス
 */
public class CacheServletOutputStream extends javax.servlet.ServletOutputStream{

// フィールド

	/** サーブレット出力ストリーム */
	private ServletOutputStream out;

	/** キャッシュ出力ストリーム */
	private OutputStream cache;



// メソッド
	/**
	 * インスタンスのプロパティを設定する。
	 * @param out サーブレット出力ストリーム
	 * @param cache キャッシュ期間に取得したデータを保持する出力ストリーム
	 */
	public CacheServletOutputStream(ServletOutputStream out, OutputStream cache) {
		this.setServletOutputStream(out);
		this.setCache(cache);
	}

	/**
	 * サーブレット出力ストリームを設定する。
	 * @param out サーブレット出力ストリーム
	 */
	private void setServletOutputStream(ServletOutputStream out){
		this.out = out;
	}

	/**
	 * サーブレット出力ストリームを返す。
	 * @return サーブレット出力ストリーム
	 */
	private ServletOutputStream getServletOutputStream(){
		return this.out;
	}

	/**
	 * キャッシュ出力ストリームを設定する。
	 * @param cache キャッシュ出力ストリーム
	 */
	private void setCache(OutputStream cache){
		this.cache = cache;
	}

	/**
	 * キャッシュ出力ストリームを返す。
	 * @return キャッシュ出力ストリーム
	 */
	private OutputStream getCache(){
		return this.cache;
	}

//**********************************************************************************************
	/**
	 *  ログを出力する
	 *
	 * @param       String key メッセージキー
	 * @param       Exception e 例外インスタンス
	 */
	//***********************************************************************************************
	private void writeLog(String key, Exception e){
		String message = null;
		try {
			// If the key is absent, the lookup failure is swallowed and message stays null, so the
			// logged text becomes LOG_HEAD followed by the word null.
			message = ResourceBundle.getBundle("jp.co.eldeto.framework.base.service.i18n").getString(key);
		} catch (MissingResourceException ex) {}

		LogManager.getLogManager().getLogAgent().sendMessage(
			CacheWriter.class.getName(),
			"WARNNING",
			ServiceManager.LOG_HEAD + message,
			e
			);
	}



	/**
	 * The client stream is closed first. Its IOException propagates after the cache is closed too,
	 * while cache failures are only logged.
	 */
	public void close() throws IOException {
		try {
			this.getServletOutputStream().close();
		} finally {
			try {
				this.getCache().close();
			} catch (Exception e) {
				this.writeLog("CacheWriter.FailedToWritingCache",e);
			}
		}
	}

	public void flush() throws IOException {
		// The client stream is flushed first; if it throws, the IOException leaves the method and
		// the cache stream is not flushed.
		this.getServletOutputStream().flush();
		try {
			this.getCache().flush();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}

	}

	public void write(byte[] b, int off, int len) throws IOException {
		// A client write failure propagates before the cache is touched, so the cache never gets
		// bytes that the client write rejected. A cache failure after a successful client write is
		// only logged, and the cached copy then lacks those bytes.
		this.getServletOutputStream().write(b, off, len);
		try {
			this.getCache().write(b, off, len);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void write(byte[] b) throws IOException {
		this.getServletOutputStream().write(b);
		try {
			this.getCache().write(b);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}

	}

	public void write(int b) throws IOException {
		this.getServletOutputStream().write(b);
       try {
			this.getCache().write(b);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}
}
