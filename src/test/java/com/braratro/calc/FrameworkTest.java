package com.braratro.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FragmentHost;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	// The notepad's change-case menu: Title Case and Sentence case.
	@Test
	public void textCases() {
		assertEquals("Two Words. Here", FragmentHost.convertText("two WORDS. here", " "));
		assertEquals("Two words. Here", FragmentHost.convertText("two WORDS. here", ".!?"));
	}
}
