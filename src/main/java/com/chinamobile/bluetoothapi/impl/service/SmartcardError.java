/*
 * Carries an exception across a Parcel as two strings, the exception's class name and its message,
 * and rebuilds it on the receiving side. A sender fills it with set or the two-string constructor.
 * writeToParcel and readFromParcel keep the same field order. The receiver calls throwIfError,
 * which rebuilds the exception by reflection and throws it. An empty class name means there is no
 * error.
 */
package com.chinamobile.bluetoothapi.impl.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A <code>Parcelable</code> type used for marshalling exceptions
 * 
 * @see SmartcardException
 */

public class SmartcardError implements Parcelable {

    private String exceptionClass;
    private String message;

    /**
     * The Parcelable machinery uses this creator to build instances, and both overrides delegate
     * to the helper methods above them.
     */
    public static final Parcelable.Creator<SmartcardError> CREATOR
        = new Parcelable.Creator<SmartcardError>() {
        
        public SmartcardError newFromParcel(Parcel in) {
            return new SmartcardError(in);
        }
        
        public SmartcardError[] newArrayOf(int size) {
            return new SmartcardError[size];
        }

        @Override
        public SmartcardError createFromParcel(Parcel in) {
            return newFromParcel(in);
        }

        @Override
        public SmartcardError[] newArray(int size) {
            return newArrayOf(size);
        }
    };
    
    public SmartcardError() {
        exceptionClass = "";
        message = "";
    }

    SmartcardError(Parcel in) {
        readFromParcel(in);
    }
        
    public SmartcardError(String exceptionClass, String message) {
        this.exceptionClass = exceptionClass != null ? exceptionClass : "";
        this.message = message != null ? message : "";
    }    

    public void reset(){
    	exceptionClass = "";
    	message = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: class name first, then message.
     */
    public void readFromParcel(Parcel in) {
        exceptionClass = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(exceptionClass);
        out.writeString(message);
    }
    
    public void set(Class<?> exceptionClass, String message) {

        this.exceptionClass = exceptionClass != null ? 
                exceptionClass.getName() : "";
        this.message = message != null ? message : "";
    }
       
    /**
     * The message picks the constructor: an empty message uses the no-argument constructor,
     * otherwise the (String) constructor is used. Any reflection failure, such as an unknown class
     * or a missing constructor, is caught and gives null, which callers treat the same as no
     * error.
     */
    public Exception createException() {
        
        Exception result = null;
        
        try {
            if (exceptionClass.length() == 0) {
                result = null;
            } else if (message.length() == 0) {
                result = (Exception)Class.forName(exceptionClass).newInstance();
            } else {
                result = (Exception)(Class.forName(exceptionClass).getConstructor(String.class).newInstance(message));
            }
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * A SmartcardException or any unchecked exception is rethrown unchanged. Any other checked
     * exception is wrapped in RuntimeException, so the method only declares SmartcardException.
     */
    public void throwIfError() throws SmartcardException {
        
        Exception result = createException();
        
        if (result == null) {
            return;
        }
        if (result instanceof SmartcardException) {
            throw (SmartcardException)result;
        }
        if (result instanceof RuntimeException) {
            throw (RuntimeException)result;
        }
        
        throw new RuntimeException(result);
        
    }    
}
