/*
 * Serializable description of a process: its pid, process name, package name, version and the
 * channel names it serves. Channels live in a CopyOnWriteArrayList, so they can be read while
 * another thread adds to them, and clone gives an independent copy of that list. toString renders
 * the fields as a JSON-style object, and toSimpleInfo renders a short label.
 */
package com.transsion.apiinvoke.common.router;

import com.transsion.apiinvoke.common.ApiInvokeLog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessInfo implements Serializable, Cloneable {

    /**
     * 多版本构建进程版本号已分号分隔，兼容低版本进程“#”号分隔
     */
    public static final String DEFAULT_VERSION = "1.2.100";
    public static final String SPLIT_OLD_VERSION = "#";
    public static final String SPLIT_NEW_VERSION = ";";

    private static final long serialVersionUID = -5739013078982899476L;

    private String pid = "";

    private String process = "";

    private String packageName = "";

    private List<String> channels;

    private String version = "";

    /**
     * Only the channel and the default version are set; pid, process and package name stay empty
     * strings.
     */
    public ProcessInfo(String channel) {
        this.channels = new CopyOnWriteArrayList<>();
        this.channels.add(channel);
        this.version = DEFAULT_VERSION;
    }

    @Override
    public ProcessInfo clone() {
        try {
            // super.clone copies fields shallowly, so the channel list is replaced with a new list
            // to keep the clone's channels separate from this object's. The string fields are
            // immutable and can be shared.
            ProcessInfo cloneObj = (ProcessInfo)super.clone();
            cloneObj.pid = this.pid;
            cloneObj.process = this.process;
            cloneObj.packageName = this.packageName;
            cloneObj.channels = new CopyOnWriteArrayList<String>(this.channels);
            cloneObj.version = this.version;
            return cloneObj;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError();
        }
    }

    public ProcessInfo(String processName, String pid, String packageName, String version) {
        // Passes an empty channel, so the channel list starts empty.
        this(processName, pid, packageName, "", version);
    }

    public ProcessInfo(String processName, String pid, String packageName, String channel, String version) {
        this.channels = new CopyOnWriteArrayList<>();
        this.process = processName;
        this.pid = pid;

        // A missing process name falls back to the pid, or to APPService when the pid is "0".
        // Example: ("", "4321", ...) gives process "4321".
        if (process == null || "".equals(process)) {
            if ("0".equals(pid))
                process = "APPService";
            else
                process = pid;
        }

        // A null or empty package keeps the default empty string, whereas the version is stored
        // exactly as given, null included.
        if (packageName != null && !"".equals(packageName))
            this.packageName = packageName;

        if (channel != null && !"".equals(channel))
            this.channels.add(channel);

        this.version = version;
    }

    /**
     * Joins items as quoted strings without escaping; for example a and b become ["a","b"], and an
     * empty list gives [].
     */
    private static String convertStringArray(List<String> strings) {
        StringBuilder fields = new StringBuilder();
        fields.append("[");
        for (int i = 0; i < strings.size(); i++) {
            if (i > 0) { fields.append(","); }
            fields.append("\"");
            fields.append(strings.get(i));
            fields.append("\"");
        }
        fields.append("]");
        return fields.toString();
    }

    public static int myPid() {
        try {
            // Looked up reflectively so the class also loads where android.os.Process is absent;
            // there it logs an error and returns -1.
            Method getMethod = Class.forName("android.os.Process")
                    .getDeclaredMethod("myPid");
            return ((Integer)getMethod.invoke(null));
        } catch (InvocationTargetException|IllegalAccessException|ClassNotFoundException|NoSuchMethodException e) {
            ApiInvokeLog.logError("ProcessInfo", "android.os.Process not found");
            return -1;
        }
    }

    /**
     * 判断是否存在该子服务
     */
    public boolean containChannel(String channel) {
        return channels.contains(channel);
    }

    /**
     * 获取当前已部署的所有子服务列表
     */
    public List<String> copyChannels() {
        return new ArrayList<String>(channels);
    }

    public String packageName() {
        return packageName;
    }

    public String pid() {
        return pid;
    }

    public boolean pidEquals(String p) {
        // Returns false when this object's pid is null or empty or the argument is null, so two
        // blank pids never match.
        if (pid != null && !"".equals(pid) && p != null) {
            return p.equals(pid());
        }
        return false;
    }

    public String process() {
        return process;
    }

    /**
     * 插入子服务
     */
    public void putChannel(String channel) {
        // Skips a channel that is already present, so each name is kept once.
        if (channels.contains(channel))
            return;
        channels.add(channel);
    }

    public void setChannels(List<String> channels) {
        // Clears and refills the same list object instead of replacing it, so holders of the list
        // see the new contents; the given items are copied in.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    public String toSimpleInfo() {
        // The pid part is omitted when the pid is "0", e.g. "APPService {version=1.2.100}".
        return process + " {version=" + version + "}" + ("0".equals(pid) ? "" : " {pid=" + pid + "}");
    }

    public String toString() {
        return "{" +
                String.format("\"%s\": \"%s\"", "pid", this.pid) + "," +
                String.format("\"%s\": \"%s\"", "process", this.process) + "," +
                String.format("\"%s\": \"%s\"", "packageName", this.packageName) + "," +
                String.format("\"%s\": %s", "channels", convertStringArray(this.channels))  + "," +
                String.format("\"%s\": \"%s\"", "version", this.version) +
                "}";
    }

    public String version() {
        return version;
    }

}
