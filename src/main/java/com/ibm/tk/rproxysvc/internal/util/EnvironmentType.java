/*
 * Detects the hosting server once, at class initialization, from system properties; later changes
 * to those properties are not seen.
 */
package com.ibm.tk.rproxysvc.internal.util;

public enum EnvironmentType {
    WEBSPHERE, TOMCAT, OTHER;
    
    private static EnvironmentType environment;
    
    static {
        if ( System.getProperty( "was.install.root" ) != null ) {
            environment = WEBSPHERE;
        } else if ( System.getProperty( "catalina.home" ) != null ) {
            environment = TOMCAT;
        } else {
            environment = OTHER;
        }
    }
    
    public static final EnvironmentType getType() {
        return environment;
    }
    
    public static boolean isTestJseEnv() {
        // Both Tomcat and OTHER count as the test JSE case.
        return environment != WEBSPHERE;
    }
}
