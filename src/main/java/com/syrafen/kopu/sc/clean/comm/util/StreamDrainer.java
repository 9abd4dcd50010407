/*
 * Thread that reads an InputStream line by line, discarding each line until end of stream, and
 * then closes it. Reading to the end keeps the writing side from blocking once a pipe buffer
 * fills. The tag is stored but not used in run.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamDrainer extends Thread {

	InputStream stream;
	String tag;

	StreamDrainer(InputStream stream, String tag) {
		this.stream = stream;
		this.tag = tag;
	}

	@Override
	public final void run() {
		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream));
			String line = null;
			// Consume the stream until it ends
			while ((line = reader.readLine()) != null) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// ignored
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
				// ignored
			}
		}
	}
}
