/*
 * Tests EpgProgram's time rules on a programme running from 60000 to 120000 ms: isNow holds from
 * start up to, but not including, stop; isPast holds from stop on; and progressPercent is clamped.
 */
package com.selsavel.player.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that now-and-next and the OSD's progress bar read from a programme. */
public class EpgProgramTest {

    private final EpgProgram program = new EpgProgram("ch001", 60_000L, 120_000L, "News", null, null, null);

    @Test
    public void nowIsHalfOpenAndPastStartsAtStop() {
        assertFalse(program.isNow(59_999L));
        assertTrue(program.isNow(60_000L));
        assertTrue(program.isNow(119_999L));
        assertFalse(program.isNow(120_000L));
        assertTrue(program.isPast(120_000L));
        assertFalse(program.isPast(119_999L));
    }

    @Test
    public void progressStaysWithinZeroAndHundred() {
        assertEquals(0f, program.progressPercent(0L), 0f);
        // 75000 is 15000 ms into a 60000 ms programme, which gives 25%. At 0 and 500000 the raw
        // value falls outside 0–100 and is clamped, and 60000 ms counts as 1 minute.
        assertEquals(25f, program.progressPercent(75_000L), 0.001f);
        assertEquals(100f, program.progressPercent(500_000L), 0f);
        assertEquals(1, program.getDurationMinutes());
    }
}
