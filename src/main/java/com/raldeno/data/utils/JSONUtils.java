/*
 * Reads a text asset at featureName + "/" + fileName and returns its lines concatenated with no
 * line breaks between them. If opening fails it returns an empty string. If reading fails partway
 * it returns whatever was read before the error.
 */
package com.raldeno.data.utils;

import com.raldeno.data.provider.ContextProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JSONUtils {

    public static String getJSONFile(String featureName, String fileName) {
        String json = "";
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(ContextProvider.getAppContext().getAssets().open(featureName + "/" + fileName)));
            String line;
            while ((line = in.readLine()) != null) json += line;
        } catch (final IOException ignore) {
        } finally {
            // in stays null when the asset could not be opened, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException ignore) {
                }
            }
        }
        return json;
    }

}
