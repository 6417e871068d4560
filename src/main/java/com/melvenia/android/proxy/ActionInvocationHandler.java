/*
 * Wraps an object in a JDK dynamic proxy that forwards each interface call to it unchanged, so
 * subclasses can add work around the call by overriding invoke. newProxy must run first, because
 * it stores the target that invoke calls.
 */
package com.melvenia.android.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActionInvocationHandler<T> implements InvocationHandler{

	protected T targetObject;
	
	public T newProxy(T obj){
		
		targetObject = obj;
		Class[] interfaces = targetObject.getClass().getInterfaces();
		// If the class itself declares no interfaces, the superclass's interfaces are used
		// instead. Only one level up is searched.
		if(interfaces.length == 0){
		    interfaces = targetObject.getClass().getSuperclass().getInterfaces();
		}
		return (T) Proxy.newProxyInstance(targetObject.getClass().getClassLoader(), interfaces, this);
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, NoSuchFieldException,
			NoSuchMethodException, InvocationTargetException {

		Object result = method.invoke(targetObject, args);
		
		return result;
		
	}
}
