/*
 * Reads and writes fields and calls methods by name through reflection, opening non-public members
 * with setAccessible. Lookups use getDeclaredField and getDeclaredMethod, so only members declared
 * on the exact class searched are found, not inherited ones. Failures are swallowed: the getters
 * and invokers return null, haveMethod returns false, and setFieldValue does nothing.
 */
package com.brinevik.android.help;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 运行时反射
 *
 */
public class ReflectUtil {
	
	/**
	 * 设置成员属性的值
	 * @param o	反射的对象
	 * @param fieldName 属性名
	 * @param v 属性值
	 */
	public static void setFieldValue(Object o, String fieldName, Object v) {
		// A null object or empty name returns without changes, and lookup or assignment errors are
		// ignored without logging.
		if (o == null || fieldName == null ||
				"".equals(fieldName)) {
			return;
		}
		Class<?> clazz = o.getClass();
		try {
			Field field = clazz.getDeclaredField(fieldName);
			if (!Modifier.isPublic(field.getModifiers())) {
				field.setAccessible(true);
			}
			field.set(o, v);
			
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 获取成员属性的值
	 * @param o	反射的对象
	 * @param fieldName 属性名
	 * @return 属性值
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getFieldValue(Object o, String fieldName, Class<T> returnClass) {
		if (o == null || fieldName == null ||
				"".equals(fieldName)) {
			return null;
		}
		// Searches the object's runtime class only; the overload that takes clazz reaches fields
		// declared in a superclass.
		Class<?> clazz = o.getClass();
		T result = null;
		try {
			Field field = clazz.getDeclaredField(fieldName);
			if (!Modifier.isPublic(field.getModifiers())) {
				field.setAccessible(true);
			}
			// The cast is unchecked and returnClass is never used, so a type mismatch shows up as
			// a ClassCastException at the caller's assignment, not here.
			result = (T) field.get(o);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	/**
	 * 获取成员属性的值
	 * @param o	反射的对象
	 * @param fieldName 属性名
	 * @return 属性值
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getFieldValue(Object o, Class<?> clazz, String fieldName, Class<T> returnClass) {
		if (o == null || fieldName == null ||
				"".equals(fieldName)) {
			return null;
		} 
		T result = null;
		try {
			// clazz is not null-checked; a null one throws NullPointerException, which the catch
			// logs before null is returned.
			Field field = clazz.getDeclaredField(fieldName);
			if (!Modifier.isPublic(field.getModifiers())) {
				field.setAccessible(true);
			}
			result = (T) field.get(o);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	
	/**
	 * 反射方法
	 * @param obj	反射的反对象
	 * @param clazz 方法所在类
	 * @param methodName	方法名
	 * @param args	参数值
	 * @return 方法返回对象
	 */
	public static Object invokeMethod(Object obj, Class<?> clazz, String methodName, Object... args) {
		
		int paramCount = 0;
		if (args != null) {
			paramCount = args.length;   
		}
		// Parameter types come from the runtime classes of the arguments, so they must match the
		// declared signature exactly. A null argument is looked up as Object, and a subclass
		// instance does not match a parameter declared as its supertype.
		Class<?>[] paramType = new Class<?>[paramCount];
		for (int i = 0; i < paramCount; i++) {
			paramType[i] = (args[i]==null)?
					Object.class
						:args[i].getClass();
			// Boolean arguments are mapped to primitive boolean so that methods declared with
			// boolean parameters are found. Other wrappers such as Integer stay boxed and will not
			// match int parameters.
			if (paramType[i] == Boolean.class) {
				paramType[i] = boolean.class;
			}
		}
		
		try {
			Method m = clazz.getDeclaredMethod(methodName, paramType);
			m.setAccessible(true);
			// An exception thrown inside the invoked method arrives as InvocationTargetException
			// and ends as a null return, the same result a void method gives.
			return m.invoke(obj, args);
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Object invokeMethod(Object obj, String methodName, Object... args) {
		
		int paramCount = 0;
		if (args != null) {
			paramCount = args.length;   
		}
		Class<?>[] paramType = new Class<?>[paramCount];
		// This overload has no Boolean-to-boolean mapping, so a method taking a boolean is not
		// found through it.
		for (int i = 0; i < paramCount; i++) {
			paramType[i] = (args[i]==null)?
					Object.class
						:args[i].getClass();
		}
		
		try {
			Method m = obj.getClass().getDeclaredMethod(methodName, paramType);
			if (!Modifier.isPublic(m.getModifiers())) {
				m.setAccessible(true);
			}
			return m.invoke(obj, args);
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 判断是否存在某方法
	 * @param clazz 方法所在类
	 * @param methodName	方法名
	 * @param paramType	参数类型
	 * @return 是否存在
	 */
	public static boolean haveMethod(Class<?> clazz, 
			String methodName, Class<?>... paramType) {
		
		try {
			clazz.getDeclaredMethod(methodName, paramType);
			
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		} 
		
		return true;
	}
	
}
