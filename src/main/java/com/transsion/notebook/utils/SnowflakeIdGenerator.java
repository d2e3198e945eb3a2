/*
 * Produces 64-bit ids from the milliseconds since a fixed epoch, a datacenter id, a worker id and
 * a per-millisecond sequence. nextTimestamp keeps lastTimestamp and sequence as the state shared
 * between calls. getInstance lazily builds one generator with both ids 0, and randomId separately
 * draws a 17-digit number from a random UUID.
 */
package com.transsion.notebook.utils;

import java.nio.ByteBuffer;
import java.util.UUID;

public class SnowflakeIdGenerator {
    private final long epochMillis = 1732848969000L;
    private final long datacenterIdBits = 5L;
    private final long workerIdBits = 5L;
    /**
     * ~(-1L << 5) leaves the low 5 bits set, so 31 is the largest id; sequenceMask likewise gives
     * 4095.
     */
    private final long maxDatacenterId = ~(-1L << datacenterIdBits);
    private final long maxWorkerId = ~(-1L << workerIdBits);
    private final long sequenceBits = 12L;
    private final long workerIdShift = sequenceBits;
    private final long datacenterIdShift = sequenceBits + workerIdBits;
    /**
     * The bit layout is: sequence in bits 0-11, worker in 12-16, datacenter in 17-21, and elapsed
     * milliseconds from bit 22 up.
     */
    private final long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
    private final long sequenceMask = ~(-1L << sequenceBits);
    private long workerId;
    private long datacenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    private static volatile SnowflakeIdGenerator instance;

    public SnowflakeIdGenerator(long workerId, long datacenterId) {
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(
                    String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(
                    String.format("datacenter Id can't be greater than %d or less than 0", maxDatacenterId));
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    public static long randomId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = buffer.array();
        // Fold the first 8 bytes into a long
        long value = 0L;
        for (int i = 0; i < Math.min(8, bytes.length); i++) {
            value = value << 8 | bytes[i] & 0xff;
        }
        long random = Math.abs(value);
        // Multiplies by ten until the value reaches 10^16, then divides off any extra digits so 17
        // remain. For example, 123 becomes 12300000000000000, and a 19-digit value is divided by
        // 100.
        while (random < Math.pow(10, 16)) {
            random *= 10;
        }
        return (long) (random / Math.pow(10, String.valueOf(random).length() - 17));
    }

    private long nextTimestamp(long currentTimestamp) {
        if (currentTimestamp < lastTimestamp) {
            throw new RuntimeException(
                    String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds",
                            lastTimestamp - currentTimestamp));
        }

        // Within one millisecond the sequence counts up and wraps from 4095 to 0. On the wrap it
        // busy-waits for the next millisecond, so at most 4096 ids share a timestamp. A new
        // millisecond restarts the sequence at 0, and an earlier clock reading throws instead of
        // reusing past timestamps.
        if (lastTimestamp == currentTimestamp) {
            sequence = (sequence + 1) & sequenceMask;
            if (sequence == 0) {
                currentTimestamp = waitNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0L;
        }

        lastTimestamp = currentTimestamp;
        return currentTimestamp;
    }

    public static SnowflakeIdGenerator getInstance() {
        if (instance == null) {
            synchronized (SnowflakeIdGenerator.class) {
                if (instance == null) {
                    instance = new SnowflakeIdGenerator(0L, 0L);
                }
            }
        }
        return instance;
    }

    public synchronized long nextId() {
        long currentTimestamp = currentTimeMillis();
        currentTimestamp = nextTimestamp(currentTimestamp);

        return ((currentTimestamp - epochMillis) << timestampLeftShift)
                | (datacenterId << datacenterIdShift)
                | (workerId << workerIdShift) | sequence;
    }
    /**
     * Same bit layout as nextId, but without taking the instance lock.
     */
    public long nextIdUnsynchronized() {
        long currentTimestamp = currentTimeMillis();
        currentTimestamp = nextTimestamp(currentTimestamp);

        return ((currentTimestamp - epochMillis) << timestampLeftShift)
                | (datacenterId << datacenterIdShift)
                | (workerId << workerIdShift)
                | sequence;
    }

    protected long waitNextMillis(long lastTimestamp) {
        long timestamp = currentTimeMillis();
        while (timestamp <= lastTimestamp) {
            timestamp = currentTimeMillis();
        }
        return timestamp;
    }

    /**
     * Protected so a subclass can supply its own clock, which nextTimestamp and waitNextMillis
     * both read.
     */
    protected long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
