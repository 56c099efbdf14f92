package com.zenverio.util;

import java.io.File;

import org.apache.log4j.xml.DOMConfigurator;

public class Log4jInitializer {

	/**
	 * Sets log4jHome, which the configuration's file paths use, then reads <home>/conf/<fileName>
	 * and reads it again whenever it changes, checking every delay ms.
	 */
	public static void configureAndWatch(String home, String fileName, long delay) {
		// Set before the file is read, so ${log4jHome} in log4j.xml resolves to the home
		// directory.
		System.setProperty("log4jHome", home);
		DOMConfigurator.configureAndWatch(home + File.separator + "conf" + File.separator + fileName, delay);
	}
}
