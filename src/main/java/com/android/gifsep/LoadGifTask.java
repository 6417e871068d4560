/*
 * Runs in the background to delete old files in the editor's genGif folder and fetch the preview
 * image list. Back on the UI thread, it either signals the editor to continue or closes it. The
 * fetched list is written to editor.previewPics before onPostExecute reads the returned value.
 */
package com.android.gifsep;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.gifsep.api.ServerApi;
import com.android.gifsep.util.FileUtils;

import java.io.File;
import java.util.List;

final class LoadGifTask extends AsyncTask {
    final MMSEditorActivityLong editor;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        String as[];
        File afile[];
        String s;
        int i;
        as = (String[]) aobj;
        afile = (new File(FileUtils.getSubDir(editor, "genGif"))).listFiles();
        if (afile != null) {

	        for(i = 0; i < afile.length; i++) {
	        	// Only files whose names start with "t_" are deleted, and delete failures are
	        	// ignored.
	        	if(afile[i].getName().startsWith("t_")) {
	        		s = afile[i].getAbsolutePath();
	        	
		            if(s != null && s.trim().length() != 0) {
		                File file;
		                try {
		                    file = new File(s);
		                    if(file.exists()) {
		                        file.delete();
		                    }
		                } catch(Exception exception) { }
		                
		            }
	        	}
	        }
        }
        
        // The list is stored on the editor and also returned, so onPostExecute sees the same list.
        editor.previewPics = ServerApi.fetchImageList(editor, as[0]);

        return editor.previewPics;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    	List list;
        list = (List)obj;
        // A non-empty list sends message 103 to progressHandler. A null or empty list dismisses
        // the dialog, shows a toast and finishes the activity.
        if(list != null && list.size() > 0){
        	editor.progressHandler.sendEmptyMessage(103);
        }else {
        	editor.dismissSendDialog();
        	Toast.makeText(editor, "获取数据异常，请重试！", Toast.LENGTH_SHORT).show();
        	editor.finish();
        }
        super.onPostExecute(list);
    }

    LoadGifTask(MMSEditorActivityLong mMSEditorActivityLong) {
    	super();
        editor = mMSEditorActivityLong;
    }
}
