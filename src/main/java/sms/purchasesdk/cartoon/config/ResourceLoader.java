/*
 * Reads bundled XML config files from the classpath and returns each file as one string. The
 * lookup uses the class loader of the AppConfig context. The three public loaders differ only in
 * the file name they pass to readResourceFile. That method returns null when the file is missing
 * or a read fails, so callers must handle null.
 */
package sms.purchasesdk.cartoon.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;

public class ResourceLoader
{
    private static final String TAG = ResourceLoader.class.getSimpleName();

    public static String loadIapXml()
    {
        return readResourceFile("iap.xml", AppConfig.getContext());
    }

    private static String readResourceFile(String filename, Context context)
    {        
        String content = null;
        // The name is resolved by the class loader of the context's class, as a root-level
        // resource name.
        ClassLoader classLoader = context.getClass().getClassLoader();
        InputStream inStream = classLoader.getResourceAsStream(filename);
        if(inStream==null)
        {
            DebugLog.error(TAG, "failed to find resource file(" + filename + "}");
        }
        else
        {
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            try
            {
                // readLine strips line terminators, so the lines are joined with nothing between
                // them and a multi-line XML file comes back as one line.
                while (reader.ready())
                {
                    buffer.append(reader.readLine());
                }
                reader.close();
            }
            catch (IOException e)
            {
                DebugLog.error(TAG, "failed to read resource file(" + filename + ")");
                return content;
            }
            DebugLog.debug(TAG, "file content->" + buffer.toString());
            content = buffer.toString();
        }
        return content;
    }

    public static String loadTelXml()
    {
        return readResourceFile("iap_tel.xml", AppConfig.getContext());
    }

    public static String loadWoXml()
    {
        return readResourceFile("iap_wo.xml", AppConfig.getContext());
    }

}
