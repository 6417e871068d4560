/*
 * Buffers LogNode entries of every type in one static Vector and ships them in batches of up to 20
 * of a single type, joined with "@@". AddLog uploads as soon as a type has 20 entries buffered.
 * The public startDataSynchronizationLocal uploads both known types on demand, and SaveList2DB
 * writes the remaining batches through CommandBiz. A batch is removed only when its upload or
 * insert returns true. The public methods hold the vector's lock while reading and removing.
 */
package com.melvenia.android.proxy.log;

import com.melvenia.android.dataSynchronization.DataSynchronizationBiz;
import com.melvenia.android.model.biz.CommandBiz;
import com.melvenia.common.FileManager;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.ActionConfigDP;
import com.brinevik.android.help.PrintLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Vector;

public class LogArrayList {

	private static Vector<LogNode> list = new Vector<LogNode>();


	
	public static void AddLog(LogNode node){
		
		synchronized (list) {
			list.add(node);
			PrintLog.i("AddLog", node.getNodeContent());
			int type = node.getNodeType();
			// This local shadows the field and holds at most the first 20 nodes of this type.
			ArrayList<LogNode> list = GetLogByType(type);
			// GetLogByType caps at 20, so once 20 or more nodes of a type are buffered, every
			// later add of that type retries the upload.
			if (list.size() == 20) {
				PrintLog.i("Synchronization", "定数");
				if (LogArrayList.startDataSynchronizationLocal(type, list)) {
					DelLogByType(type);
				}
			}
		}
		
	}
	
	public static void SaveList2DB(){
		
		synchronized (list) {
			
			if(list.size()==0)
			return ;
			
			// type counts from 0 in step with LogNodeEnum codes 0 and 1. With 45 type-0 nodes,
			// batches of 20, 20 and 5 are saved, and then an empty batch returns false.
			int type = 0;
			for(int i=0;i<LogNodeEnum.values().length;i++){
				while (SaveList2DBByType(type)) {
					DelLogByType(type);
				}
				type = type + 1;
			}
			// Nodes whose save returned false stay buffered.
		}
		
	}
	
	public static void startDataSynchronizationLocal(){
		
		synchronized (list) {
			
			PrintLog.i("Synchronization", "定时");
			
			//获取操作日志记录 
			int type = LogNodeEnum.OPERATION_LOG.toInt();
			ArrayList<LogNode> arraylist = LogArrayList.GetLogByType(type);
			if(LogArrayList.startDataSynchronizationLocal(type, arraylist)){
				DelLogByType(type);	
			}
			
			//获取质量指标记录
			type = LogNodeEnum.QUALITY_INDICATORS.toInt();
			arraylist = LogArrayList.GetLogByType(type);
			if(LogArrayList.startDataSynchronizationLocal(type, arraylist)){
				DelLogByType(type);	
			}		
		}
	}
	
	
	private static boolean startDataSynchronizationLocal(int type,ArrayList<LogNode> list){	
		// An empty batch returns false without building a request.
		if(list==null || list.size()==0)
			return false;
	
		DataSynchronizationBiz dataSynchronizationBiz = new DataSynchronizationBiz();
		String contents = "";
		for (LogNode node : list) {

			// Only the last node, matched by identity, gets no separator. For example, two nodes
			// give "a|V@@b|V".
			if (node == list.get(list.size() - 1))
				contents = contents + node.getNodeContent();
			else
				contents = contents + node.getNodeContent() + "@@";
		}		
		// The type's action code selects the URL from the action configuration.
		return dataSynchronizationBiz.Synchronization(ParamConfig.getUrl(ActionConfigDP.getActionMap(GetActionByType(type))), contents);		
	}
	
	private static ArrayList<LogNode> GetLogByType(int type){
		
		ArrayList<LogNode> arraylist= new ArrayList<LogNode>();
		
		// Iterates the shared vector directly, so callers must hold its lock.
		for(LogNode node : list){
			if(node.getNodeType()!=type)
				continue;
			else
			{
				arraylist.add(node);
				if(arraylist.size()==20)
					break;
			}
		}
		
		return arraylist;
	}
	
	
	/**
	 * Removes the same first-20 slice that was just sent. This relies on the lock keeping the
	 * buffer unchanged in between.
	 */
	private static void DelLogByType(int type){
		ArrayList<LogNode> arraylist = GetLogByType(type);
		if(arraylist!=null)
			list.removeAll(arraylist);
			
	}
	

	
	private static Boolean SaveList2DBByType(int type){
		ArrayList<LogNode> arraylist = GetLogByType(type);
		
		if(arraylist.size()==0)
			return false;
		
		String contents = "";
		for(LogNode node : arraylist){
			
			if(node==arraylist.get(arraylist.size()-1))
				contents = contents + node.getNodeContent();
			else
				contents = contents + node.getNodeContent() + "@@";
		}
		
		CommandBiz commandBiz = new CommandBiz();
			
		return commandBiz.insertCommandInfo(GetActionByType(type), 1, contents);
			
	}
	
	private static int GetActionByType(int type){
		
		int action = 0;
		
		// Type 0 maps to action 8, type 1 to action 9, and any other type to 0.
		switch (type) {
		case 0:
			action = 8;
			break;
		case 1:
			action = 9;
			break;

		default:
			action = 0;
			break;
		}
		
		return action;
	}
	
	
	/**
	 * Appends one batch of the given type to the file at FileManager.logTest, creating the file if
	 * needed.
	 */
	private static void SaveLog2FileByType(int type) throws IOException{
		
		File file = new File(FileManager.logTest);
		
		if(!file.exists())
			file.createNewFile();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");				
				
		ArrayList<LogNode> arraylist = GetLogByType(type);
		
		if(arraylist.size()==0)
			return ;
		String contents ="";
		for(int i=0;i<arraylist.size();i++){
			
			if(i==0)
				contents = arraylist.get(i).getNodeContent();
			else
				contents = contents +"@@"+ arraylist.get(i).getNodeContent();
		}
		
		// Seeks to the end so the batch is appended after earlier content.
		raf.seek(file.length());
		
		raf.write(contents.getBytes());
		
		raf.close();
	}
}
