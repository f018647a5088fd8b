/*
 * Stand-in for the platform's JNDI helper, which cannot be had outside the application server.
 * It looks the name up through the default javax.naming.InitialContext.
 */
package com.ibm.lconn.jndi;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class JNDIHelper {

  private JNDIHelper() {
  }

  // ------------------------------------------------------------------------

  /**
   * Looks up jndiName in the default initial context. The caller and target component names are
   * accepted as the platform's helper takes them; this stand-in does not use them.
   */
  public static Object lookup(String callerComponent, String targetComponent, String jndiName) throws NamingException {
    InitialContext context = new InitialContext();
    try {
      return context.lookup(jndiName);
    } finally {
      context.close();
    }
  }

}
