/*
 * Loads a file from the app's bundled assets and decodes it as UTF-8. ContextProvider.create must
 * already have run, or getAppContext throws.
 */
package com.raldeno.cms;

import android.content.res.AssetManager;

import com.raldeno.cms.cmsclient.providers.ContextProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    public static String readAssetFile (String fileName) {
        String jsonData = null;

        AssetManager am = ContextProvider.getAppContext().getAssets();

        if(am != null) {
            try {
                InputStream is = am.open(fileName);

                if(is != null) {
                    // The buffer is sized from available(), and a single read fills it before
                    // decoding.
                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    jsonData = new String(buffer, "UTF-8");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
            }

        }

        // Stays null when the asset manager is null or when opening or reading the asset throws.
        return jsonData;
    }

}
