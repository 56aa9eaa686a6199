// Stand-in for io.nekohasekai.libbox.SetupOptions of the sing-box gomobile binding (libbox AAR),
// which no reachable registry serves: the paths Libbox.setup works in.
package io.nekohasekai.libbox;

public final class SetupOptions {
    private String basePath;
    private String workingPath;
    private String tempPath;
    private boolean fixAndroidStack;

    public SetupOptions() {
    }

    public String getBasePath() { return basePath; }
    public void setBasePath(String v) { basePath = v; }

    public String getWorkingPath() { return workingPath; }
    public void setWorkingPath(String v) { workingPath = v; }

    public String getTempPath() { return tempPath; }
    public void setTempPath(String v) { tempPath = v; }

    public boolean getFixAndroidStack() { return fixAndroidStack; }
    public void setFixAndroidStack(boolean v) { fixAndroidStack = v; }
}
