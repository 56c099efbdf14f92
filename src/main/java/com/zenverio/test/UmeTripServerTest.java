/*
 * Runs the HTTP server and UmeTripService against 400 generated flights: after setting the time
 * zone, logging and config, it starts the server, queues the fake flights on Constants.APT_Q,
 * starts the service, and registers a shutdown hook that closes both.
 */
package com.zenverio.test;

import com.zenverio.dto.Dynamic_05;
import com.zenverio.net.http.HttpServer;
import com.zenverio.query.UmeTripService;
import com.zenverio.util.Constants;
import com.zenverio.util.Globals;
import com.zenverio.util.Log4jInitializer;

import java.io.File;
import java.util.Random;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmeTripServerTest {

	private static HttpServer httpServer;
	private static UmeTripService umeTripService;
	
	public static void main(String[] args) {
		try {
			
			String osName = System.getProperties().getProperty("os.name");
			String directory = System.getProperties().getProperty("ZENVERIO_HOME");
			
			// Whatever ZENVERIO_HOME holds, the directory is then taken from the working
			// directory: its parent on anything but Windows or Mac.
			if ( osName.indexOf("Window") < 0 && osName.indexOf("Mac") < 0 ) {
				directory = new File( System.getProperty("user.dir") ).getParent();
			} else {
				directory =  System.getProperty("user.dir");
			}

			// The default zone is set before logging and data set-up, so times created afterwards
			// use GMT+8.
			TimeZone.setDefault( TimeZone.getTimeZone( "GMT+8" ) );
            System.setProperty("user.timezone", "Asia/Shanghai" );
            
            
			Log4jInitializer.configureAndWatch(directory, "log4j.xml", 30000L);
			Globals.setHomeDirectory( directory );
			Globals.setConfigName("zenverio.xml");
			
			Logger LOGGER = LoggerFactory.getLogger(UmeTripServerTest.class);
			LOGGER.info(String.format(" os name %s , app root directory %s", osName, directory));
			
			httpServer = new HttpServer();
			// The port comes from the "http.port" setting, 8080 when absent.
			httpServer.startup( Globals.getIntProperty("http.port",  8080) );
				
			Random random = new Random();
			
			int now = (int)(System.currentTimeMillis() / 1000);
			// Flight ids run 10000 to 10399 and numbers MU10 to MU1399; origins and destinations
			// pick one of 200 random codes, departure is now plus 0 to 999 s and arrival now plus
			// 7200 plus 0 to 999 s.
			for( int i = 0; i < 400; i++ ) {
				Dynamic_05 dynamic = new Dynamic_05();
				dynamic.setId( String.valueOf( 10000 + i) );
				
				String forg = ("PEK" + random.nextInt(200));
				String fdst = ("PVG" + random.nextInt(200));
				
				// Origins are added only while APTS holds fewer than 10 entries.
				if ( Constants.APTS.size() < 10) {
					Constants.APTS.add( forg );
				}
				
				dynamic.setForg(forg);
				dynamic.setFdst(fdst);
				dynamic.setFnum("MU1" + i);
				dynamic.setScheduled_deptime( now + ( (int)(Math.random() * 1000) ) );
				dynamic.setScheduled_arrtime( now + 7200 + ((int)(Math.random() * 1000)) );
				dynamic.setFlight_status_code(0);
				
				// Flights are queued before the service starts, so they are already waiting when
				// it begins.
				Constants.APT_Q.offer( dynamic );
			}
			
			umeTripService = new UmeTripService();
			umeTripService.start();
			
			// On JVM exit the hook closes the HTTP server first, then stops the service; errors
			// are printed, not rethrown.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					try {
						if (httpServer != null) {
							httpServer.close();
						}
						if ( umeTripService != null ) {
							umeTripService.stop();
						}
						
						LOGGER.info("close httpServer ....");
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			System.out.println("==========================================================");
			System.out.println(" zenverio umetrip has been launched ");
			System.out.println("==========================================================");
		
		} catch (Exception e) {
			// A start-up failure prints this message and the trace, then exits with status 1.
			System.err.println("The application failed to initialize.");
			e.printStackTrace();
			System.exit(1);
		}
	}
}
