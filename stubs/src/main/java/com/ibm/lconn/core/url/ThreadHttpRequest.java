/*
 * Stand-in for the platform's binding of the current HTTP request to the thread that serves it,
 * which cannot be had outside the application server. The web layer calls set(), readers get().
 */
package com.ibm.lconn.core.url;

import javax.servlet.http.HttpServletRequest;

public final class ThreadHttpRequest {

  private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

  private ThreadHttpRequest() {
  }

  // ------------------------------------------------------------------------

  /**
   * @return the request bound to the current thread, or null when none is bound
   */
  public static HttpServletRequest get() {
    return REQUEST.get();
  }

  // ------------------------------------------------------------------------

  /**
   * Binds the request to the current thread; null unbinds it.
   */
  public static void set(HttpServletRequest request) {
    REQUEST.set(request);
  }

}
