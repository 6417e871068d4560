/*
 * Shows the help response on screen. After any progress dialog is closed, a response code of 1020
 * with a non-empty payload is decoded as StationInfo. Its cityCode text then goes into the
 * helpCityname view.
 */
package com.nordalix.mybus;

import android.widget.TextView;

import com.nordalix.mybus.defines.StationInfo;

final class HelpResultRunnable implements Runnable {
   final HelpActivity activity;

    HelpResultRunnable(HelpActivity activity) {
        this.activity = activity;
    }
	
   @Override
	public final void run() {
           try {
           if ( activity.progressDialog != null ) {
              activity.progressDialog.dismiss();
              activity.progressDialog.dismiss();
              activity.progressDialog = null;
           }

         if ( activity.responseCode == 1020 ) {
              if ( activity.responseData == null || activity.responseData.length == 0 ) {
                 return;
              }
              StationInfo result = StationInfo.fromBytes(activity.responseData);
              final TextView cityname = (TextView)activity.findViewById(R.id.helpCityname);
              // CRLF pairs are turned into single newlines before the text is displayed.
              cityname.setText(result.getCityCode().replace("\r\n", "\n"));
         }
           } catch ( Exception ex ) {

           // Any failure while decoding or updating the view finishes the help activity.
           activity.finish();
           }
   }

}
