// Stand-in for the MoEngage core SDK, not the vendor's code.
// One SDK instance with its settings. Remote config holds what a server would send; with no
// server it keeps the stand-in's defaults: no identities whitelisted, crash tracking off.
package com.moengage.core.internal.model;

import com.moengage.core.internal.executor.TaskHandler;
import com.moengage.core.internal.logger.Logger;

import java.util.Collections;
import java.util.Set;

public class SdkInstance {
    private final InstanceMeta instanceMeta;
    private final InitConfig initConfig;
    private final RemoteConfig remoteConfig = new RemoteConfig();
    private final Logger logger;
    private final TaskHandler taskHandler = new TaskHandler();

    public SdkInstance(String appId) {
        this.instanceMeta = new InstanceMeta(appId);
        this.initConfig = new InitConfig(appId);
        this.logger = new Logger(getTag());
    }

    public InstanceMeta getInstanceMeta() { return instanceMeta; }
    public InitConfig getInitConfig() { return initConfig; }
    public RemoteConfig getRemoteConfig() { return remoteConfig; }
    public Logger getLogger() { return logger; }
    public TaskHandler getTaskHandler() { return taskHandler; }

    /** Prefix for this instance's log lines. */
    public String getTag() {
        return "MoEngage_" + instanceMeta.getInstanceId() + "_";
    }

    public static final class InstanceMeta {
        private final String instanceId;

        InstanceMeta(String instanceId) { this.instanceId = instanceId; }

        public String getInstanceId() { return instanceId; }
    }

    public static final class InitConfig {
        private final String appId;
        private final ProjectConfig projectConfig = new ProjectConfig();

        InitConfig(String appId) { this.appId = appId; }

        public String getAppId() { return appId; }
        public ProjectConfig getProjectConfig() { return projectConfig; }
    }

    /** Blank project id: no migrated project. */
    public static final class ProjectConfig {
        private volatile String projectId = "";

        public String getProjectId() { return projectId; }
        public void setProjectId(String projectId) { this.projectId = projectId == null ? "" : projectId; }
    }

    public static final class RemoteConfig {
        private final DataTrackingConfig dataTrackingConfig = new DataTrackingConfig();
        private final CrashTracker crashTrackerConfig = new CrashTracker();

        public DataTrackingConfig getDataTrackingConfig() { return dataTrackingConfig; }
        public CrashTracker getCrashTrackerConfig() { return crashTrackerConfig; }
    }

    public static final class DataTrackingConfig {
        private volatile Set<String> identities = Collections.emptySet();

        public Set<String> getIdentities() { return identities; }
        public void setIdentities(Set<String> identities) { this.identities = Collections.unmodifiableSet(identities); }
    }

    public static final class CrashTracker {
        private volatile boolean status;

        public boolean getStatus() { return status; }
        public void setStatus(boolean status) { this.status = status; }
    }
}
