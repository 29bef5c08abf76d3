/*
 * Records the microphone into an AMR-NB file through a single shared instance. init stores the
 * sample rate and path; start builds and starts a fresh MediaRecorder; stop stops and releases it;
 * getVolume reads the peak level while recording. The recording flag gates every call: init is
 * refused while recording, and start needs a path from an earlier successful init.
 */
package com.game.core;

import android.app.Activity;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records the player's voice from the microphone into the file the game names.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static AudioRecorder instance;

    private Activity activity;
    private MediaRecorder recorder;
    private int sampleRate;
    private String path;
    private boolean recording;
    private int volume = 100;

    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    /** Sets the sample rate and the file the next recording is written to. */
    public boolean init(int sampleRate, String path) {
        // Refused while recording, so the path can't change under an active recorder. A null or
        // empty path, or a rate of 0 or below, is also rejected without changing the stored
        // values.
        if (recording || path == null || path.isEmpty() || sampleRate <= 0) {
            return false;
        }
        this.sampleRate = sampleRate;
        this.path = path;
        return true;
    }

    public boolean start() {
        // The path is null only if init has never succeeded. After that, the last good path is
        // reused, so a second start overwrites the earlier file.
        if (recording || path == null) {
            return false;
        }
        // A new recorder for each recording. If any setup step throws, it is released and the
        // state stays not-recording.
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioSamplingRate(sampleRate);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
            mediaRecorder.release();
            return false;
        }
        // The recorder and flag are set only after start succeeds, so stop and getVolume never
        // touch a half-built recorder.
        recorder = mediaRecorder;
        recording = true;
        return true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
            // example when stop follows start too soon. The recorder is still released and the
            // state reset.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
        }
        recorder.release();
        recorder = null;
        recording = false;
    }

    /** The scale, 0 to 100, of the level getVolume reports. */
    public void setVolume(int volume) {
        // Clamped to 0–100: 150 becomes 100, and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /** The microphone's level since the last call, 0 to the volume set; 0 when not recording. */
    public int getVolume() {
        if (!recording) {
            return 0;
        }
        // getMaxAmplitude gives the peak since the last call, up to 32767. With volume 100 and a
        // peak of 16384: 16384*100/32767 = 50. Multiplying first keeps integer precision, and
        // 32767*100 fits in an int.
        return recorder.getMaxAmplitude() * volume / 32767;
    }

    public boolean isRecording() {
        return recording;
    }
}
