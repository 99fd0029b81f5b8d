package com.google.android.material.color;

import android.content.Context;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Builds a resource table from overrideMap and attaches it to the context's resources through a
 * ResourcesLoader, which needs API 30 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
abstract class ResourcesLoaderUtils {

  public static boolean a(
      @NonNull Context context, @NonNull Map overrideMap) {
    ResourcesLoader resourcesLoader = null;
    try {
      byte[] resourceTableInBytes = ColorResourcesTableCreator.create(context, overrideMap);

      // An empty table means there is nothing to override, so no loader is created and the
      // resources stay as they are.
      if (resourceTableInBytes.length == 0) {
        return false;
      }

      FileDescriptor optionalFd = null;
      try {
        // Create an anonymous file descriptor and write there string of bytes with resource data.
        optionalFd = Os.memfd_create("temp.arsc", 0);

        if (optionalFd == null) {
          return false;
        }

        try (OutputStream os = new FileOutputStream(optionalFd)) {
          os.write(resourceTableInBytes);
          // Dup creates a new file descriptor that will be automatically closed.
          try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(optionalFd)) {
            // Provide the populated ARSC file descriptor so the framework can read it.
            resourcesLoader = new ResourcesLoader();
            resourcesLoader.addProvider(ResourcesProvider.loadFromTable(pfd, null));
          }
        }
      } finally {
        // The memfd is closed on every path, including when writing or loading throws.
        if (optionalFd != null) {
          Os.close(optionalFd);
        }
      }
    } catch (Exception e) {
      // Any failure returns false before addLoaders runs, so the context's resources stay as they
      // were.
      return false;
    }

    // The loader is added only after its provider was built from the fully written table.
    if (resourcesLoader != null) {
      context.getResources().addLoaders(resourcesLoader);
      return true;
    }
    return false;
  }
}
