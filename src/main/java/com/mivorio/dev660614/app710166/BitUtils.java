/*
 * Tests mask 0x08: 12 (binary 1100) gives true, and 4 gives false.
 */
package com.mivorio.dev660614.app710166;

public final class BitUtils {
    public static boolean isBit3Set(int bits){
        return (bits & 0x08) != 0;
    }
}
