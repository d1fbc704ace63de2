/*
 * Saves and loads single Serializable objects as private files in the app's file directory using
 * Java object streams. Both methods swallow failures: reads return null and writes return false. A
 * file that no longer matches its class is deleted on read so later reads start clean.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableStore {

	/**
	 * File names passed as fileName by callers of readObject and writeObject.
	 */
	public static String silentDownloadSource = "silent_download";
	public static String navigationSource = "MyNavigationSource";
	public static String toolboxSource = "ToolboxSource";
	
	/**
	 * Returns null when the file is absent or reading fails for any reason.
	 */
	public static Serializable readObject(String fileName, Context context) {
		Serializable object=null;
		if(fileExists(fileName, context)){
			FileInputStream fis=null;
			ObjectInputStream ois=null;
			try {
				fis = context.openFileInput(fileName);
				ois = new ObjectInputStream(fis);
				object = (Serializable)ois.readObject();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
				e.printStackTrace();
				// InvalidClassException means the stored class no longer matches the current one,
				// so deleting the file stops every later read from failing the same way.
				if(e instanceof InvalidClassException){
					//删除出错的缓存文件
					context.getFileStreamPath(fileName).delete();
				}
			} finally {
				// If opening failed, the streams are still null and close throws, which the empty
				// catches absorb.
				try {
					ois.close();
				} catch (Exception e) {}
				try {
					fis.close();
				} catch (Exception e) {}
			}
		}
		
		return object;
	}
	
	/**
	 * MODE_PRIVATE replaces any existing file. true is returned only after the object was written
	 * and flushed without an exception.
	 */
	public static boolean writeObject(Serializable object,String fileName,Context context){
		boolean success = false;
		FileOutputStream fos=null;
		ObjectOutputStream oos=null;
		try {
			fos = context.openFileOutput(fileName,Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {}
			try {
				fos.close();
			} catch (Exception e) {}
		}
		return success;
	}
	
	private static boolean fileExists(String fileName, Context context) {
		return context.getFileStreamPath(fileName).exists();
	}
	
}
