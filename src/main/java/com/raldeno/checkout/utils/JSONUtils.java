package com.raldeno.checkout.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JSONUtils {

    /**
     * Reads the asset "folder/fileName" with its lines joined; empty when it cannot be read.
     */
    public static String getJSONFile(Context context, String folder, String fileName) {
        StringBuilder json = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(folder + "/" + fileName)))) {
            String line;
            while ((line = in.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException ignore) {
            // whatever was read so far is returned
        }
        return json.toString();
    }
}
