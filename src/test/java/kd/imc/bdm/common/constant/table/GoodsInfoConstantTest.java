/*
 * Checks that GoodsInfoConstant.getID builds a 12-digit id from the last six digits of the epoch
 * seconds followed by a shared counter that rises by one per call.
 */
package kd.imc.bdm.common.constant.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class GoodsInfoConstantTest {

    @Test
    void getIdJoinsTheSecondsAndTheSharedCounter() {
        String before = String.valueOf(System.currentTimeMillis() / 1000);
        String first = GoodsInfoConstant.getID();
        String second = GoodsInfoConstant.getID();
        String after = String.valueOf(System.currentTimeMillis() / 1000);
        assertTrue(first.matches("\\d{12}"), first);
        // Epoch seconds have 10 digits, so substring(4) keeps the last six (1234567890 gives
        // 567890); accepting either the before or the after value allows for a second boundary
        // between the calls.
        String seconds = first.substring(0, 6);
        assertTrue(seconds.equals(before.substring(4)) || seconds.equals(after.substring(4)));
        // The counter parts of two consecutive ids differ by exactly one.
        assertEquals(Long.parseLong(first.substring(6)) + 1, Long.parseLong(second.substring(6)));
        Set<String> ids = new HashSet<>();
        // 1000 calls in a row must give 1000 distinct ids.
        for (int i = 0; i < 1000; i++) {
            ids.add(GoodsInfoConstant.getID());
        }
        assertEquals(1000, ids.size());
    }
}
