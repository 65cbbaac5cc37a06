/*
 * Checks that checkDeviceType maps screen qualifiers to a string name by smallest width and
 * orientation. The sw600dp square case shows that equal width and height counts as tablet
 * landscape.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryFunctionsTest {

	@Test
	public void deviceTypeFollowsSmallestWidthAndOrientation() {
		LibraryFunctions lib = new LibraryFunctions();
		String[][] cases = { { "sw411dp-w411dp-h731dp", "str_phportrait" }, { "sw411dp-w731dp-h411dp", "str_phlandscape" },
				{ "sw800dp-w800dp-h1280dp", "str_tabportrait" }, { "sw800dp-w1280dp-h800dp", "str_tablandscape" },
				{ "sw600dp-w600dp-h600dp", "str_tablandscape" } };
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			// The qualifier string is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], lib.checkDeviceType(RuntimeEnvironment.getApplication()));
		}
	}
}
