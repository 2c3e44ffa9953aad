/*
 * Records mono 16-bit microphone audio to a raw PCM file on a worker thread, then passes the file
 * to Speech. The calls run in order: setCurrentActivity initialises Speech, init builds the
 * AudioRecord and keeps the path, start opens the file and launches the worker, and stop ends the
 * loop, waits for the worker and starts recognition. The caller's thread and the worker share
 * mRecording and mVolume, which is why both are volatile. Only the worker writes and closes the
 * file. One instance is shared through getInstance, so volume and state persist from one recording
 * to the next.
 */
package com.game.core;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Singleton voice recorder: mono 16-bit PCM from the microphone, written raw to a file on a worker
 * thread. Each sample is scaled by the volume (percent, 100 by default) and clipped to 16 bits.
 * stop() hands the finished file to Speech for recognition.
 */
public class AudioRecorder {
    private static final String TAG = "cocos2dx";
    private static AudioRecorder instance = null;
    private Activity mActivity;
    private AudioRecord mRecord;
    private int mBufferSize;
    private String mPath;
    private Thread mThread;
    /**
     * Set by start and cleared by stop. The worker checks it before every read, so clearing it
     * ends the loop once the current read returns.
     */
    private volatile boolean mRecording = false;
    /**
     * Gain in percent, read afresh for every sample, so a change takes effect partway through a
     * recording.
     */
    private volatile int mVolume = 100;

    public static AudioRecorder getInstance() {
        if (null == instance) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        mActivity = activity;
        // Speech is set up here with the activity, and stop later hands it the recorded file.
        Speech.getInstance().init(activity);
    }

    /**
     * Prepares a recording at sampleRate into path. False for a bad rate, an empty path, or while
     * recording.
     */
    public boolean init(int sampleRate, String path) {
        if (mRecording || path == null || path.isEmpty()) {
            return false;
        }
        // An earlier recorder is released before a new one is built, so repeated init calls hold
        // at most one AudioRecord.
        if (mRecord != null) {
            mRecord.release();
            mRecord = null;
        }
        try {
            // An unsupported rate, such as 0, makes this return a negative error code, and init
            // then returns false. The constructor can also throw IllegalArgumentException, which
            // the catch turns into false.
            mBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (mBufferSize <= 0) {
                return false;
            }
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
            // A recorder can be built yet fail to initialise, for instance when the microphone
            // cannot be opened. It is released at once rather than kept.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return false;
            }
            mRecord = record;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "AudioRecorder init failed: " + e.getMessage());
            return false;
        }
        // The path is stored only on success. After a failed init mRecord is null, so start
        // refuses.
        mPath = path;
        return true;
    }

    public boolean start() {
        if (mRecord == null || mRecording) {
            return false;
        }
        final FileOutputStream out;
        try {
            // Opening the file truncates it. An unwritable path therefore fails start before the
            // microphone is touched.
            out = new FileOutputStream(mPath);
        } catch (IOException e) {
            Log.e(TAG, "AudioRecorder cannot open " + mPath);
            return false;
        }
        // Capture starts before the flag is set and the worker is launched, so the worker's first
        // read already finds audio.
        mRecord.startRecording();
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                write(out);
            }
        });
        mThread.start();
        return true;
    }

    private void write(FileOutputStream out) {
        // One read takes at most mBufferSize/2 shorts, and bytes has room for two per short. For
        // example, a 1280-byte minimum gives 640 samples and a 1280-byte write buffer.
        short[] samples = new short[mBufferSize / 2];
        byte[] bytes = new byte[samples.length * 2];
        try {
            while (mRecording) {
                int n = mRecord.read(samples, 0, samples.length);
                // A negative count is an error code and ends the loop. A count of zero writes
                // nothing and the loop reads again.
                if (n < 0) {
                    break;
                }
                for (int i = 0; i < n; i++) {
                    // The gain is applied with integer division, then clamped to the short range.
                    // At 200%, 0x1A30 becomes 0x3460, and 20000 becomes 40000, which is clipped to
                    // 32767.
                    int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples[i] * mVolume / 100));
                    // PCM 16-bit is little-endian.
                    bytes[2 * i] = (byte) sample;
                    // The shift keeps the sign of negative samples, and the byte cast keeps only
                    // the low 8 bits. For example, 0x3460 is written as 0x60 then 0x34.
                    bytes[2 * i + 1] = (byte) (sample >> 8);
                }
                // Only the bytes for the n samples just read are written, so a short read adds no
                // stale data.
                out.write(bytes, 0, n * 2);
            }
        } catch (IOException e) {
            Log.e(TAG, "AudioRecorder write failed: " + e.getMessage());
        } finally {
            try {
                // The worker closes the file however the loop ends, so the file is complete once
                // stop's join returns.
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "AudioRecorder close failed: " + e.getMessage());
            }
        }
    }

    /** Ends the recording, closes the file and hands it to Speech. */
    public void stop() {
        if (!mRecording) {
            return;
        }
        // The flag is cleared before the recorder is stopped. The pending read then returns and
        // the loop sees false and exits.
        mRecording = false;
        mRecord.stop();
        try {
            // Joining makes recognition start only after the worker has written and closed the
            // file. If interrupted, the interrupt flag is restored and recognition still runs.
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Speech.getInstance().speechRecognizeFile(mPath, mPath);
    }

    /**
     * The value is not checked. 0 silences the recording, values above 100 amplify it with
     * clipping, and a negative value inverts the signal.
     */
    public void setVolume(int percent) {
        mVolume = percent;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isRecording() {
        return mRecording;
    }
}
