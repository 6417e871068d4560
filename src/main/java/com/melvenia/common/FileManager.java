/*
 * Lays out the app's folder tree on the first storage volume that StorageUtils reports, and
 * answers file queries against it. The static initializer runs checkSdcard, which fills every path
 * field once. It then runs createAppFolder, which creates the folders and empties Temp, Cache and
 * Comic, but only when no OLD_APP_FOLDER_NAME folder sits at that volume root. The getters return
 * those cached strings. getFilePath turns a FOLDER_* code and a file name into an existing full
 * path, and getDrawable, isFileExist and deleteFile build on it.
 */
package com.melvenia.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.StorageUtils;
import com.brinevik.android.utils.StorageUtils.StorageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class FileManager {
	/**
	 * Name of the app root folder under the first volume; every folder path below, including the
	 * outer-volume content path, is built with it.
	 */
	public static final String APP_FOLDER_NAME = "CMDM";
	
	/**
	 * If a folder with this name exists at the volume root, the static initializer skips
	 * createAppFolder, and renameAppFolder moves that folder to appFolderPath.
	 */
	public static final String OLD_APP_FOLDER_NAME = "brinevik";
	public static final String CONTENT_FOLDER_NAME = "Content";
	public static final String THUMB_FOLDER_NAME = "Thumb";
	public static final String WALLPAPER_FOLDER_NAME = "WallPaper";
	public static final String TEMP_FOLDER_NAME = "Temp";
	public static final String SETTING_FOLDER_NAME = "Setting";
	
	public static final String USER_ICON = "UserIcon";
	public static final String USER_ICON_TEMP = "UserIconTemp";
	public static final String CACHE_FOLDER_NAME = "Cache";
	public static final String COMIC_FOLDER_NAME = "Comic";
	
	public static final String ACTION_DATA_FOLDER_NAME = "data";
	public static final String LOG_FOLDER = "Log";
	public static final String IMG_THEME_NAME = "Img";
	public static final String LOTTERY_THEME_FOLDER = "lotteryTheme";
	public static final String LOTTERY_THEME_ZIP_FOLDER = "lotteryThemeZip";
	public static final String LOGIN_ACTION_DATA_NAME = "login.txt";
	public static final String NETWORK_TYPE_FILE_NAME = "networktype.txt";
	public static final String IS_WLAN_FILE_NAME = "iswlan.txt";
	public static final String VISIT_IMAGE_FLODER = ".VisitImage";
	public static final String DATA_CAHCE = ".dataCache";
	public static final String LOG_TEST_NAME = "logtest.txt";
	public static final String APN_FILE_NAME = "apn.txt";
	/**
	 * Folder codes for getFilePath; any other value makes getFilePath return null, and so makes
	 * getDrawable return null and isFileExist and deleteFile return false.
	 */
	public static final int FOLDER_APP = 0;
	public static final int FOLDER_CONTENT = 1;
	public static final int FOLDER_TEMP = 2;
	public static final int FOLDER_WALLPAPER = 3;
	public static final int FOLDER_THUMB = 4;
	public static final int FOLDER_CACHE = 5;
	public static final int FOLDER_COMIC = 6;
	
	public static final String TAG = "FileManager";
	/**
	 * Path fields keep these initial values (null, or "" for settingFolderPath, actionDataPath and
	 * imgTheme) when checkSdcard finds no storage volume; once set, each ends with a separator.
	 */
	private static String lotteryThemePath = null;
	private static String lotteryThemeZipPath = null;
	public  static String appFolderPath = null;
	private static String contentFolderPath = null;
	private static String thumbFolderPath = null;
	private static String wallpaperFolderPath = null;
	private static String tempFolderPath = null;
	private static String tempDesPath = null;
	private static String settingFolderPath = "";
	private static String cacheFolderPath = null;
	private static String comicFolderPath = null;
	private static String actionDataPath = "";
	private static String imgTheme = "";
	public static String userIconPath=null;
	public static String userIconPathTemp=null;
	public static String visitImage = null;
	public static String dataCachePath = null;
	public static String logTest = null;
	// 判断SDCARD是否存在
	private static boolean isSdcardExsit = false;
	/**
	 * Root of the first storage volume with a trailing separator; isExsit and renameAppFolder
	 * resolve folder names against it.
	 */
	private static String sdcardPath = null;
	/**
	 * Becomes true only when createAppFolder reaches its end without a SecurityException, so it
	 * stays false when the old folder made the initializer skip folder creation.
	 */
	private static boolean canSdcardReadWrite = false;
	/**
	 * Entry 0 is the base of every path; entry 1 is used only for the content folder when the
	 * download address preference is "outer".
	 */
	private static List<StorageInfo> mSDlist= null;
	//初始化SDCard路径
	static {
		// Must run first: isExsit and createAppFolder both read sdcardPath and the path fields
		// that this call assigns.
		checkSdcard();
		//旧目录不存在时创建应用目录
		if(!isExsit(OLD_APP_FOLDER_NAME)){
			createAppFolder();
		}
	}

	
	/**
	 * Checks the mount state of the primary external storage rather than mSDlist, updates the
	 * shared isSdcardExsit flag as a side effect, and returns the directory without a trailing
	 * separator, or "" when it is not mounted.
	 */
	public static String getSDCardPath() {
		isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (isSdcardExsit) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return "";
		}
	}
	
	/**
	 * 根据存储列表初始化各目录路径
	 */
	private static void checkSdcard() {
		mSDlist = StorageUtils.getStorageList();
		// With an empty list nothing below runs, so all paths keep their initial values.
		isSdcardExsit = !ListUtil.isEmpty(mSDlist);
				if (isSdcardExsit) {
					sdcardPath = mSDlist.get(0).path;
					// The separator is added so the concatenations below join cleanly:
					// "/mnt/sdcard" becomes "/mnt/sdcard/", and appFolderPath becomes
					// "/mnt/sdcard/" + APP_FOLDER_NAME + "/".
					if (!sdcardPath.endsWith(File.separator)) {
						sdcardPath += File.separator;
					}
				 appFolderPath = sdcardPath
						+ FileManager.APP_FOLDER_NAME
						+ File.separator;
				 contentFolderPath = appFolderPath
							+ FileManager.CONTENT_FOLDER_NAME + "/";
				 //判断内置sd卡优先还是外置SD卡优先
				 //先判断首选项里有没有手动设置
				 if(SharedPreferencesHelp.getDownLoadAddr()!=null && !SharedPreferencesHelp.getDownLoadAddr().equals("") 
						 && SharedPreferencesHelp.getDownLoadAddr().equals("outer") && mSDlist.size() > 1){
					 // Reached only when the saved download address is exactly "outer" and at
					 // least two volumes exist. Only the content folder moves to the second
					 // volume; every other folder stays on the first.
					 String sdCardPath = mSDlist.get(1).path.toString();
					 contentFolderPath = sdCardPath
						+ File.separator + FileManager.APP_FOLDER_NAME + "/"+ FileManager.CONTENT_FOLDER_NAME + "/";
				 }
				 // The user icon temp folder on the next line sits inside this folder.
				 userIconPath = appFolderPath + FileManager.USER_ICON + File.separator;
				 userIconPathTemp = appFolderPath + FileManager.USER_ICON + File.separator+ USER_ICON_TEMP + File.separator;
				 dataCachePath = appFolderPath + FileManager.DATA_CAHCE + File.separator;
				 thumbFolderPath = appFolderPath
							+ FileManager.THUMB_FOLDER_NAME + File.separator;
				 wallpaperFolderPath = appFolderPath
							+ FileManager.WALLPAPER_FOLDER_NAME + File.separator;
				 tempFolderPath = appFolderPath
							+ FileManager.TEMP_FOLDER_NAME + File.separator;
				 lotteryThemePath = appFolderPath
				 			+ FileManager.LOTTERY_THEME_FOLDER + File.separator;
				 lotteryThemeZipPath = appFolderPath
				 			+ FileManager.LOTTERY_THEME_ZIP_FOLDER + File.separator;
				 // Built from the same prefix as appFolderPath, so Setting and data end up inside
				 // the app folder as well.
				 settingFolderPath = sdcardPath
										+ FileManager.APP_FOLDER_NAME + File.separator
										+ FileManager.SETTING_FOLDER_NAME + File.separator;
				 actionDataPath = sdcardPath
										+ FileManager.APP_FOLDER_NAME + File.separator+FileManager.ACTION_DATA_FOLDER_NAME + File.separator;
				 cacheFolderPath = appFolderPath
						+ FileManager.CACHE_FOLDER_NAME + File.separator;
				 // Comic sits inside Cache, which matters for the cleanup order in
				 // createAppFolder.
				 comicFolderPath = cacheFolderPath
						+ FileManager.COMIC_FOLDER_NAME + File.separator;
				 imgTheme = appFolderPath + IMG_THEME_NAME + File.separator;
				 visitImage = sdcardPath + APP_FOLDER_NAME + File.separator + VISIT_IMAGE_FLODER + File.separator;
				 // logTest names a file directly at the volume root, not inside the app folder.
				 logTest = sdcardPath + LOG_TEST_NAME;
				}

	}

	//设置自定义sd卡路径
	public static void setContentFolderPath(String path){
		// Replaces the content folder for later getContentFolderPath and
		// getFilePath(FOLDER_CONTENT) calls; no separator is added, and getFilePath appends the
		// file name directly, so the path should end with one.
		contentFolderPath = path;
	}
	/**
	 * SDCARD文件夹是否存在
	 * 
	 * @return true/false
	 */
	private static boolean isExsit(String folder) {
		// Resolves the name against sdcardPath, the root of the first volume.
		File f = new File(sdcardPath + folder + File.separator);
		return f.isDirectory() && f.exists();
	}

	
	/**
	 * SDCARD指定文件夹是否存在
	 * 
	 * @return true/false
	 */
	public static boolean isFolderExist(String path, String folder) {
		// path is joined directly to folder, so it must end with a separator: isFolderExist("/a/",
		// "b") checks "/a/b/".
		File f = new File(path + folder + File.separator);
		return f.isDirectory() && f.exists();
	}

	/**
	 * 重命名旧版路径名为新的路径名CMDM
	 * 
	 */
	public static boolean renameAppFolder() {
		// flag becomes true once the old folder is found readable and writable; the result of
		// renameTo is not consulted.
		boolean flag = false;
		isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		// Uses the primary external storage mount state, while the source and target paths come
		// from the first volume in mSDlist.
		if (isSdcardExsit) {
			try {
				File file = new File(sdcardPath + OLD_APP_FOLDER_NAME
						+ File.separator);
				if (file.isDirectory() && file.exists() && file.canRead()
						&& file.canWrite()) {
					file.renameTo(new File(appFolderPath));
					flag = true;
				}
			} catch (SecurityException ex) {
				ex.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 创建app所需文件夹
	 */
	private static void createAppFolder() {
		try {
			// When no volume was found, nothing is created and canSdcardReadWrite stays false.
			if (isSdcardExsit) {
				File contentFolder = new File(contentFolderPath);
				if (!contentFolder.exists()) {
					contentFolder.mkdirs();
				}
				File thumbFolder = new File(thumbFolderPath);
				if (!thumbFolder.exists()) {
					thumbFolder.mkdirs();
				}
				File wallpaperFolder = new File(wallpaperFolderPath);
				if (!wallpaperFolder.exists()) {
					wallpaperFolder.mkdirs();
				}
				File tempFolder = new File(tempFolderPath);
				if (!tempFolder.exists()) {
					tempFolder.mkdirs();
				}else{
					 //app启动时清空缓存文件
					File[] files = tempFolder.listFiles();
					// Each run deletes the direct children of Temp; File.delete removes only files
					// and empty folders, so non-empty subfolders remain.
					for (File file : files) {
						file.delete();
					}
				}
				File cache = new File(cacheFolderPath);
				if (!cache.exists()) {
					cache.mkdirs();
				}else{
					// Cleaning Cache also tries to delete the Comic subfolder. If Comic was empty,
					// it is removed here and recreated just below; if not, the Comic branch
					// empties it.
					File[] files = cache.listFiles();
					for (File file : files) {
						file.delete();
					}
				}
				// exists() is checked after the Cache cleanup, so a Comic folder that was deleted
				// there takes the mkdirs branch.
				File comicFolder = new File(comicFolderPath);
				if(!comicFolder.exists()){
					comicFolder.mkdirs();
				}else{
					File[] files = comicFolder.listFiles();
					for(File file : files){
						file.delete();
					}
				}
				
				File actionDataFolder=new File(actionDataPath);
				if(!actionDataFolder.exists()){
					actionDataFolder.mkdirs();
				}
				File lotteryThemeFolder = new File(lotteryThemePath);
				if (!lotteryThemeFolder.exists()) {
					lotteryThemeFolder.mkdirs();
				}
				File lotteryThemeZipFolder = new File (lotteryThemeZipPath);
				if (!lotteryThemeZipFolder.exists()) {
					lotteryThemeZipFolder.mkdirs();
				}
				File imgFolder = new File(imgTheme);
				if (!imgFolder.exists()) {
					imgFolder.mkdirs();
				}
				File visitImageFolder = new File (visitImage);
				if (!visitImageFolder.exists()) {
					visitImageFolder.mkdirs();
				}
				File userIcon = new File(userIconPath);
				if(!userIcon.exists()){
					userIcon.mkdirs();
				}
				File userIconTemp  = new File(userIconPathTemp);
				if(!userIconTemp.exists()){
					userIconTemp.mkdirs();
				}
				File dataCache = new File(dataCachePath);
				if(!dataCache.exists()){
					dataCache.mkdirs();
				}
				// 保存SD卡可写状态
				canSdcardReadWrite = true;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}
	/**
	 * SDCard是否存在
	 * 
	 * @return true or false
	 */
	public static boolean isSdcardExsit() {
		// Re-reads the primary storage mount state on every call and stores it in the shared flag;
		// any exception counts as not mounted.
		try {
			isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());

		} catch (Exception e) {
			isSdcardExsit = false;
		}
		return isSdcardExsit;
	}
	
	/**
	 * Returns the flag from the static initializer; it does not re-check storage.
	 */
	public static boolean canSdcardReadWrite() {
		return canSdcardReadWrite;
	}

	/**
	 * 提取文件路径里的目录名
	 * 
	 * @return 相对目录fileBasePath
	 */
	public static String getFileBasePath(final String fullpath) {
		String fileBasePath = fullpath;
		int nDotIndex = fileBasePath.lastIndexOf('/');
		// Cuts after the last slash only when there is at least one character between the first
		// and last slash. "/a/b/c.txt" gives "/a/b/", while "/c.txt" (0+1 < 0 fails) and "a/c.txt"
		// (2 < 1 fails) come back unchanged.
		if ((fileBasePath.indexOf('/') + 1) < nDotIndex) {
			fileBasePath = fileBasePath.substring(0, nDotIndex + 1);
		}
		return fileBasePath;
	}

	/**
	 * 提取文件路径里的文件名fileName
	 */
	public static String getFileName(final String fullpath) {
		String fileName = "";
		if (fullpath == null || fullpath.length() == 0) {
			return fileName;
		}
		// Takes everything after the last slash: "/a/b.png" gives "b.png"; with no slash,
		// lastIndexOf is -1, so the whole string is returned.
		fileName = fullpath.substring(fullpath.lastIndexOf('/') + 1);
		return fileName;
		
	}
	
	
	/**
	 * 获取app文件夹根目录
	 * 
	 * @return sdcard/CMDM/
	 */
	public static String getAppFolderPath() {
		return appFolderPath;
	}

	/**
	 * 获取内容文件路径
	 * 
	 * @return sdcard/CMDM/Content/
	 */
	public static String getContentFolderPath() {
		// This may point at the second volume or at a path set through setContentFolderPath, not
		// necessarily under appFolderPath.
		return contentFolderPath;
	}

	/**
	 * 获取缩略图路径
	 * 
	 * @return sdcard/CMDM/Thumb/
	 */
	public static String getThumbFolderPath() {
		return thumbFolderPath;
	}

	/**
	 * 获取降级壁纸路径
	 * 
	 * @return sdcard/CMDM/WallPaper/
	 */
	public static String getWallpaperFolderPath() {
		return wallpaperFolderPath;
	}

	/**
	 * 获取SD卡Temp路径
	 * 
	 * @return sdcard/CMDM/Temp/
	 */
	public static String getTempFolderPath() {
		return tempFolderPath;
	}
	
	/**
	 * 获取Cache路径
	 * 
	 * @return sdcard/CMDM/Cache/
	 */
	public static String getCacheFolderPath() {
		return cacheFolderPath;
	}
	
	/**
	 * 获取Comic路径
	 * 
	 * @return sdcard/CMDM/Cache/Comic/
	 */
	public static String getComicFolderPath() {
		return comicFolderPath;
	}

	/**
	 * 获取SD卡Temp下目标路径
	 */
	public static String getTempDesPath() {
		return tempDesPath;
	}

	/**
	 * 从SD卡获取Drawable资源文件
	 * 
	 * @return Drawable 当Drawable不存在时，返回NULL
	 */
	public static Drawable getDrawable(final String fileName,
			final int folderType) {
		String path = null;
		Drawable drawable = null;
		// getFilePath returns null for a missing file or an unknown folder code, so decoding is
		// attempted only for an existing file.
		path = getFilePath(fileName, folderType);
		if (!TextUtils.isEmpty(path)) {
			drawable = Drawable.createFromPath(path);
		}
		return drawable;
	}
	
	/**
	 * 获取访问图像存储路径
	 * 
	 * @return 访问图像路径
	 */
	public static String getVisitImagePath(){
		return visitImage;
	}

	/**
	 * 获取指定名称的文件地址
	 * 
	 * @param fileName
	 * @param folderType
	 * @return 查询文件地址,如果文件不存在，返回NULL
	 */
	public static String getFilePath(final String fileName,
			final int folderType) {

		// Example: getFilePath("a.jpg", FOLDER_THUMB) returns thumbFolderPath + "a.jpg" if that
		// file exists, and null otherwise.
		String path = null;
		switch (folderType) {
		case FOLDER_APP:
			path = appFolderPath;
			break;
		case FOLDER_CONTENT:
			path = contentFolderPath;
			break;
		case FOLDER_TEMP:
			path = tempFolderPath;
			break;
		case FOLDER_WALLPAPER:
			path = wallpaperFolderPath;
			break;
		case FOLDER_THUMB:
			path = thumbFolderPath;
			break;
		case FOLDER_CACHE:
			path = cacheFolderPath;
			break;
		case FOLDER_COMIC:
			path = comicFolderPath;
			break;
		default:
			return null;
		}
		// Each folder path ends with a separator, so the name is appended directly.
		path = path + fileName;
		if (!isFileExist(path)) {
			path = null;
		}
		return path;
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isFileExist(final String filePath) {
		// Any exception, including a SecurityException, is logged and reported as false.
		try {
			File file = new File(filePath);
			return file.exists();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param filePath
	 * @param folderType
	 * @return
	 */
	public static boolean isFileExist(final String filePath,
			final int folderType) {
		try {
			// When getFilePath returns null, new File(null) throws a NullPointerException, which
			// the generic catch turns into false.
			File file = new File(getFilePath(filePath, folderType));
			return file.exists();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 */
	public static void CreateFolder(final String path) {
		try {
			File file = new File(path);
			// mkdirs also creates missing parents; its boolean result is not used.
			file.mkdirs();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 */
	public static void CreateFileFolder(final String path) {
		try {
			File file = new File(path);
			// Creates the parent folders of a file path so the file itself can be created; the
			// path must have a parent component, because only SecurityException is caught.
			file.getParentFile().mkdirs();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * 移动文件
	 */
	public static boolean moveFile(final String oldPath, final String newPath) {
		try {
			File oldfile = new File(oldPath);
			File newfile = new File(newPath);
			boolean result = false;
			// renameTo is tried only when the source exists; otherwise the result stays false.
			if(oldfile.exists())
				result = oldfile.renameTo(newfile);
			return result;
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		
		return false;
	}

	/**
	 * 删除全路径文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(final String filePath) {
		boolean value = false;
		try {
			File file = new File(filePath);
			value = file.delete();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * 从SD卡删除指定名称的文件
	 * 
	 * @param fileName
	 * @param folderType
	 * @return 如果文件不存在返回false，否则返回删除的结果
	 */
	public static boolean deleteFile(final String fileName,
			final int folderType) {

		try {
			// A missing file or an unknown folder code gives null here, so false is returned
			// without any delete attempt.
			final String filePath = getFilePath(fileName, folderType);
			if (filePath != null) {
				final File file = new File(filePath);
				return file.delete();
			} else {
				return false;
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * 删除相应的文件夹内所有文件（图片等）以及文件夹
	 * 
	 * @param folderPath
	 */
	public static boolean delFolder(final String folderPath) {
		boolean value = false;
		try {
			// The folder is emptied first because File.delete removes only empty directories. The
			// method returns true whenever no exception occurs; value is returned only from the
			// catch.
			cleanDirectory(folderPath);
			String filePath = folderPath.toString();
			final File myFilePath = new File(filePath);
			value = myFilePath.delete();

		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
		return true;
	}

	/**
	 * 删除指定目录里的文件，不包括自己
	 * 
	 * @param folderPath
	 */
	public static boolean cleanDirectory(final String folderPath) {
		boolean value = false;
		try {
			File folder = new File(folderPath);
			File[] files = folder.listFiles();
			// Deletes only direct children; subfolders that still hold files survive.
			for (File file : files) {
				file.delete();
			}
			value = true;
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Get the String of a file inside the raw folder
	 * 
	 * @param res
	 *            The resources object that contain the InputStream to get the
	 *            data from.
	 * @param id
	 *            The resource id to get data from. Should be inside the raw
	 *            folder of the application. No subfolders will be searched for
	 *            the resource.
	 * @return A String of the data contained in the specified resource.
	 * @throws Exception
	 *             if the resource can not be found or read.
	 */
	public static String getRawString(final Resources res, final int id)
			throws Exception {

		String result = null;
		InputStream stream = null;
		try {
			stream = res.openRawResource(id);
			// Sizes the buffer from available(), reads it with a single read call, and decodes
			// with the platform default charset.
			byte[] data = new byte[stream.available()];
			stream.read(data);
			result = new String(data);
		} catch (Exception e) {
			// Any failure, including a missing resource id, is rethrown wrapped with this message;
			// the stream is still closed in finally.
			throw new Exception("Problem while trying to read raw", e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * 获得InputStream对象
	 * 
	 * @return InputStream 当文件不存在时，或读取时出现异常时，返回NULL
	 */
	public static InputStream getFile(final String path) {

		InputStream inputStream = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			// On success the open stream is returned and the caller must close it; on any failure
			// the error is logged and null is returned.
			inputStream = new FileInputStream(path);
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception ex) {

			}
		}

		return inputStream;
	}

	/**
	 * 获得Stirng对象
	 * 
	 * @return String 当文件不存在时，或读取时出现异常时，返回NULL
	 */
	public static String getFileString(final String path) {

		InputStream inputStream = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			inputStream = new FileInputStream(path);
			// Reads in 1024-byte chunks until read returns -1, collects the bytes in memory, and
			// decodes them with the platform default charset.
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while (true) {
				bytesRead = inputStream.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				output.write(buffer, 0, bytesRead);
			}
			output.flush();
			return new String(output.toByteArray());
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				output.close();
				inputStream.close();
			} catch (Exception ex) {

			}
		}

		return null;
	}

	/**
	 * 获得手机内部存储空间
	 * 
	 * @return 以字节为单位的容量
	 */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Both factors are held in long before multiplying: 4096-byte blocks times 1,000,000
		// blocks gives 4,096,000,000 bytes.
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获得手机内部可用存储空间
	 * 
	 * @return 以字节为单位的容量
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();;
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 获取外部可用存储空间
	 * 
	 * @return 以字节为单位的容量
	 */
	public static long getAvailableExternalMemorySize() {
		long blockSize = 0;
		long availableBlocks = 0;
		// Refreshes the mount flag first; when storage is not mounted, both factors stay 0 and the
		// result is 0.
		isSdcardExsit = isSdcardExsit();
		if (isSdcardExsit) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}

		return blockSize * availableBlocks;
	}

	/**
	 * 获取外部空间的容量
	 * 
	 * @return 以字节为单位的容量
	 */
	public static long getTotalExternalMemorySize() {
		long blockSize = 0;
		long totalBlocks = 0;

		// Reads the cached flag without refreshing it; getExternalMemorySizeInfo calls the
		// available-size method first, which refreshes it.
		if (isSdcardExsit) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			totalBlocks = stat.getBlockCount();
		}

		return totalBlocks * blockSize;
	}

	/**
	 * 获取SD卡存储空间信息
	 * 
	 * @return 以M，G为单位的容量
	 */
	public static String getExternalMemorySizeInfo() {

		long availableExternalMemorySize = getAvailableExternalMemorySize();
		// Called after the available size so the cached mount flag is already current.
		long totalExternalMemorySize = getTotalExternalMemorySize();
		// Builds a Chinese label of remaining and total space, each formatted by getTxtBySize.
		String str = "存储空间：";
		str += "剩余" + getTxtBySize(availableExternalMemorySize) + "，";
		str += "总空间" + getTxtBySize(totalExternalMemorySize);

		return str;
	}

	
	/**
	 * Uses strict greater-than thresholds, so exactly 1024 bytes falls to the byte branch.
	 */
	public static String getTxtBySize(long byteNumber) {
		String txtString = "";
		final long MB = 1024 * 1024;
		final double GB = 1024.0 * 1024.0 * 1024.0;

		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2); // 设置精度

		if (byteNumber > GB) { // > G
			// Only the G branch divides in floating point and can show up to two decimals:
			// 1610612736 bytes gives "1.5G".
			txtString = df.format(byteNumber * 1.0 / GB) + "G";
		} else if (byteNumber > MB) { // > M
			// The M and K branches use long division before formatting, so fractions are lost:
			// 1536 bytes gives "1K".
			txtString = df.format(byteNumber / MB) + "M";
		} else if (byteNumber > 1024) { //
			txtString = df.format(byteNumber / 1024) + "K";
		} else {
			txtString = df.format(byteNumber) + "B";
		}

		return txtString;
	}

	/**
	 * 以KB或MB为单位产生文件大小的值
	 */
	public static String fileSize(long s) {
		
		
		String unit = "";
		
		// Uses >= thresholds with integer division: 500 gives "500" with no unit, 1536 gives
		// "1KB", and 5242880 gives "5MB". MB is the largest unit, so 3 GiB gives 3072 before
		// formatting.
		if (s >= 1024) {
			unit = "KB";
			s = s / 1024;
			if (s >= 1024) {
				unit = "MB";
				s = s / 1024;
			}
		}

		DecimalFormat df = new DecimalFormat();
		df.setGroupingSize(3);
		return df.format(s) + unit;
	}

	/**
	 * 用于获取setting路径
	 * 
	 * @return
	 */
	public static String getSettingFolderPath() {
		// Empty string rather than null when no storage volume was found.
		return settingFolderPath;
	}
	
	/**
	 * 用于获取action_data路径
	 * 
	 */
	public static String getActionDataPath() {
		return actionDataPath;
	}
	
	public static String getImgTheme () {
		return imgTheme;
	}
	
	public static String getLotteryTheme() {
		return lotteryThemePath;
	}
	
	public static String getLotteryThemeZip() {
		return lotteryThemeZipPath;
	}

}
