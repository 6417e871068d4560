package com.chinamobile.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.impl.BluetoothSEService;
import com.chinamobile.bluetoothapi.impl.SeServiceType;

import java.lang.reflect.Constructor;

/**
 * Creates ISEService instances by service type.
 *
 */
public class SEServiceFactory {

	/** Logging */
    private static final String TAG = "SEServiceFactory";

	/** The package of system libraries of smartcard service */
	private static final String PACKAGE_OF_SYSLIBS = "org.simalliance.openmobileapi.SEService";
	
	/**
	 * create instance for ISEService
	 * 
	 * @param service_type The service type
	 * @param context The context
	 * @param callback The callback
	 * 
	 * */
	@SuppressLint("NewApi")
	public static final ISEService newInstance(SeServiceType service_type, 
			Context context, 
			ISEService.CallBack callback)
	{
		// Stays null for unknown types or when the reflective load below fails, so callers must
		// check for null.
		ISEService result_bindable = null;
		
		switch (service_type) {
		case BLUETOOTH:
			result_bindable = new BluetoothSEService(context, callback);
			break;
			
		case ORIGINAL:
			try {
				// use the system library of smartcard service
				Class<?> service_class = Class.forName("com.chinamobile.bluetoothapi.a.c");
				
				Constructor<?> obj_constructor = 
						service_class.getConstructor(Context.class, 
								ISEService.CallBack.class);
				
				if (null != obj_constructor) {
					result_bindable = (ISEService)obj_constructor.newInstance(context, callback);
				}
				
			} catch (Exception e) {
				// Any reflection failure is only logged and null is returned.
				Log.d(TAG, "failed to init syslibs!", e);
			}
			break;

		default:
			break;
		}
		
		return result_bindable;
	}
}
