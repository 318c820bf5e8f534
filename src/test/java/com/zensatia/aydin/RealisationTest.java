/*
 * Checks Realisation only through the DatesToCronConverter interface, using one instance per test.
 * Each test either compares convert's exact cron string, checks the text of getImplementationInfo,
 * or expects DatesToCronConvertException.
 */
package com.zensatia.aydin;

import com.brasaro.school.DatesToCronConvertException;
import com.brasaro.school.DatesToCronConverter;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RealisationTest {

    private final DatesToCronConverter converter = new Realisation();

    @Test
    void convertsDatesToCron() throws DatesToCronConvertException {
        // Seven half-hour steps from 09:00 to 12:00 on one day are expected as minute step 0/30
        // and hour range 9-12.
        assertEquals("0 0/30 9-12 24 1 MON", converter.convert(List.of(
                "2022-01-24T09:00:00", "2022-01-24T09:30:00", "2022-01-24T10:00:00", "2022-01-24T10:30:00",
                "2022-01-24T11:00:00", "2022-01-24T11:30:00", "2022-01-24T12:00:00")));
    }

    @Test
    void namesClassAndPackage() {
        String info = converter.getImplementationInfo();
        assertTrue(info.contains("Realisation"), info);
        assertTrue(info.contains("com.zensatia.aydin"), info);
    }

    @Test
    void rejectsListWithMalformedDate() {
        // Month 13 and a space in place of T each spoil one entry, and the whole list is expected
        // to fail.
        assertThrows(DatesToCronConvertException.class,
                () -> converter.convert(List.of("2022-01-24T09:00:00", "2022-13-24T09:00:00", "2022-01-26T09:00:00")));
        assertThrows(DatesToCronConvertException.class,
                () -> converter.convert(List.of("2022-01-24T09:00:00", "2022-01-25 09:00:00", "2022-01-26T09:00:00")));
    }

    @Test
    void rejectsListWithNoMajorityPattern() {
        // The hours and minutes vary with no shared step, so no cron string is expected, and the
        // empty list fails too.
        assertThrows(DatesToCronConvertException.class, () -> converter.convert(List.of(
                "2022-01-24T09:00:00", "2022-01-25T10:30:00", "2022-01-26T11:00:00", "2022-01-27T12:10:00")));
        assertThrows(DatesToCronConvertException.class, () -> converter.convert(List.of()));
    }

    @Test
    void dropsDateOffPattern() throws DatesToCronConvertException {
        // Three 09:00 dates on consecutive days set the pattern, so 14:27:05 is expected to be
        // dropped, with stars for day and weekday.
        assertEquals("0 0 9 * 1 *", converter.convert(List.of(
                "2022-01-24T09:00:00", "2022-01-25T09:00:00", "2022-01-26T09:00:00", "2022-01-26T14:27:05")));
    }

    @Test
    void writesEveryFieldThatDiffersAsStarAndSingleDateInFull() throws DatesToCronConvertException {
        assertEquals("* 0 9 24 1 MON", converter.convert(List.of(
                "2022-01-24T09:00:10", "2022-01-24T09:00:11", "2022-01-24T09:00:12")));
        // A single date is expected to fill every field literally.
        assertEquals("30 15 8 23 1 SUN", converter.convert(List.of("2022-01-23T08:15:30")));
    }
}
