/*
 * Gives one shared accessor for a resource bundle in its own package, and formats messages with
 * MessageFormat when arguments are given.
 */
package com.ibm.tk.rproxysvc.internal.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class TKRemoteProxyResources {

	public final static String BUNDLE_NAME = TKRemoteProxyResources.class.getPackage().getName()
			+ ".tkrproxy";

	public final static TKRemoteProxyResources INSTANCE = new TKRemoteProxyResources();

	private TKRemoteProxyResources() {
		super();
	}

	/**
	 * The bundle is loaded when the class initializes, so a missing bundle makes class
	 * initialization fail.
	 */
	private final static ResourceBundle BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public final static TKRemoteProxyResources getResources() {
		return INSTANCE;
	}

	public String getString(final String key, final Object... args) {
		String format = _string(key);
		// Without arguments the text is returned as stored, so MessageFormat does not process its
		// quotes and braces.
		if (args != null && args.length > 0)
			format = MessageFormat.format(format, args);
		return format;
	}

	private final String _string(final String key) {
		try {
			return BUNDLE.getString(key);
		} catch (final MissingResourceException mre) {
			// Return a marker containing the key instead of failing
			return ("missing-resource:BUNDLE_NAME:[" + key + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
