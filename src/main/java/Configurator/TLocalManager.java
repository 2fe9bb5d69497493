package Configurator;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Gives the locale of the language and country chosen in Config, and the bundles in that locale.
 */
public class TLocalManager {

	public static Locale getStaticLocale() {
		return new Locale(Config.getLanguage(), Config.getCountry());
	}

	/**
	 * No fallback to the machine's own locale: a locale with no bundle of its own gets the base
	 * bundle, which is English.
	 */
	public static ResourceBundle getStaticBundle(String baseName) {
		return ResourceBundle.getBundle(baseName, getStaticLocale(),
			ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
	}
}
