/*
 * Keeps static settings for the whole process. setHomeDirectory must be called before
 * setConfigName, which loads the XML properties file and swaps it in whole; the getters read
 * whichever set is current.
 */
package com.zenverio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The home directory and the settings read from one file under its conf/.
 */
public class Globals {

	private static String homeDirectory;
	private static volatile Properties properties = new Properties();
	
	public static void setHomeDirectory(String directory) {
		homeDirectory = directory;
	}

	/**
	 * Loads <home>/conf/<name>, a java.util.Properties XML file.
	 */
	public static void setConfigName(String name) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream( new File(homeDirectory + File.separator + "conf", name) )) {
			props.loadFromXML(in);
		}
		// The new set replaces the old one only after a full load, so a failed load keeps the
		// previous settings and readers never see a half-filled set.
		properties = props;
	}

	public static int getIntProperty(String key, int defaultValue) {
		String value = properties.getProperty(key);
		// The value is trimmed; a non-numeric value throws NumberFormatException instead of
		// falling back to the default.
		return value == null ? defaultValue : Integer.parseInt( value.trim() );
	}

	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
