/*
 * Stand-in for the platform configuration framework's checked exception, which cannot be had
 * outside the application server.
 */
package com.ibm.ventura.internal.config.exception;

public class VenturaConfigException extends Exception {

  private static final long serialVersionUID = 4162364787436214651L;

  public VenturaConfigException(String message) {
    super(message);
  }

}
