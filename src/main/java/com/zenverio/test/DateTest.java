package com.zenverio.test;

import java.text.SimpleDateFormat;
import java.util.Random;

public class DateTest {
	
	public static void main(String[] args) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The result depends on the JVM default time zone.
		String yyyymmdd = dateFormat.format( 1471190400000L );
		System.out.println(yyyymmdd);
		
		
		int bound = 1;
		Random random = new Random();
		for(int i = 0; i < 100000; i++) {
			// With bound 1, nextInt returns only 0, so the loop never breaks and prints all 100000
			// times.
			int value = random.nextInt(bound);
			if(value != 0) {
				System.out.println("=======random====== " + value );
				break;
			}
			System.out.println("random: " + value );
		}
		
	}

}
