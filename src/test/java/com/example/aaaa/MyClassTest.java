/*
 * Checks that MyClass.isTraditional() follows the JVM default locale: true for zh_TW and zh_HK,
 * false for zh_CN and en_US.
 */
package com.example.aaaa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

	@Test
	public void isTraditionalOnlyForTaiwanAndHongKong() {
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.TAIWAN);
			assertTrue(MyClass.isTraditional());
			Locale.setDefault(new Locale("zh", "HK"));
			assertTrue(MyClass.isTraditional());
			Locale.setDefault(Locale.CHINA);
			assertFalse(MyClass.isTraditional());
			Locale.setDefault(Locale.US);
			assertFalse(MyClass.isTraditional());
		} finally {
			// The default locale is process-wide, so it is restored even when an assertion fails,
			// leaving later tests unaffected.
			Locale.setDefault(saved);
		}
	}
}
