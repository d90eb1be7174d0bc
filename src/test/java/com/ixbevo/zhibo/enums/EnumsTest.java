package com.ixbevo.zhibo.enums;

import static org.junit.Assert.*;

import org.junit.Test;

/** The code lookups the app dispatches on; each code finds its own constant, unknown codes none. */
public class EnumsTest {

    @Test
    public void lookups() {
        // Each code must map back to its own constant and count as valid.
        for (SocketEnum e : SocketEnum.values()) assertTrue(e == SocketEnum.getType(e.getType()) && SocketEnum.valid(e.getType()));
        for (TargetEnum e : TargetEnum.values()) assertTrue(e == TargetEnum.getType(e.getType()) && TargetEnum.valid(e.getType()));
        for (VideoStateEnum e : VideoStateEnum.values()) assertEquals(e, VideoStateEnum.getType(e.getType()));
        // These codes belong to no constant, so the lookups return null and valid returns false.
        assertNull(SocketEnum.getType(17));
        // SocketEnum.valid takes a byte.
        assertFalse(SocketEnum.valid((byte) 0));
        assertNull(TargetEnum.getType(13));
        assertFalse(TargetEnum.valid(0));
        assertNull(VideoStateEnum.getType(0));
    }
}
