/*
 * Identifies a subscribable message stream as a host, made of a channel and an API name, plus a
 * matcher tag, where "*" stands for every tag on that host. Equality and hashing use both parts,
 * so publishers can serve as map keys. match() compares a subscription against this publisher, and
 * honours the wildcard only on the argument's side. The create overloads always fill in the host.
 */
package com.transsion.apiinvoke.subscribe;

import java.io.Serializable;
import java.util.Objects;

public class Publisher implements Serializable {

    /**
     * The shared default host, "CommonChannel#SubscribeService". The constants used here are
     * compile-time constants, so being declared later does not leave them null.
     */
    public static Host DEFAULT = new Host(Publisher.COMMON_CHANNEL, Publisher.DEFAULT_SERVICE);
    private static final long serialVersionUID = 7235351391595038877L;
    /**
     * 需要订阅的消息的标识
     */
    public String matcher;
    /**
     * 消息所属的宿主
     */
    public Host host;


    /**
     * API 的宿主
     */
    public static class Host implements Serializable {
        private static final long serialVersionUID = 5183711151852810011L;
        public String channel, apiName;

        public Host(String peerChannel, String peerService) {
            this.channel = peerChannel;
            this.apiName = peerService;
        }

        /**
         * @param peerChannel 格式为 "channel#apiName"
         */
        public Host(String peerChannel) {
            // Parses "channel#apiName". For example, "a#b#c" gives channel "a" and apiName "b".
            // Text without '#' sets channel to the whole string and leaves apiName null after the
            // caught index error, and null input leaves both null.
            try {
                String[] splits = peerChannel.split("#");
                this.channel = splits[0];
                this.apiName = splits[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Host host = (Host) o;
            return Objects.equals(channel, host.channel) &&
                    Objects.equals(apiName, host.apiName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(channel, apiName);
        }

        @Override
        public String toString() {
            // Produces the same "channel#apiName" form that the one-argument constructor parses.
            return channel + "#" + apiName;
        }
    }


    /**
     * 公共的 CHANNEL
     */
    public static final String COMMON_CHANNEL      = "CommonChannel";
    /**
     * 默认的服务
     */
    public static final String DEFAULT_SERVICE     = "SubscribeService";
    /**
     * 进程结束事件
     */
    public static final String PROCESS_KILL        = "process-kill";
    /**
     * 匹配同一宿主下的所有标识
     */
    public static final String MATCH_ALL           = "*";

    /**
     * 创建订阅对象
     *
     * @return 订阅对象
     */
    public static Publisher create(String channel, String apiName, String matcher) {
        Publisher publisher = new Publisher();
        publisher.host = new Host(channel, apiName);
        publisher.matcher = matcher;
        return publisher;
    }


    /**
     * 创建订阅对象
     *
     * @param host    宿主
     * @param matcher 消息标识
     * @return 订阅对象
     */
    public static Publisher create(Host host, String matcher) {
        return create(host.channel, host.apiName, matcher);
    }

    /**
     * 创建匹配所有标识的订阅对象
     *
     * @return 订阅对象
     */
    public static Publisher create(String channel, String api) {
        return create(channel, api, MATCH_ALL);
    }

    /**
     * 得当前的通道
     *
     * @return 当前的通道
     */
    public String getChannel() {
        // Dereferences host, so this needs a publisher built through create. The same holds for
        // getHost and toString.
        return this.host.channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Publisher that = (Publisher) o;
        return Objects.equals(host, that.host) &&
                Objects.equals(matcher, that.matcher);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, matcher);
    }


    public String getMatcher() {
        return this.matcher;
    }

    /**
     * 拿当前的Host信息
     *
     * @return 当前的Host信息
     */
    public String getHost() {
        return this.host.toString();
    }

    /**
     * 判断两个订阅信息是否能匹配, 主要是匹配 matcher 这个字段
     *
     * @param publisher 当前的订阅者
     * @return 是否匹配
     */
    public boolean match(Publisher publisher) {
        if (publisher == null) {
            return false;
        }
        // The wildcard is read only from the argument. A "*" subscription matches any tag under
        // the same host, while a "*" on this object matches only another "*".
        if (MATCH_ALL.equals(publisher.getMatcher())) {
            return publisher.host.equals(this.host);
        }
        // Without a wildcard, both the host and the matcher must be equal.
        return publisher.equals(this);
    }


    @Override
    public String toString() {
        return "Publisher{" +
                "channel='" + this.host.channel + '\'' +
                ", apiName='" + this.host.apiName + '\'' +
                ", label='" + this.matcher + '\'' +
                '}';
    }

}
