/*
 * Checks through calls alone that flights are grouped by origin, that a repeated id counts once,
 * and that an airport never seen returns null rather than an empty set.
 */
package com.zenverio.query.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenverio.dto.Dynamic_05;

import org.junit.Test;

public class GrabStatsUtilTest {

	static Dynamic_05 flight(String id, String forg) {
		Dynamic_05 dynamic = new Dynamic_05();
		dynamic.setId(id);
		dynamic.setForg(forg);
		return dynamic;
	}

	@Test
	public void groupsByOriginAndCountsARepeatedIdOnce() {
		GrabStatsUtil.call( flight("1", "TSN") );
		GrabStatsUtil.call( flight("2", "TSN") );
		// This has the same id as the line before, so TSN stays at 2.
		GrabStatsUtil.call( flight("2", "TSN") );
		GrabStatsUtil.call( flight("3", "XIY") );

		assertEquals(2, GrabStatsUtil.getStatInfo("TSN").size());
		assertEquals(1, GrabStatsUtil.getStatInfo("XIY").size());
		assertNull(GrabStatsUtil.getStatInfo("HGH"));
	}
}
