/*
 * Runs two independent checks on the static Vh methods. The @After method calls Vh.si(null) after
 * every test, so a value passed in one test is never seen by the other, whatever order JUnit runs
 * them in.
 */
package com.view.helper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VhTest {

    @After
    public void clearTerminalId() {
        Vh.si(null);
    }

    @Test
    public void hiddenValuesStayEmptyAndAuthRefuses() {
        assertEquals("", Vh.c());
        assertEquals("", Vh.m());
        assertEquals("", Vh.i());
        assertArrayEquals(new String[]{"", "", ""}, Vh.r());
        assertFalse(Vh.hc() || Vh.hm() || Vh.hr());
        // verifyAuth is expected to refuse both a non-empty Base64-looking string and null.
        assertFalse(Vh.verifyAuth("Yemqp9+t6V8dAOnPpWJfYQ=="));
        assertFalse(Vh.verifyAuth(null));
    }

    @Test
    public void terminalIdIsTheOneSiSets() {
        Vh.si("TV-0001");
        assertEquals("TV-0001", Vh.i());
    }
}
