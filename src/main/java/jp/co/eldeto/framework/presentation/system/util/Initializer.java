/*
 * Holds one initialized flag; because it is volatile, a value written by one thread is visible to
 * threads that read it afterward.
 */
package jp.co.eldeto.framework.presentation.system.util;

/**
 * 初期化済みかどうかを保持するフラグ。
 */
public class Initializer {
  /** 初期化済みフラグ */
  private volatile boolean initialized = false;

  /**
   * @return Initializedフラグ
   */
  public boolean isInitialized() {
    return initialized;
  }

  /**
   *
   * @param init Initializeするかどうか
   */
  public void setInitialized(boolean init) {
    this.initialized = init;
  }
}
