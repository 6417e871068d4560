/*
 * Two static addLog overloads: one keyed by a LogId and a LogAction with id and source strings,
 * the other by target id, target type, source and categories strings.
 */
package com.melvenia.common.log;

public class Logger {

	public static void addLog(LogId type, LogAction action, String id, String src) {
	}

	public static void addLog(String targetId,String targetType,String src,String categories){
	    
    }

}
