/*
 * Adds configurable batch sizing and chunked loading of full business objects on top of the
 * platform's BusinessDataServiceHelper. batchLoad removes duplicate ids, loads each chunk with an
 * "in" filter on the key field and gathers all loaded objects into one array.
 */
package kd.imc.bdm.common.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.bdm.common.util.ImcConfigUtil;

import org.apache.commons.lang.StringUtils;

public class ImcBusinessDataServiceHelper extends BusinessDataServiceHelper {


	public static int getSingleSize(){
		// The size comes from ImcConfigUtil under batch_query / single_size; a blank or unparsable
		// value keeps the default, so "abc" gives 100 and "250" gives 250.
		String singleSizeStr = ImcConfigUtil.getValue("batch_query", "single_size");
		int singleSize=100;
		try {
			if (StringUtils.isNotBlank(singleSizeStr)) {
				singleSize = Integer.parseInt(singleSizeStr);
			}
		}catch (Exception exception){
			// 配置无法解析时使用默认值
		}
			return singleSize;
	}


	public static <T> DynamicObject[] batchLoad(String entityName, String selectFields, String idKey, List<T> ids) {
		return batchLoad(entityName, selectFields,999, idKey, ids);
	}

	public static <T> DynamicObject[] batchLoad(String entityName, String selectFields, int groupSize, String idKey, List<T> ids) {

		if (ids == null || ids.isEmpty()) {
			return new DynamicObject[0];
		}
		// Duplicates are dropped before batching, so ids [1, 1, 2] are queried as [1, 2], and each
		// object is loaded once.
		List<T> distinctIdList = ids.stream().distinct().collect(Collectors.toList());
		List<DynamicObject> result = new ArrayList<>(distinctIdList.size());
		CollectionBatchProcessor.processInBatches(distinctIdList, groupSize, idList -> {
			DynamicObject[] loaded = BusinessDataServiceHelper.load(entityName, selectFields, new QFilter(idKey, "in", idList).toArray());
			// Chunks that load nothing are skipped, so the result holds only loaded objects; an
			// empty or null id list returns an empty array earlier.
			if (loaded != null && loaded.length > 0) {
				Collections.addAll(result, loaded);
			}
		});
		return result.toArray(new DynamicObject[0]);
	}


}
