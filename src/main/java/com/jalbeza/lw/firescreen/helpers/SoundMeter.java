/*
 * Starts a microphone recording once, reads its peak loudness on demand, and stops it. start does
 * nothing while a recording runs, and a failed prepare leaves the meter stopped. Each method
 * checks for a missing recorder, so stop and getAmplitude can be called before start.
 */
package com.jalbeza.lw.firescreen.helpers;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Listens to the microphone without keeping what it hears: the recording goes to /dev/null, and
 * only its loudness is read.
 */
public class SoundMeter {

	private MediaRecorder recorder = null;

	public void start() {
		// A second start keeps the running recorder instead of opening the microphone again.
		if (recorder != null)
			return;
		recorder = new MediaRecorder();
		// The setters follow the order MediaRecorder requires: source, format, encoder, file, then
		// prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile("/dev/null");
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			Log.e("firescreen", "Cannot start the microphone", e);
			recorder.release();
			// Reset to null, so a later start tries again and getAmplitude returns 0 in the
			// meantime.
			recorder = null;
		}
	}

	public void stop() {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * The loudest sample since the previous call, or 0 when not recording.
	 */
	public double getAmplitude() {
		if (recorder != null)
			return recorder.getMaxAmplitude();
		return 0;
	}
}
