/*
 * Describes a channel: its name, the package and class that host it, the service names it carries,
 * and whether it should connect on its own. Factory methods build either a named channel or a
 * local one with empty package and class.
 */
package com.transsion.apiinvoke.common.router;

import java.util.Arrays;
import java.util.Objects;

public class ChannelEntity {

    public String channelName;
    public String packageName;
    public String className;
    public String[] channelService;
    public boolean autoConnect = true;

    public static ChannelEntity createChannel(String channelName, String packageName, String className, String[] service) {
        return createChannel(channelName, packageName, className, service, true);
    }

    public static ChannelEntity createLocalChannel(String channelName, String[] service) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = "";
        entity.className = "";
        entity.channelService = service;
        entity.autoConnect = true;
        return entity;
    }

    public static ChannelEntity createChannel(String channelName, String packageName
            , String className, String[] service, boolean autoConnect) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = packageName;
        entity.className = className;
        entity.channelService = service;
        entity.autoConnect = autoConnect;
        return entity;
    }

    public static ChannelEntity createLocalChannel(String channelName) {
        ChannelEntity entity = new ChannelEntity();
        entity.channelName = channelName;
        entity.packageName = "";
        entity.className = "";
        // Uses an empty array rather than null. isInChannel then answers false for every service,
        // and isClientConnectChannel answers true when the name is not empty.
        entity.channelService = new String[0];
        entity.autoConnect = true;
        return entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashCode leave out channelService, so entities that differ only in their
        // service lists count as equal. This matters for map keys and when ApiChannel replaces a
        // local creator.
        if (o == null || getClass() != o.getClass()) return false;
        ChannelEntity that = (ChannelEntity) o;
        return autoConnect == that.autoConnect &&
                Objects.equals(channelName, that.channelName) &&
                Objects.equals(packageName, that.packageName) &&
                Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, packageName, className, autoConnect);
    }

    public boolean isClientConnectChannel() {
        // True for a non-empty name with no services; a null name also counts as non-empty.
        // Example: createLocalChannel("a") gives true, while createLocalChannel("a", new
        // String[]{"s"}) gives false.
        return !"".equals(channelName) && (channelService == null || channelService.length == 0);
    }

    public boolean isInChannel(String serviceName) {
        if (channelService == null || channelService.length == 0) {
            return false;
        }
        // Locks on the array object itself, so it excludes only other code that synchronizes on
        // the same array.
        synchronized (channelService) {
            for (String s : channelService) {
                if (s.equals(serviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "channelName='" + channelName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                ", channelService=" + Arrays.toString(channelService) +
                ", autoConnect=" + autoConnect +
                '}';
    }
}
