/*
 * Saves or updates dynamic objects in chunks of at most BATCH_UPDATE_SIZE by handing each chunk to
 * CollectionBatchProcessor, which calls back into this class's save or update per chunk. batchSave
 * gathers every chunk's results into one array in chunk order, while the list-based save and
 * update simply turn the list into an array for the parent helper.
 */
package kd.imc.bdm.common.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 分批保存服务
 *
 */
public class ImcSaveServiceHelper extends SaveServiceHelper {

    /**
     * Chunk size shared by batchSave and batchUpdate; 1,200 objects are handed over as chunks of
     * at most 500 each.
     */
    private static final int BATCH_UPDATE_SIZE = 500;

    public static Object[] batchSave(List<DynamicObject> dynamicObjects) {
        return batchSave(dynamicObjects.toArray(new DynamicObject[]{}));
    }


    public static  Object[] batchSave(DynamicObject[] dynamicObjects) {
        List<Object> dynamicObjectList = new ArrayList<>(dynamicObjects.length);
        // Results are appended as each chunk finishes, so the output keeps chunk order.
        CollectionBatchProcessor.processInBatches(dynamicObjects, BATCH_UPDATE_SIZE, dynamicObjectSubList -> {
            Object[] objects = save(dynamicObjectSubList);
            // A null or empty result from a chunk adds nothing, so the returned array can be
            // shorter than the input.
            if (objects != null && objects.length > 0) {
                Collections.addAll(dynamicObjectList, objects);
            }
        });
        return dynamicObjectList.toArray();
    }
    @SdkDeprecated
    public static Object save(DynamicObject dynamicObject) {
        // Wraps the single object in a one-element array and returns only the first entry of the
        // save result.
        Object[] save = save(new DynamicObject[]{dynamicObject});
        return save[0];
    }
    @SdkDeprecated
    public static Object[] save(List<DynamicObject> dynamicObjectList) {
        return SaveServiceHelper.save(dynamicObjectList.toArray(new DynamicObject[]{}));
    }
    @SdkDeprecated
    public static void update(List<DynamicObject> dynamicObjectList) {
        SaveServiceHelper.update(dynamicObjectList.toArray(new DynamicObject[]{}));
    }


    public static void batchUpdate(DynamicObject[] dynamicObjects) {
        // Unlike batchSave, nothing is returned or collected from the chunks.
        CollectionBatchProcessor.processInBatches(dynamicObjects, BATCH_UPDATE_SIZE, ImcSaveServiceHelper::update);
    }
}
