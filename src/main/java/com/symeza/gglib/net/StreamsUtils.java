package com.symeza.gglib.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamsUtils {

	/**
	 * Reads the stream to its end, closes it and gives its bytes as UTF-8 text.
	 */
	public static String convertToString(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			input.close();
		}
	}
}
