/*
 * Tracks, for one host, how many times each event type has been subscribed to, as a list of
 * type-and-count pairs. subscribeType(type) increments a count or starts it at 1, and
 * unSubscribeType decrements it and drops the entry at zero. subscribeType(type, count) and
 * updateSubscribeTypeCount set a count outright. Every lookup goes through foundTypeCount and
 * matches on the type string. Entries compare equal by type alone, so the list's indexOf and
 * remove also match on type.
 */
package com.transsion.apiinvoke.subscribe;

import com.transsion.apiinvoke.subscribe.Publisher.Host;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubscribeHostInfo implements Serializable {
    private static final long serialVersionUID = -596722602408822201L;
    private Host host;
    private List<SubscribeTypeCount> subscribeTypes;

    public SubscribeHostInfo() {
    }

    public SubscribeHostInfo(Host host) {
        // Starts with an empty mutable list, so later subscriptions can append to it.
        this(host, new ArrayList<>(16));
    }

    public SubscribeHostInfo(Host host, List<SubscribeTypeCount> subscribeTypes) {
        this.host = host;
        this.subscribeTypes = subscribeTypes;
    }

    /**
     * 设置当前订阅的某一个类型的事件的订阅次数
     *
     * @param type           类型
     * @param subscribeCount 次数
     */
    public void subscribeType(String type, int subscribeCount) {
        // Creates the list on first use, which covers objects made with the no-argument
        // constructor.
        if (this.subscribeTypes == null) {
            this.subscribeTypes = new ArrayList<>();
            this.subscribeTypes.add(new SubscribeTypeCount(type, subscribeCount));
            return;
        }
        SubscribeTypeCount foundTypeCount = null;
        for (SubscribeTypeCount count : this.subscribeTypes) {
            if (type.equals(count.type)) {
                foundTypeCount = count;
                break;
            }
        }
        // An upsert: an unknown type is appended with the given count, and a known type has its
        // count overwritten.
        if (foundTypeCount == null) {
            this.subscribeTypes.add(new SubscribeTypeCount(type, subscribeCount));
        } else {
            foundTypeCount.subscribeCount = subscribeCount;
        }
    }

    /**
     * 查找某个类型的订阅次数
     *
     * @param subscribeTypes 订阅类型列表
     * @param type           类型
     * @return 某个类型
     */
    private static SubscribeTypeCount foundTypeCount(List<SubscribeTypeCount> subscribeTypes, String type) {
        // A null or empty list yields null, as does a missing type.
        if (subscribeTypes != null && !subscribeTypes.isEmpty()) {
            for (SubscribeTypeCount count : subscribeTypes) {
                if (count.type.equals(type)) {
                    return count;
                }
            }
        }
        return null;
    }

    /**
     * 查找某个类型的事件的订阅次数
     *
     * @param type 事件类型
     * @return 订阅次数
     */
    public SubscribeTypeCount findSubscribeType(String type) {
        return foundTypeCount(subscribeTypes, type);
    }


    /**
     * 拿当前的通道名
     *
     * @return 拿当前的通道名
     */
    public String getChannel() {
        // Gives "" rather than failing when no host has been set.
        return this.host != null ? host.channel : "";
    }

    public Host getHost() {
        return host;
    }

    public List<SubscribeTypeCount> getSubscribeTypes() {
        return subscribeTypes;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setSubscribeTypes(List<SubscribeTypeCount> subscribeTypes) {
        this.subscribeTypes = subscribeTypes;
    }

    /**
     * 为当前订阅的某一个类型的事件退定
     *
     * @param type 类型
     */
    public void unSubscribeType(String type) {
        SubscribeTypeCount foundTypeCount = foundTypeCount(this.subscribeTypes, type);
        if (foundTypeCount == null) {
            return;
        }

        // Removal happens only when the decrement lands exactly on 0. For example, a count of 2
        // becomes 1 and is kept, and a count of 1 becomes 0 and is removed.
        foundTypeCount.subscribeCount -= 1;
        if (foundTypeCount.subscribeCount == 0) {
            // remove matches by type through SubscribeTypeCount.equals, so it drops this entry.
            this.subscribeTypes.remove(foundTypeCount);
        }
    }

    /**
     * 更新当前通道类型的订阅次数
     *
     * @param type  通道类型
     * @param count 次数
     */
    public void updateSubscribeTypeCount(String type, int count) {
        SubscribeTypeCount foundTypeCount = foundTypeCount(this.subscribeTypes, type);
        // Unlike subscribeType(type, count), this never adds an unknown type.
        if (foundTypeCount == null) {
            return;
        }
        foundTypeCount.subscribeCount = count;
    }

    /**
     * 为当前订阅的某一个类型的事件订次
     *
     * @param type 类型
     */
    public void subscribeType(String type) {
        SubscribeTypeCount foundTypeCount = foundTypeCount(this.subscribeTypes, type);
        if (foundTypeCount == null) {
            // The first subscription to a type starts at 1, and this path also creates the list if
            // it is null.
            subscribeType(type, 1);
        } else {
            int index = subscribeTypes.indexOf(foundTypeCount);
            foundTypeCount.subscribeCount += 1;
            // The increment has already changed the object in the list, so set stores the same
            // reference back at its own index.
            this.subscribeTypes.set(index, foundTypeCount);
        }
    }

    /**
     * A mutable count attached to an event-type string. Instances are changed in place by the
     * methods above.
     */
    public static class SubscribeTypeCount implements Serializable {

        private static final long serialVersionUID = -1620133647892476598L;
        public String type;
        public int subscribeCount;

        public SubscribeTypeCount() {
        }

        public SubscribeTypeCount(String type, int subscribeCount) {
            this.type = type;
            this.subscribeCount = subscribeCount;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SubscribeTypeCount that = (SubscribeTypeCount) o;
            // Only type is compared, so two entries with different counts are still equal, and
            // list lookups depend on this.
            return Objects.equals(type, that.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type);
        }

        @Override
        public String toString() {
            return "SubscribeTypeCount{" +
                    "type='" + type + '\'' +
                    ", subscribeCount=" + subscribeCount +
                    '}';
        }
    }
}
