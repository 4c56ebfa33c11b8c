/*
 * Resolves storage folders: the external storage root, which getExternalPath gives only while
 * storage is mounted, and the app's private files folder. Both are kept in fields set by the
 * constructor.
 */
package org.gartelix.luozhuang;

import android.content.Context;
import android.os.Environment;

public class StoragePaths {

	private Context context ;
	private String externalPath ;
	private String internalPath ;
	
	public StoragePaths(Context context)
	{
		
		this.context = context ;
		externalPath = Environment.getExternalStorageDirectory().getPath() + "//" ;
		internalPath = context.getFilesDir().getPath() + "//" ;
	}
	
	//return sd have mount
	public boolean isSdcardMounted( )
	{
		
		return (Environment.getExternalStorageState()
		        .equals(Environment.MEDIA_MOUNTED) );
	}
	
	public String getExternalPath()
	{
		if ( isSdcardMounted() )
		{
			// Overwrites the constructor's value, dropping its trailing "//"; when storage is not
			// mounted the method returns null instead.
			externalPath =  Environment.getExternalStorageDirectory().getPath() ;
			return externalPath ;
		}
		else {
			
			return null ;
		}
		
	}
}
