/*
 * Boots the service: chooses the home directory, sets up logging and loads settings from its conf
 * folder, then starts the HTTP endpoint, the counting worker and the periodic feed reader, and
 * registers a shutdown hook. Settings must be loaded before anything reads a property, so the
 * order of the first steps matters. Any exception during startup prints its trace and exits with
 * status 1.
 */
package com.zenverio;

import com.zenverio.net.http.HttpServer;
import com.zenverio.query.DynamicIncrService;
import com.zenverio.query.UmeTripService;
import com.zenverio.util.Globals;
import com.zenverio.util.Log4jInitializer;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's start: reads flight dynamics from the increment feed, counts them per origin
 * airport and serves the counts over HTTP.
 */
public class UmeTripServer {

	private static HttpServer httpServer;
	private static UmeTripService umeTripService;
	
	public static void main(String[] args) {
		try {
			
			String osName = System.getProperties().getProperty("os.name");
			String directory = null;
			// On systems whose name contains neither "Window" nor "Mac", home is the parent of the
			// working directory; elsewhere it is the working directory itself.
			if ( osName.indexOf("Window") < 0 && osName.indexOf("Mac") < 0 ) {
				directory = new File( System.getProperty("user.dir") ).getParent();
			} else {
				directory = System.getProperty("user.dir");
			}
			
			Log4jInitializer.configureAndWatch(directory, "log4j.xml", 30000L);
			// This must come before setConfigName, which builds the path <home>/conf/<name> from
			// it.
			Globals.setHomeDirectory( directory );
			Globals.setConfigName("zenverio_umetrip.xml");
			
			Logger LOGGER = LoggerFactory.getLogger(UmeTripServer.class);
			LOGGER.info(String.format(" os name %s , app root directory %s", osName, directory));
			
			httpServer = new HttpServer();
			httpServer.startup( Globals.getIntProperty("http.port",  8080) );
			
			umeTripService = new UmeTripService();
			umeTripService.start();
			
			new DynamicIncrService().start();
			
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					httpServer.close();
					umeTripService.stop();
					LOGGER.info("close httpServer ....");
				}
			});
			
			System.out.println("==========================================================");
			System.out.println(" zenverio umetrip has been launched ");
			System.out.println("==========================================================");
		
		} catch (Exception e) {
			System.err.println("The application failed to initialize.");
			e.printStackTrace();
			System.exit(1);
		}
	}
}
