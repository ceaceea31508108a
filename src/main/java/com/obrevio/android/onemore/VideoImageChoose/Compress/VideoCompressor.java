/*
 * Transcodes a video file to MP4. The video track goes extractor to decoder, then through a
 * Surface to an H.264 encoder, then to the muxer. The encoder keeps the source size, with a bit
 * rate worked out from the frame area. After the video is finished, the audio track is copied
 * sample by sample without re-encoding. compress runs transcode on a new thread and posts every
 * listener call through a main-looper Handler, so onStart, each progress value and the final
 * outcome arrive on the main thread in the order they were posted.
 */
package com.obrevio.android.onemore.VideoImageChoose.Compress;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频压缩：画面用系统编解码器重新编码为较低码率的 H.264（解码器直接画到编码器的输入 Surface，
 * 分辨率不变），音轨原样复制，写成 MP4。在后台线程执行，回调都在主线程。
 */
public class VideoCompressor {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFailure();

        void onProgress(float percent);
    }

    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final long TIMEOUT_US = 10000;

    public static void compress(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart is posted before the worker starts, so it runs ahead of any progress or outcome
        // call.
        main.post(listener::onStart);
        new Thread(() -> {
            boolean ok;
            try {
                // Each progress value becomes its own main-thread post.
                transcode(srcPath, destPath, percent -> main.post(() -> listener.onProgress(percent)));
                ok = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                new File(destPath).delete();
                ok = false;
            }
            main.post(ok ? listener::onSuccess : listener::onFailure);
        }).start();
    }

    private interface Progress {
        void update(float percent);
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 if no
     * track matches.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    private static void transcode(String srcPath, String destPath, Progress progress) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        Surface inputSurface = null;
        try {
            extractor.setDataSource(srcPath);
            int videoTrack = findTrack(extractor, "video/");
            int audioTrack = findTrack(extractor, "audio/");
            // A video track is required, but audio is optional; without audio, muxAudio stays -1
            // and the copy step is skipped.
            if (videoTrack < 0) {
                throw new IOException("no video track in " + srcPath);
            }
            MediaFormat inFormat = extractor.getTrackFormat(videoTrack);
            int width = inFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = inFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // A missing duration leaves 0, which turns progress reporting off further down.
            long durationUs = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            // The rotation is handed to the muxer as an orientation hint, because the re-encoded
            // frames keep the stored orientation.
            int rotation = inFormat.containsKey(MediaFormat.KEY_ROTATION) ? inFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;

            MediaFormat outFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height);
            // The surface color format lets the encoder take its frames from createInputSurface
            // instead of from byte buffers.
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // 约每像素 3 比特每秒，例如 1280x720 约 2.8 Mbps
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface is created after configure and before start, as MediaCodec
            // requires for surface input.
            inputSurface = encoder.createInputSurface();
            encoder.start();
            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            // Passing the encoder's surface makes the decoder render each frame straight into the
            // encoder.
            decoder.configure(inFormat, inputSurface, null, 0);
            decoder.start();

            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation);
            // The audio track is added now because the muxer takes no new tracks after start. The
            // video track waits for the encoder's real output format.
            int muxAudio = audioTrack >= 0 ? muxer.addTrack(extractor.getTrackFormat(audioTrack)) : -1;
            int muxVideo = -1;

            // Only the video track is selected during the loop, so readSampleData yields only
            // video samples.
            extractor.selectTrack(videoTrack);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            // Each pass feeds at most one sample to the decoder, drains at most one decoded frame,
            // and drains at most one encoded buffer. Each step waits up to 10 ms.
            while (!encoderDone) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                        if (size < 0) {
                            // When the extractor has no samples left, an empty buffer flagged end
                            // of stream is queued.
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decoderDone) {
                    int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (out >= 0) {
                        // A frame is rendered to the surface only if it has data, so the empty
                        // end-of-stream buffer is released without drawing.
                        decoder.releaseOutputBuffer(out, info.size != 0);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // With surface input, end of stream is signalled on the encoder
                            // itself. The encoder later marks its last output buffer with the same
                            // flag.
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer starts only once the encoder's output format is known. Until then
                    // muxVideo is -1, and the check below holds back any writes.
                    muxVideo = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(out);
                    // Codec config buffers are not written, since that data travels in the format
                    // passed to addTrack.
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!config && info.size > 0 && muxVideo >= 0) {
                        muxer.writeSampleData(muxVideo, data, info);
                        if (durationUs > 0) {
                            // Progress is the share of the duration that has been encoded, capped
                            // at 100. For example, 5,000,000 µs of 20,000,000 µs gives 25.
                            progress.update(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                        }
                    }
                    encoder.releaseOutputBuffer(out, false);
                    // The loop ends only on the encoder's end-of-stream buffer.
                    encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }

            // The audio is copied in a second pass. The video track is swapped out, the audio is
            // rewound to its start, and each sample is written with a key-frame flag when the
            // extractor marks it as a sync sample.
            if (muxAudio >= 0) {
                extractor.unselectTrack(videoTrack);
                extractor.selectTrack(audioTrack);
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    info.set(0, size, extractor.getSampleTime(),
                            (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    muxer.writeSampleData(muxAudio, buffer, info);
                    extractor.advance();
                }
            }
            // stop finishes the MP4 file. It is reached only on success; on failure the finally
            // block just releases everything.
            muxer.stop();
        } finally {
            // Every resource is released whether the transcode succeeded or threw.
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
