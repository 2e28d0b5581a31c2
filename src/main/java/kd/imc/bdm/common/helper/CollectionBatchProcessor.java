/*
 * Feeds a list or array to a consumer in consecutive chunks built by Guava's Lists.partition, 999
 * elements each by default. Every chunk except possibly the last is full, and an empty input never
 * calls the consumer.
 */
package kd.imc.bdm.common.helper;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class CollectionBatchProcessor {

    public static <T> void processInBatches(List<T> collection, Consumer<? super List<T>> action) {
        // 999 per batch: 2500 elements arrive as 999, 999 and 502.
        processInBatches(collection, 999, action);
    }

    public static <T> void processInBatches(T[] collection, int groupSize,
                                            Consumer<? super List<T>> action) {
        // Checked before the array is wrapped, so a null action fails even when the array is
        // empty.
        if (action == null) {
            throw new NullPointerException("Action cannot be null");
        }
        processInBatches(Arrays.asList(collection), groupSize, action);
    }

    public static <T> void processInBatches(List<T> collection, int groupSize,
                                            Consumer<? super List<T>> action) {
        if (action == null) {
            throw new NullPointerException("Action cannot be null");
        }

        // Partitions are views over the input list, and a group size below 1 makes partition throw
        // IllegalArgumentException.
        List<List<T>> groupList = Lists.partition(collection, groupSize);
        for (List<T> list : groupList) {
            action.accept(list);
        }
    }
}
