/*
 * Encodes PCM chunks into a file of AAC-LC frames, each preceded by a 7-byte ADTS header, using a
 * MediaCodec encoder set to 16 kHz mono at 64 kbps. The constructor starts the codec, open must
 * then create the output file, and encode may run repeatedly until close stops the codec; encode
 * and close share the instance lock. Each encode call feeds one chunk and writes only the output
 * ready at that moment, so a frame may be written on a later call than its input.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AacEncoder {
    private final MediaCodec codec;
    private final String filePath;
    /**
     * Set by close; afterwards encode returns before touching the stopped codec.
     */
    private volatile boolean released = false;

    private FileOutputStream outputStream;
    private BufferedOutputStream bufferedStream;

    public AacEncoder(String path) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);

        this.filePath = path;
        this.codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /**
     * Writes a 7-byte ADTS header for a frame whose total length, header included, is length.
     * Profile 2 (AAC LC) is stored as 1, and sampleRate is the ADTS frequency index, where 8 means
     * 16000 Hz as in the constructor. The 13-bit length spans bytes 3 to 5: for length 207, byte 4
     * gets 207 >> 3 = 25 and byte 5 gets ((207 & 7) << 5) + 0x1F = 255.
     */
    private void writeAdtsHeader(byte[] array, int length) {
        int profile = 2;
        int sampleRate = 8;
        int channelConfig = 1;

        array[0] = (byte) 0xFF;
        array[1] = (byte) 0xF1;
        array[2] = (byte) (((profile - 1) << 6) + (sampleRate << 2) + (channelConfig >> 2));
        array[3] = (byte) (((channelConfig & 3) << 6) + (length >> 11));
        array[4] = (byte) ((length & 0x7FF) >> 3);
        array[5] = (byte) (((length & 7) << 5) + 0x1F);
        array[6] = (byte) 0xFC;
    }

    /**
     * One try covers all four steps, so the first failure is only logged and the steps after it
     * are skipped.
     */
    public synchronized void close() {
        released = true;
        try {
            codec.stop();
            codec.release();
            outputStream.close();
            bufferedStream.close();
        } catch (Exception e) {
            Log.e("AACEncoder", "Failed to close encoder: " + e.getMessage());
        }
    }

    public synchronized void encode(byte[] pcmData) {
        if (released) {
            Log.w("AACEncoder", "Encoder is released, skipping encode.");
            return;
        }

        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int inputIndex;

        try {
            // A zero timeout never blocks: when no input buffer is free the chunk is dropped and
            // nothing is drained on this call.
            inputIndex = codec.dequeueInputBuffer(0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }

        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            inputBuffer.clear();
            // pcmData must fit within the input buffer's capacity, or limit throws.
            inputBuffer.limit(pcmData.length);
            inputBuffer.put(pcmData);
            codec.queueInputBuffer(inputIndex, 0, pcmData.length, 0, 0);
        } else {
            return;
        }

        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
        // A negative index, including the try-again and changed-buffers codes, ends the drain; the
        // next call fetches the buffer arrays again.
        while (outIndex >= 0) {
            byte[] aac = null;
            int aacLength = bufferInfo.size + 7;
            ByteBuffer outBuffer = outputBuffers[outIndex];
            outBuffer.position(bufferInfo.offset);
            outBuffer.limit(bufferInfo.offset + bufferInfo.size);

            try {
                aac = new byte[aacLength];
                writeAdtsHeader(aac, aacLength);
                outBuffer.get(aac, 7, bufferInfo.size);
                bufferedStream.write(aac, 0, aacLength);
                bufferedStream.flush();
                outBuffer.position(bufferInfo.offset);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            try {
                // Handed back to the codec even when writing failed; false because nothing is
                // rendered to a surface.
                codec.releaseOutputBuffer(outIndex, false);
                outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public void release() {
        this.close();
    }

    public void open() {
        try {
            // false truncates any existing file at filePath.
            outputStream = new FileOutputStream(filePath, false);
            bufferedStream = new BufferedOutputStream(outputStream);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
