/*
 * Checks start-up wiring only: it finds the home directory from the OS, configures logging and the
 * config file name, logs both values and returns.
 */
package com.zenverio.test;

import com.zenverio.UmeTripServer;
import com.zenverio.util.Globals;
import com.zenverio.util.Log4jInitializer;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyServerPoolTest {
	
	public static void main(String[] args) {
		try {
		
			String osName = System.getProperties().getProperty("os.name");
			String directory = null;
			// On anything but Windows or Mac the home is the parent of the working directory.
			if ( osName.indexOf("Window") < 0 && osName.indexOf("Mac") < 0 ) {
				directory = new File( System.getProperty("user.dir") ).getParent();
			} else {
				directory =  System.getProperty("user.dir");
			}
			// Logging must be configured before the logger below is created.
			Log4jInitializer.configureAndWatch(directory, "log4j.xml", 30000L);
			Globals.setHomeDirectory( directory );
			Globals.setConfigName("zenverio_umetrip.xml");
			
			Logger LOGGER = LoggerFactory.getLogger(UmeTripServer.class);
		
			
			
			LOGGER.info(String.format(" os name %s , app root directory %s", osName, directory));
			
			
			
		} catch(Exception e) {
			e.printStackTrace();
			// Any set-up failure prints the trace and exits with status 1.
			System.exit(1);
		}
	}
}
