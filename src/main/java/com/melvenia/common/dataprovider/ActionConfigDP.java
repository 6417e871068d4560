/*
 * Maps numeric action codes to the string names of those actions and builds the table lazily on
 * the first lookup.
 */
package com.melvenia.common.dataprovider;

import java.util.HashMap;
import java.util.Map;

/**
* <p>Title: ActionConfigDP</p>
* <p>Description: 操作类型的数据接口</p>
*
*/
public class ActionConfigDP {
	private static Map<Integer, String> actionMap = null;
	
	/**
	 * Codes that are not in the table, such as 2 or 6, give an empty string rather than null.
	 */
	public static String getActionMap(int action){
		String result = "";
		if(actionMap == null){
			// The second null check inside the lock stops two threads from both building the map.
			synchronized(ActionConfigDP.class){
				if(actionMap == null){
					actionMap = new HashMap<Integer, String>();
					
					actionMap.put(1, "downloaded_cont_del");
					actionMap.put(3, "down_load_submit");
					actionMap.put(4, "delete_downLoaded_opus");
					actionMap.put(5, "down_load_update");
					actionMap.put(8, "all_maintain_log_submit");
					actionMap.put(9, "quality_maintain_log_submit");
					actionMap.put(11, "update_recent_record");
				}
			}
		}
		
		if(actionMap.containsKey(action)){
			result = actionMap.get(action);
		}else{
			result = "";
		}
		
		return result;
	}
}
