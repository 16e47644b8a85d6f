/*
 * Checks AdvertPerference under Robolectric: configs saved by path and read back, a version that
 * starts as "0", and the rules for empty paths and versions. Each test saves through
 * saveAdertConfig and reads back through getAdvertConfig and getConfigVersion.
 */
package com.evvenix.advert.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J16: advert configs kept by path, with the config version. */
@RunWith(RobolectricTestRunner.class)
public class AdvertPerferenceTest {

    @Test
    public void savesConfigsAndVersion() {
        // Before any save the version reads "0" and an unknown path reads null, so this needs
        // empty storage.
        assertEquals("0", AdvertPerference.getConfigVersion());
        assertNull(AdvertPerference.getAdvertConfig("home/banner"));
        AdvertPerference.saveAdertConfig(configs("home/banner", "guide/img/card_1.png"), "3");
        assertEquals("guide/img/card_1.png", AdvertPerference.getAdvertConfig("home/banner"));
        assertEquals("3", AdvertPerference.getConfigVersion());
    }

    /** Empty paths are skipped; a null or empty version keeps the stored one. */
    @Test
    public void emptyPathAndVersionRules() {
        AdvertPerference.saveAdertConfig(configs("a", "1"), "5");
        // next holds an empty path plus an update for a; only the update should be kept.
        Map<String, String> next = configs("", "x");
        next.put("a", "2");
        AdvertPerference.saveAdertConfig(next, null);
        // A null version leaves the 5 from the first save.
        assertEquals("5", AdvertPerference.getConfigVersion());
        assertEquals("2", AdvertPerference.getAdvertConfig("a"));
        assertNull(AdvertPerference.getAdvertConfig(""));
        // An empty version keeps the 5 as well, but config b is still saved.
        AdvertPerference.saveAdertConfig(configs("b", "3"), "");
        assertEquals("5", AdvertPerference.getConfigVersion());
        assertEquals("3", AdvertPerference.getAdvertConfig("b"));
    }

    /**
     * Builds a mutable one-entry map, so a test can put more paths in it.
     */
    private static Map<String, String> configs(String path, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(path, value);
        return map;
    }
}
