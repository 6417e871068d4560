/*
 * After each forwarded IAction call, this handler checks whether the method is named "action". If
 * so, it finds a LogMoveAction annotation and sends an OperatorLog message through MessageRoute.
 * That message carries the channel, the pages, the move action and a key read from the target. Any
 * page value left as NONE on the action falls back to the LogPage annotation of the class given to
 * the constructor. setChannel should be called before proxying; otherwise the channel id -1 is
 * looked up.
 */
package com.melvenia.android.proxy.log;

import com.melvenia.android.proxy.ActionInvocationHandler;
import com.melvenia.common.ChannelEnum;
import com.melvenia.message.MessageAction;
import com.melvenia.message.MessageFactory;
import com.melvenia.message.MessageRoute;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.IAction;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LogActionInvocationHanlder  extends ActionInvocationHandler<IAction>{

	/**
	 * Class whose LogPage annotation supplies the fallback page values; it may carry none.
	 */
	Class mClass = null;
	/**
	 * Stays -1 until setChannel is called, and is looked up through ChannelEnum.getChannelById on
	 * every log.
	 */
	private int mChannelId = -1;
	
	public LogActionInvocationHanlder(Class cls){
		
		mClass = cls;
	}

	public LogActionInvocationHanlder setChannel(int channelId) {
		mChannelId = channelId;
		return this;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, NoSuchFieldException,
			NoSuchMethodException, InvocationTargetException {
		
		// The target call runs first, so nothing is logged if it throws, and its result is
		// returned after logging.
		Object result =  super.invoke(proxy, method, args);

		PrintLog.i("llog", "invoke is begin");
		
		PrintLog.i("llog", "method.getName():"+method.getName());
		
		if(method.getName().equals("action")){
			
			PrintLog.i("llog", "method name is action");
			
			LogPage logPage = (LogPage)mClass.getAnnotation(LogPage.class);
			
	        LogMoveAction logMoveAction =null;  
	        
	        // If neither the target's class nor its superclass carries OperatorLogActionEnum, the
	        // annotation is read from the public method matching the invoked name and parameter
	        // types.
	        if(targetObject.getClass().getSuperclass().getAnnotation(OperatorLogActionEnum.class)==null && targetObject.getClass().getAnnotation(OperatorLogActionEnum.class)==null){
	            logMoveAction =targetObject.getClass().getMethod(  
	                    method.getName(),method.  
	                    getParameterTypes()).  
	                    getAnnotation(LogMoveAction.class);                  
	        }else {
	            	
            	PrintLog.i("llog", "targetObject.getClass().getName():"+targetObject.getClass().getName());
            	
            	Class cls =null;
            	
            	// A plain enum constant's class has Enum as its superclass, so its own class is
            	// the enum type. A constant with a body is a subclass, so its superclass is used.
            	// Either way cls is the enum type.
            	if(targetObject.getClass().getSuperclass()==Enum.class){
            		cls = targetObject.getClass();
            	}
            	else {
            		cls = targetObject.getClass().getSuperclass();
            	}
            	
            	PrintLog.i("llog", "targetObject.getClass().getSuperclass():"+targetObject.getClass().getSuperclass());
            	
            	PrintLog.i("llog", "cls:"+cls);
            	
            	PrintLog.i("llog", "targetObject.toString():"+targetObject.toString());
            	
            	cls.getDeclaredField(targetObject.toString());
            	
            	// Looks up the public field named by the target's toString. This only finds the
            	// constant's field while toString returns the constant's name; a missing field
            	// throws NoSuchFieldException out of invoke.
            	logMoveAction =cls.getField(targetObject.toString())  .getAnnotation(LogMoveAction .class);  
                  
            	
            
	        }    
	          
	        if(logMoveAction !=null) {
	        	
	        	String OperatorLogKey =null;
	        	
	        	// Scans the target class's public fields. If several carry OperatorLogKey, the
	        	// last one wins; if none does, the key stays null.
	        	Field[]fs =targetObject.getClass().getFields();    
	            for(int i=0;i <fs.length;i++){    
	                if(fs[i].isAnnotationPresent(OperatorLogKey.class)){    
	                    
	                    fs[i].setAccessible(true);  
	                    OperatorLogKey=fs[i].get((targetObject)).toString(); 
	                    
	                }    
	            }   
	
	        	
	        	if(logPage!=null){
	        		
	        		LogChannelFirstEnum firstPage = LogChannelFirstEnum.NONE;
	        		LogChannelSecondEnum secondPage = LogChannelSecondEnum.NONE;
	        		LogChannelEnum Channel =  LogChannelEnum.NONE;
	        		
	        		
		        	// Each of the three values comes from the action annotation unless it is NONE.
		        	// For example, FirstPage NONE on the action and HOME on the page sends HOME.
		        	if(logMoveAction.FirstPage()!=LogChannelFirstEnum.NONE ){
		        		firstPage = logMoveAction.FirstPage();
		        	}
		        	else {
		        		firstPage = logPage.FirstPage();
		        	}
		        	
		        	if(logMoveAction.SecondPage()!=LogChannelSecondEnum.NONE ){
		        		secondPage = logMoveAction.SecondPage();
		        	}
		        	else {
		        		secondPage = logPage.SecondPage();
		        	}
		        	
		        	if(logMoveAction.Channel() !=LogChannelEnum.NONE ){
		        		Channel = logMoveAction.Channel();
		        	}
		        	else {
		        		Channel = logPage.Channel();
		        	}
		        	

		 
		            MessageRoute.handleMessage(MessageFactory.createMessage(ChannelEnum.getChannelById(mChannelId), MessageAction.OperatorLog,  Channel, firstPage, secondPage,logMoveAction.moveAction(), OperatorLogKey));
		            
		            PrintLog.i("llog",ChannelEnum.getChannelById(mChannelId)+","+Channel+","+firstPage+","+secondPage+","+OperatorLogKey);
		            	          
	        	}
	        	else {
	        		
	            	// Without LogPage the action's values are sent as they are, NONE included, and
	            	// no second page is passed.
	            	MessageRoute.handleMessage(MessageFactory.createMessage(ChannelEnum.getChannelById(mChannelId), MessageAction.OperatorLog,  logMoveAction.Channel(), logMoveAction.FirstPage(),logMoveAction.moveAction(), OperatorLogKey));
	            	
	            	PrintLog.i("llog",ChannelEnum.getChannelById(mChannelId)+","+logMoveAction.FirstPage()+","+OperatorLogKey);
	        	}
	        	

	
	        } 
		}
		
		return result;
	}
}
