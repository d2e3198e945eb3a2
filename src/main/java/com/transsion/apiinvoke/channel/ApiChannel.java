/*
 * Process-wide registry that resolves invocation channels by channel name or by service name.
 * Local creators wrap a ChannelEntity and build LocalChannel instances; the other creators are
 * consulted as remote sources. Lookups walk the local creators first, then the others. Each built
 * channel is cached in localChannelMap or channelMap, keyed by channel name, so later lookups
 * reuse it. Callers use the single instance from getInstance. The creator lists are iterated under
 * their own monitors, and the caches are read and filled under the instance monitor.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiChannel {
    private static final String TAG = "ApiChannel";

    /**
     * Cache of channels built by local creators. An entry is reused only while it is a
     * LocalChannel; otherwise the creator is asked again.
     */
    private final Map<String, InvokeChannel> localChannelMap = new ConcurrentHashMap();
    /**
     * Cache of channels built by the other creators. An entry is rebuilt when it is missing or
     * when it is a LocalChannel.
     */
    private final Map<String, InvokeChannel> channelMap = new ConcurrentHashMap();
    private final List<LocalChannelCreator> localChannelCreator = new CopyOnWriteArrayList();
    private final List<ChannelCreator> channelCreator = new CopyOnWriteArrayList();

    /**
     * Maps the service to a channel through the router table, then resolves that channel name with
     * getChannel(String). A service unknown to ApiRouterManager gives null even if some creator
     * could serve it.
     */
    public InvokeChannel findChannel(String serviceName) {
        ChannelEntity channelEntity = ApiRouterManager.findChannel(serviceName);
        if (channelEntity == null) {
            return null;
        }
        return getChannel(channelEntity.channelName);
    }

    public static class LocalChannelCreator implements ChannelCreator {
        private ChannelEntity mChannel;


        @Override
        public InvokeChannel getChannel(String channel) {
            // Builds a new LocalChannel on every call and ignores the requested name. Reuse comes
            // from the cache in findLocalChannel, which calls this only after shouldHandle has
            // matched.
            return new LocalChannel(mChannel);
        }

        protected ChannelEntity getChannel() {
            return mChannel;
        }

        public LocalChannelCreator(ChannelEntity mChannel) {
            this.mChannel = mChannel;
        }

        @Override
        public String findServiceChannel(String serviceName) {
            if (mChannel != null && mChannel.isInChannel(serviceName)) {
                return mChannel.channelName;
            }
            // An empty string means no match; the by-service lookups treat null and empty alike.
            return "";
        }

        @Override
        public boolean shouldHandle(String channelName) {
            return mChannel != null && mChannel.channelName.equals(channelName);
        }
    }

    public void addLocalChannelCreator(LocalChannelCreator channelCreator) {
        synchronized (localChannelCreator) {
            // Replaces any creator whose entity equals the new one, so each entity keeps at most
            // one creator. ChannelEntity equality ignores the service list, so a creator for "a"
            // with services [x] is replaced by one for "a" with [y]. The channel the old creator
            // built stays in localChannelMap and is still returned for that name.
            localChannelCreator.removeIf(p -> p.getChannel().equals(channelCreator.getChannel()));
            localChannelCreator.add(channelCreator);
        }
    }

    public interface ChannelCreator {
        InvokeChannel getChannel(String channel);

        String findServiceChannel(String serviceName);

        boolean shouldHandle(String channelName);
    }

    public LocalChannel findLocalChannel(String channelName) {
        InvokeChannel invokeChannel = null;
        synchronized (localChannelCreator) {
            for (LocalChannelCreator channelCreator : localChannelCreator) {
                invokeChannel = findLocalChannel(channelCreator, channelName);
                if (invokeChannel != null) {
                    break;
                }
            }
        }
        // Only a LocalChannel is returned; a creator that produced some other channel type yields
        // null here.
        return invokeChannel instanceof LocalChannel ? (LocalChannel) invokeChannel : null;
    }

    public List<InvokeChannel> getAllChannel(String channelName, String serviceName) {
        // A null or empty channel name switches to a service-based search that collects one match
        // per creator from both lists. A named request ignores serviceName.
        if (channelName == null || "".equals(channelName)) {
            List<InvokeChannel> serviceChannel = new ArrayList<>();
            InvokeChannel invokeChannel;
            synchronized (localChannelCreator) {
                for (LocalChannelCreator channelCreator : localChannelCreator) {
                    invokeChannel = findLocalChannelByService(channelCreator, serviceName);
                    if (invokeChannel != null) {
                        serviceChannel.add(invokeChannel);
                    }
                }
            }
            synchronized (channelCreator) {
                for (ChannelCreator creator : channelCreator) {
                    invokeChannel = findOtherChannelByService(creator, serviceName);
                    if (invokeChannel != null) {
                        serviceChannel.add(invokeChannel);
                    }
                }
            }

            return serviceChannel;
        }
        return getAllChannel(channelName);
    }

    public InvokeChannel getChannel(String channelName, String serviceName) {
        // Unlike getAllChannel, this service-based branch asks only the local creators and returns
        // the first hit, so a service served only remotely gives null.
        if (channelName == null || "".equals(channelName)) {
            InvokeChannel invokeChannel;
            synchronized (localChannelCreator) {
                for (LocalChannelCreator channelCreator : localChannelCreator) {
                    invokeChannel = findLocalChannelByService(channelCreator, serviceName);
                    if (invokeChannel != null) {
                        return invokeChannel;
                    }
                }
            }
            return null;
        }
        return getChannel(channelName);
    }

    /**
     * Returns null when this creator does not handle the name, so callers can try the next
     * creator. The check and build run under the instance monitor, so two threads cannot both
     * build and cache a channel for the same name.
     */
    private InvokeChannel findLocalChannel(LocalChannelCreator channelCreator, String channelName) {
        InvokeChannel invokeChannel;
        synchronized (this) {
            if (!channelCreator.shouldHandle(channelName)) {
                return null;
            }
            invokeChannel = localChannelMap.get(channelName);
            if (!(invokeChannel instanceof LocalChannel)) {
                invokeChannel = channelCreator.getChannel(channelName);
                if (invokeChannel != null) {
                    localChannelMap.put(channelName, invokeChannel);
                }
            }
        }
        ApiInvokeLog.logInfo(TAG, "found local channel " + channelName);
        return invokeChannel;
    }

    private InvokeChannel findLocalChannelByService(LocalChannelCreator creator, String serviceName) {
        InvokeChannel invokeChannel;
        synchronized (this) {
            String channel = creator.findServiceChannel(serviceName);
            if (channel == null || "".equals(channel)) {
                return null;
            }
            // Resolves through the public findLocalChannel(String), which scans every local
            // creator, not only this one. The channel found may therefore come from a different
            // creator that handles the same name.
            invokeChannel = findLocalChannel(channel);
        }
        return invokeChannel;
    }

    private InvokeChannel findOtherChannel(ChannelCreator channelCreator, String channelName) {
        InvokeChannel invokeChannel;
        synchronized (this) {
            if (!channelCreator.shouldHandle(channelName)) {
                return null;
            }
            invokeChannel = channelMap.get(channelName);
            // A cached LocalChannel is not accepted here, which keeps remote lookups from
            // returning a local channel stored under the same name.
            if (invokeChannel == null || invokeChannel instanceof LocalChannel) {
                invokeChannel = channelCreator.getChannel(channelName);
                if (invokeChannel != null) {
                    channelMap.put(channelName, invokeChannel);
                }
            }
        }
        ApiInvokeLog.logInfo(TAG, "found remote channel " + channelName);
        return invokeChannel;
    }

    private InvokeChannel findOtherChannelByService(ChannelCreator creator, String serviceName) {
        InvokeChannel invokeChannel;
        synchronized (this) {
            String channel = creator.findServiceChannel(serviceName);
            if (channel == null || "".equals(channel)) {
                return null;
            }
            invokeChannel = findOtherChannel(creator, channel);
        }
        return invokeChannel;
    }

    private ApiChannel() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and the JVM
     * class-initialisation lock makes that lazy creation thread-safe.
     */
    private static class ApiChannelHolder {
        private static final ApiChannel sHolder = new ApiChannel();
    }

    public static ApiChannel getInstance() {
        return ApiChannelHolder.sHolder;
    }

    /**
     * Local creators take precedence, and remote creators are asked only when no local one yields
     * a channel. Example: if both a local and a remote creator handle "a", the LocalChannel is
     * returned.
     */
    public InvokeChannel getChannel(String channelName) {
        InvokeChannel invokeChannel = null;
        synchronized (localChannelCreator) {
            for (LocalChannelCreator channelCreator : localChannelCreator) {
                invokeChannel = findLocalChannel(channelCreator, channelName);
                if (invokeChannel != null) {
                    break;
                }
            }
        }
        if (invokeChannel == null) {
            synchronized (channelCreator) {
                for (ChannelCreator creator : channelCreator) {
                    invokeChannel = findOtherChannel(creator, channelName);
                    if (invokeChannel != null) {
                        break;
                    }
                }
            }
        }
        return invokeChannel;
    }

    /**
     * Unlike getChannel, every creator that handles the name contributes, local ones first. The
     * list can hold several channels for one name and is empty when none matches.
     */
    public List<InvokeChannel> getAllChannel(String channelName) {
        List<InvokeChannel> invokeChannels = new ArrayList<>();
        InvokeChannel invokeChannel;
        synchronized (localChannelCreator) {
            for (LocalChannelCreator channelCreator : localChannelCreator) {
                invokeChannel = findLocalChannel(channelCreator, channelName);
                if (invokeChannel != null) {
                    invokeChannels.add(invokeChannel);
                }
            }
        }
        synchronized (channelCreator) {
            for (ChannelCreator creator : channelCreator) {
                invokeChannel = findOtherChannel(creator, channelName);
                if (invokeChannel != null) {
                    invokeChannels.add(invokeChannel);
                }
            }
        }
        return invokeChannels;
    }

    /**
     * 获取远程进程的 client channel
     */
    public InvokeChannel findRemoteChannel(String channel) {
        InvokeChannel invokeChannel = null;
        synchronized (channelCreator) {
            for (ChannelCreator creator : channelCreator) {
                invokeChannel = findOtherChannel(creator, channel);
                if (invokeChannel != null) {
                    break;
                }
            }
        }
        return invokeChannel;
    }

    public synchronized void addChannelCreator(ChannelCreator creator) {
        // Duplicates are detected with the creator's equals, so adding the same creator twice
        // keeps it once.
        if (!channelCreator.contains(creator)) {
            channelCreator.add(creator);
        }
    }

    public void removeChannelCreator(ChannelCreator deathListener) {
        // Channels this creator already built stay in channelMap; removeChannel drops a cached
        // entry by name.
        channelCreator.remove(deathListener);
    }

    public boolean removeChannel(String destActivity) {
        synchronized (channelMap) {
            // Returns true only when a cached remote channel existed under that name;
            // localChannelMap is left untouched.
            return channelMap.remove(destActivity) != null;
        }
    }
}
