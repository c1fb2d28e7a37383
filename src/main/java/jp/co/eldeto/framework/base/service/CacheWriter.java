/*
 * Mirrors character output for the response into a cache. The client's PrintWriter is kept in a
 * field, while the inherited PrintWriter is built over the cache OutputStream, so every super call
 * lands in the cache. Each print, println, write, flush and close goes to the client writer first
 * and then to the cache, and any exception on the cache side is logged through writeLog and
 * swallowed. Cache writes use only base methods that write straight to the underlying writer, so
 * text reaches the client once.
 */
package jp.co.eldeto.framework.base.service;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.eldeto.framework.system.log.LogManager;

/**
 * キャッシュライタークラス
 */
 public class CacheWriter extends java.io.PrintWriter {

// フィールド

	/** プリントライター */
	private PrintWriter writer;

// メソッド
	/**
	 * インスタンスのプロパティを設定する。
	 * @param writer プリントライター
	 * @param cache キャッシュ期間に取得したデータを保持する出力ストリーム
	 */
	public CacheWriter(PrintWriter writer, OutputStream cache) {
		// PrintWriter(OutputStream) wraps the cache stream in a buffered writer that uses the
		// platform default charset and does not auto-flush, so cached text is encoded that way and
		// stays buffered until flush or close.
		super(cache);
		this.setPrintWriter(writer);
	}

	/**
	 * プリントライターを設定する。
	 * @param writer プリントライター
	 */
	private void setPrintWriter(PrintWriter writer){
		this.writer = writer;
	}

	/**
	 * プリントライターを返す。
	 * @return プリントライター
	 */
	private PrintWriter getPrintWriter(){
		return this.writer;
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
	 * キャッシュにだけ書き込む。基底の print・println・write(String)・write(char[]) はこのクラスの
	 * write を呼び直してクライアントにもう一度書くため、他のメソッドを呼ばない
	 * write(String, int, int) を使う。
	 */
	private void writeCache(String s) {
		super.write(s, 0, s.length());
	}

	/**
	 * Every print and println overload follows this pattern: the client gets the value first, then
	 * its String.valueOf form goes to the cache. PrintWriter records I/O errors in its error flag
	 * instead of throwing, so this catch only sees runtime exceptions.
	 */
	public void print(boolean b) {
		this.getPrintWriter().print(b);
		try {
			this.writeCache(String.valueOf(b));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(char c) {
		this.getPrintWriter().print(c);
		try {
			this.writeCache(String.valueOf(c));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(char[] c) {
		this.getPrintWriter().print(c);
		try {
			this.writeCache(String.valueOf(c));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(double d) {
		this.getPrintWriter().print(d);
		try {
			this.writeCache(String.valueOf(d));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(float f) {
		this.getPrintWriter().print(f);
		try {
			this.writeCache(String.valueOf(f));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(int i) {
		this.getPrintWriter().print(i);
		try {
			this.writeCache(String.valueOf(i));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(long l) {
		this.getPrintWriter().print(l);
		try {
			this.writeCache(String.valueOf(l));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(Object obj) {
		this.getPrintWriter().print(obj);
		try {
			this.writeCache(String.valueOf(obj));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void print(String s) {
		this.getPrintWriter().print(s);
		try {
			// String.valueOf turns a null s into "null", which matches what PrintWriter prints for
			// a null string and keeps writeCache from calling length on null.
			this.writeCache(String.valueOf(s));
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println() {
		this.getPrintWriter().println();
		try {
			// The base println writes the line separator straight to the underlying writer rather
			// than through this class's write methods, so the client does not get a second
			// newline.
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(boolean b) {
		this.getPrintWriter().println(b);
		try {
			this.writeCache(String.valueOf(b));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(char c) {
		this.getPrintWriter().println(c);
		try {
			this.writeCache(String.valueOf(c));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(char[] c) {
		this.getPrintWriter().println(c);
		try {
			this.writeCache(String.valueOf(c));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(double d) {
		this.getPrintWriter().println(d);
		try {
			this.writeCache(String.valueOf(d));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(float f) {
		this.getPrintWriter().println(f);
		try {
			this.writeCache(String.valueOf(f));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(int i) {
		this.getPrintWriter().println(i);
		try {
			this.writeCache(String.valueOf(i));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(long l) {
		this.getPrintWriter().println(l);
		try {
			this.writeCache(String.valueOf(l));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(Object obj) {
		this.getPrintWriter().println(obj);
		try {
			this.writeCache(String.valueOf(obj));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void println(String s) {
		this.getPrintWriter().println(s);
		try {
			this.writeCache(String.valueOf(s));
			super.println();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void write(char[] cbuf, int off, int len) {
		this.getPrintWriter().write(cbuf, off, len);
		try {
			// The base write(char[], int, int) writes directly to the underlying writer, so it
			// cannot loop back into this override.
			super.write(cbuf, off, len);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void write(char[] cbuf) {
		this.getPrintWriter().write(cbuf);
		try {
			// The base write(char[]) would call this class's write(char[], int, int) and send the
			// array to the client a second time, so the three-argument base form is used with the
			// full length instead.
			super.write(cbuf, 0, cbuf.length);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void write(int c) {
		this.getPrintWriter().write(c);
		try {
			super.write(c);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}

	}

	public void write(String str, int off, int len) {
		this.getPrintWriter().write(str, off, len);
		try {
			super.write(str, off, len);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}

	}

	public void write(String str) {
		this.getPrintWriter().write(str);
		try {
			// The base write(String) would dispatch back into write(String, int, int) here and
			// reach the client again, so the text goes through writeCache instead.
			this.writeCache(str);
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void close() {
		this.getPrintWriter().close();
		try {
			// Closing the base writer flushes its buffer into the cache stream and closes that
			// stream. If the client close throws a runtime exception, this line is not reached.
			super.close();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

	public void flush() {
		this.getPrintWriter().flush();
		try {
			// Needed because the base writer buffers; without this flush, cached text can lag
			// behind what the client has already received.
			super.flush();
		} catch (Exception e) {
			this.writeLog("CacheWriter.FailedToWritingCache",e);
		}
	}

}
