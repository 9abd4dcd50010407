/*
 * Checks that JunkCleaner.isWhitelisted matches a directory against whitelist entries: a listed
 * path counts as whitelisted and an unlisted sibling does not.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JunkCleanerTest {

    @Test
    public void onlyADirectoryOnTheWhitelistIsWhitelisted() {
        List<String> whitelist = Arrays.asList("/storage/a", "/storage/b");
        assertTrue(JunkCleaner.isWhitelisted(null, "/storage/b", whitelist, true));
        assertFalse(JunkCleaner.isWhitelisted(null, "/storage/c", whitelist, true));
    }
}
