/*
 * Captures exception traces and uploads them for the SDK. getInstance builds one shared manager,
 * registers it as a listener of the crash request manager and of the event manager, and adds the
 * device profiler as a context provider. handleException writes one JSON trace file per exception
 * into the app's files directory and stops at ten files. When an app-open event is tracked,
 * onEventTracked reads every trace file, wraps them with device context into one JSON payload and
 * posts it. onSuccess then deletes the files that were listed when that payload was built, so
 * contextReference, contextData and sentTraceFiles are state shared across these steps.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects exception traces as ".piotrace" files in the app's files directory. It uploads them
 * when an app-open event is tracked and deletes the uploaded ones once the crash request manager
 * reports success.
 */
final class PIOCrashLogManager implements PIOCompletionListener, PIOEventManager.PIOEventListener {
    /**
     * Static weak reference to the Context from the first getInstance call; each file operation
     * re-reads it and skips its work once the Context has been collected.
     */
    public static WeakReference contextReference = null;
    public static PIOCrashLogManager instance = null;
    /**
     * Accepts names ending in ".piotrace", the suffix handleException gives every trace file it
     * writes.
     */
    public static final FilenameFilter traceFileFilter = new FilenameFilter() {
        @Override
        public final boolean accept(File dir, String name) {
            return name.endsWith(".piotrace");
        }
    };

    public EvdeNorPersistenceManager persistenceManager;
    public PIOCrashLogRequestManager requestManager;
    /**
     * Context providers consulted by populateContextData, where each element is cast to
     * PIOContextProviderListener.
     */
    public CopyOnWriteArrayList listeners;
    /**
     * Merged provider context, rebuilt by every populateContextData call and read by both
     * onEventTracked and handleException.
     */
    public HashMap contextData;
    /**
     * Names of the trace files present when the last payload was built; onSuccess deletes exactly
     * these, so files written after that point stay for the next upload. Volatile, so the value
     * set in onEventTracked is visible to whichever thread later runs onSuccess.
     */
    private volatile String[] sentTraceFiles;

    public PIOCrashLogManager() {
    }

    /**
     * Creates the shared instance on the first call; later calls ignore their context and return
     * that same instance.
     */
    public static PIOCrashLogManager getInstance(Context context) {
        if (instance == null) {
            PIOCrashLogManager manager = new PIOCrashLogManager();
            manager.persistenceManager = new EvdeNorPersistenceManager(context);
            // The Context is held weakly, so the manager does not keep it alive.
            PIOCrashLogManager.contextReference = new WeakReference(context);
            manager.listeners = new CopyOnWriteArrayList();
            if (PIOCrashLogManager.contextReference == null) {
                PIOLogger.w("PIOCLM rCP Context missing.. call init");
            } else {
                // The device profiler becomes the provider of the device and app fields later read
                // from contextData.
                manager.listeners.add(PIODeviceProfiler.INSTANCE);
            }
            // Reuses the shared crash request manager, creating it if absent, and initializes it
            // with this context, which also creates its listener list.
            if (PIOCrashLogRequestManager.instance == null) {
                PIOCrashLogRequestManager.instance = new PIOCrashLogRequestManager();
            }
            PIOCrashLogRequestManager requestManager = PIOCrashLogRequestManager.instance;
            manager.requestManager = requestManager;
            requestManager.init(context);
            PIOCrashLogRequestManager requestManager2 = manager.requestManager;
            CopyOnWriteArrayList listeners = requestManager2.listeners;
            if (listeners == null) {
                PIOLogger.w("PIOCRReqM rCL call init first");
            } else if (!listeners.contains(manager)) {
                requestManager2.listeners.add(manager);
            }
            // Subscribes to tracked events; onEventTracked is the only entry point for uploads.
            PIOEventManager.instance.addEventListener(manager);
            instance = manager;
        }
        return instance;
    }

    @PIOGenerated
    @Override
    public void onEventTracked(PIOEvent event) {
        PIOLogger.v("PIOCLM oET " + event);
        PIOConfigurationManager configurationManager = PIOConfigurationManager.INSTANCE;
        if (!configurationManager.isConfigured() || event == null) {
            return;
        }
        String eventName = event.getEventName();
        switch (eventName) {
            case "$DeepLinkAppOpen":
            case "$ExplicitAppOpen":
            case "$PushAppOpen":
                if (!this.persistenceManager.preferences.getBoolean("crashLoggingEnabled", true)) {
                    PIOLogger.v("PIOCLM sCL Crash logging feature disabled");
                    return;
                }
                JSONObject crashReportJson = new JSONObject();
                // Context is refreshed just before use so the report carries current device
                // values.
                populateContextData();
                if (contextData == null) {
                    PIOLogger.v("PIOCLM sCL no context provided");
                    return;
                }
                // Names are captured before the files are read; these are the files onSuccess will
                // later delete.
                String[] traceFileNames = EvdeNorPersistenceManager.getCrashLogFileNames(contextReference);
                try {
                    // Boolean.parseBoolean turns a missing value or anything other than "true"
                    // into false, and putOpt skips a null value, so an absent deviceId or model is
                    // simply left out.
                    crashReportJson.putOpt("jailbroken-rooted", Boolean.parseBoolean((String) contextData.get("jailbroken-rooted")));
                    crashReportJson.putOpt("deviceId", contextData.get("deviceId"));
                    crashReportJson.putOpt("model", contextData.get("model"));
                    JSONArray jsonArray = new JSONArray();
                    ArrayList readCrashLogs = readCrashLogs();
                    // With no readable trace there is nothing to send, so no request is made and
                    // sentTraceFiles keeps its old value.
                    if (readCrashLogs.isEmpty()) {
                        PIOLogger.v("PIOCLM sCL No stacktraces found.");
                        return;
                    } else {
                        for (String crashLog : (ArrayList<String>) readCrashLogs) {
                            // Each file is expected to hold one JSON object as written by
                            // handleException. A file that fails to parse is skipped.
                            try {
                                JSONObject crashLogJson = new JSONObject(crashLog);
                                jsonArray.put(crashLogJson);
                            } catch (JSONException e) {
                                PIOLogger.v("PIOCLM sCL Skipping unparsable stacktrace: " + e.getMessage());
                            }
                        }
                        // For two valid trace files the payload has the shape
                        // {"jailbroken-rooted":false,"deviceId":...,"model":...,"crashLogs":[{...},{...}]}.
                        crashReportJson.put("crashLogs", jsonArray);
                    }
                } catch (JSONException e) {
                    // A JSONException stops building, and the fields already added are still
                    // posted below.
                    PIOLogger.v("PIOCLM sCL Error building JSON: " + e.getMessage());
                }
                PIORequestManager requestManager = this.requestManager;
                String payload = crashReportJson.toString();
                String url = configurationManager.getRequestUrl(EvdeNorHttpRequestType.TYPE_CRASH_REPORT);
                PIOLogger.d("PIOCRReqM sCL Request Url: " + url);
                // An empty or null URL means nothing is sent and sentTraceFiles is not updated.
                if (!TextUtils.isEmpty(url)) {
                    HashMap requestParams = new HashMap();
                    requestParams.put("httpRequestUrl", url);
                    requestParams.put("httpRequestContentType", "application/json");
                    requestParams.put("httpRequestType", "POST");
                    requestParams.put("payload", payload);
                    // Set before sendRequest so the names are in place whenever the success
                    // callback arrives.
                    this.sentTraceFiles = traceFileNames;
                    requestManager.sendRequest(requestParams);
                    break;
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(String result) {
        // Nothing is deleted on failure, so the same files are read and sent again on the next
        // app-open event.
        PIOLogger.v("PIOCLM oF " + result);
    }

    /**
     * Deletes the trace files that were listed when the upload payload was built.
     */
    @Override
    public final void onSuccess(String result) {
        PIOLogger.v("PIOCLM oS " + result);
        deleteTraceFiles(sentTraceFiles);
    }

    /**
     * Deletes each named file from the app's private files directory; a null list or a collected
     * Context makes this a no-op, and a failed delete is only logged.
     */
    private void deleteTraceFiles(String[] names) {
        WeakReference ref = contextReference;
        Context context = ref != null ? (Context) ref.get() : null;
        if (names == null || context == null) {
            return;
        }
        for (String name : names) {
            if (!context.deleteFile(name)) {
                PIOLogger.v("PIOCLM dCL Failed to delete file: " + name);
            }
        }
    }

    /**
     * Deletes all stored crash log files.
     */
    public final void deleteCrashLogs() {
        String[] traceFiles;
        WeakReference weakReference = contextReference;
        // Returns early when the name list is null or empty; otherwise each file is deleted
        // separately, so one failure does not stop the rest.
        if (((traceFiles = EvdeNorPersistenceManager.getCrashLogFileNames(weakReference)) != null ? traceFiles.length : 0) <= 0) {
            return;
        }
        PIOLogger.v("PIOCLM dCL Found " + traceFiles.length + " stacktrace(s)");

        for (String fileName : traceFiles) {
            try {
                if (contextReference != null) {
                    PIOLogger.v("PIOCLM dCL Delete file: " + fileName);
                    Context context = weakReference != null ? (Context) weakReference.get() : null;
                    if (context != null && context.deleteFile(fileName)) {
                        PIOLogger.v("PIOCLM dCL " + fileName + " deleted successfully");
                    } else {
                        PIOLogger.v("PIOCLM dCL Failed to delete file: " + fileName);
                    }
                }
            } catch (Exception e) {
                PIOLogger.v("PIOCLM dCL Failed to delete file: " + e.getMessage());
            }
        }
    }

    /**
     * Returns the text of each non-empty trace file as one list entry per file, in the order the
     * names come back; an empty list results when there are no names.
     */
    public final ArrayList readCrashLogs() {
        ArrayList list = new ArrayList();
        String[] traceFiles;
        if ((traceFiles = EvdeNorPersistenceManager.getCrashLogFileNames(contextReference)) == null) {
            return list;
        }
        for (String s : traceFiles) {
            Reference weakReference;
            // The Context is fetched again for each file, so remaining files are skipped once it
            // has been collected.
            Context context = (weakReference = contextReference) != null ? (Context) weakReference.get() : null;
            String content = null;
            if (context != null) {
                File fileStreamPath = context.getFileStreamPath(s);
                if (fileStreamPath != null && fileStreamPath.exists()) {
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(context.openFileInput(s)));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                            // Every line, the last included, gets the platform line separator
                            // appended; a read that fails partway keeps the lines read before the
                            // error.
                            builder.append(System.getProperty("line.separator"));
                        }
                    } catch (IOException e) {
                        PIOLogger.v("PIOPerM rFF Failed to read content from " + s + " : " + e.getMessage());
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                // closing errors are ignored
                            }
                        }
                    }
                    content = builder.toString();
                }
            }
            // Content stays null when there is no Context or no file, and that case is logged as
            // empty just like a zero-length file.
            if (TextUtils.isEmpty(content)) {
                PIOLogger.v("PIOCLM gST file: " + s + " is empty");
            } else {
                list.add(content);
            }
        }
        return list;
    }

    /**
     * Writes the exception's stack trace together with the collected context data to a trace file.
     */
    public final void handleException(Exception e, Thread t) {
        EvdeNorPersistenceManager evdeNorPersistenceManager = this.persistenceManager;
        // A null thread aborts before anything is written; apart from this check the thread is not
        // used.
        if (t == null) {
            PIOLogger.v("PIOCLM hE Invalid parameters.");
            return;
        }
        if (!evdeNorPersistenceManager.preferences.getBoolean("crashLoggingEnabled", true)) {
            PIOLogger.v("PIOCLM hE Crash logging feature disabled.");
            PIOLogger.v("PIOCLM hE Exception: " + e.getMessage());
            return;
        }
        if (contextReference == null) {
            PIOLogger.v("PIOCLM hE Call init first.");
            return;
        }
        String[] traceFiles;
        WeakReference weakReference = contextReference;
        // At most ten trace files are kept: with 9 stored the exception is written as the tenth,
        // while with 10 or more it is only printed to standard error and dropped.
        if (((traceFiles = EvdeNorPersistenceManager.getCrashLogFileNames(weakReference)) != null ? traceFiles.length : 0) >= 10) {
            PIOLogger.v("PIOCLM hE Max file limit reached. Ignoring the exception.");
            e.printStackTrace();
            return;
        }
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        // The random UUID serves as both the crashId field and the file name "<uuid>.piotrace", so
        // each exception gets its own file.
        String uuid = UUID.randomUUID().toString();
        String stackTrace = stringWriter.toString();
        JSONObject crashLogJson = new JSONObject();
        populateContextData();
        try {
            crashLogJson.put("crashId", uuid);
            crashLogJson.put("stackTrace", stackTrace);
            crashLogJson.put("sdkVer", EvdeNorManager.getLibVersion());
            // sdkVer is always included, the other fields only when a provider supplied them; disk
            // space values held as strings are stored as JSON integers, so "512" becomes 512.
            if (contextData != null) {
                if (contextData.containsKey("appVer")) {
                    crashLogJson.put("appVer", contextData.get("appVer"));
                }
                if (contextData.containsKey("osVer")) {
                    crashLogJson.put("osVer", contextData.get("osVer"));
                }
                if (contextData.containsKey("freeDiskSpace")) {
                    crashLogJson.put("freeDiskSpace", Integer.parseInt((String) contextData.get("freeDiskSpace")));
                }
                if (contextData.containsKey("availableDiskSpace")) {
                    crashLogJson.put("availableDiskSpace", Integer.parseInt((String) contextData.get("availableDiskSpace")));
                }
            }
        } catch (JSONException jsonException) {
            PIOLogger.v("PIOCLM hE " + jsonException.getMessage());
        }

        boolean result = false;
        String fileName = uuid + ".piotrace";
        String traceJson = crashLogJson.toString();
        if (!TextUtils.isEmpty(traceJson)) {
            BufferedWriter bufferedWriter = null;
            boolean writeFailed = false;
            try {
                Context writeContext = weakReference != null ? (Context) weakReference.get() : null;
                if (writeContext != null) {
                    // The file goes straight into getFilesDir(), the directory openFileInput and
                    // deleteFile work in, which lets readCrashLogs and deleteTraceFiles reach it
                    // by bare name.
                    File file = new File(writeContext.getFilesDir(), fileName);
                    if (!TextUtils.isEmpty(traceJson) && TextUtils.getTrimmedLength(traceJson) > 0) {
                        PIOLogger.v("PIOPerM wTF writing content:\n " + traceJson);
                        bufferedWriter = new BufferedWriter(new FileWriter(file));
                        bufferedWriter.write(traceJson);
                        bufferedWriter.flush();
                    }
                } else {
                    PIOLogger.d("PIOPerM Not saving file [" + fileName + "] weak ref context is null ");
                }
            } catch (IOException writeException) {
                PIOLogger.d("PIOPerM Failed to write value to " + fileName, writeException);
                writeFailed = true;
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException closeException) {
                        PIOLogger.v("PIOPerM error writing file: " + closeException.getMessage());
                    }
                }
            }

            // the file only counts as stored when exactly one file with its name exists
            if (!writeFailed) {
                Context context = null;
                try {
                    if (weakReference != null) {
                        context = (Context) weakReference.get();
                    }
                    if (context != null) {
                        File filesDir = context.getFilesDir();
                        if (filesDir != null) {
                            PIOLogger.d(" PIOPerM iFA Searching for file " + fileName);
                            // A missing directory is created here, but a new directory cannot
                            // already hold the file, so result then stays false.
                            if (filesDir.exists() || filesDir.mkdir()) {
                                String[] matchingFiles = filesDir.list(new FilenameFilter() {
                                    @Override
                                    public boolean accept(File dir, String name) {
                                        return name.equals(fileName);
                                    }
                                });
                                if (matchingFiles != null && matchingFiles.length == 1) {
                                    result = true;
                                }
                            }
                        } else {
                            PIOLogger.d("PIOPerM iFA file path is null.");
                        }
                    }
                } catch (Exception ex) {
                    PIOLogger.v("PIOPerM iFA error: " + ex.getMessage());
                }
            }
        }
        // result is only logged; the method returns nothing and keeps the file whether or not the
        // check passed.
        PIOLogger.v("PIOCLM hE result: " + result);
    }

    /**
     * Clears contextData, creating it on first use, then merges each provider's CRASH_REPORT
     * context after PIOCommonUtils.sanitize; providers returning null are skipped, and for a
     * duplicate key the later provider in the list wins because putAll overwrites.
     */
    public final void populateContextData() {
        PIOLogger.v("PIOCLM pCLD");
        HashMap hashMap = this.contextData;
        if (hashMap != null) {
            hashMap.clear();
        } else {
            this.contextData = new HashMap();
        }
        PIOLogger.v("PIOCLM pCD dumping contexts..");
        for (PIOContextProviderListener pIOContextProvider : (CopyOnWriteArrayList<PIOContextProviderListener>) this.listeners) {
            HashMap contextMap = pIOContextProvider.provideContext(PIOContextType.CRASH_REPORT);
            if (contextMap != null) {
                PIOCommonUtils.sanitize(contextMap);
                this.contextData.putAll(contextMap);
            }
        }
    }
}
