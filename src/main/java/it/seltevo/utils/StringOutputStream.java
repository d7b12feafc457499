package it.seltevo.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The Class StringOutputStream.
 */
public class StringOutputStream extends OutputStream{
	
	/** The buffer. */
	private StringBuilder buffer;

	/**
	 * Instantiates a new string output stream.
	 */
	public StringOutputStream() {
		buffer = new StringBuilder();
	}
	
	/**
	 * Instantiates a new string output stream.
	 *
	 * @param aBuilder the a builder
	 */
	public StringOutputStream(StringBuilder aBuilder) {
		// Writes append to the caller's builder, so its earlier content stays and later writes
		// show there.
		buffer = aBuilder;
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
		// Each byte becomes one char of the same code (only its low 8 bits count), so a multibyte
		// UTF-8 sequence yields several chars, not one character.
		buffer.append((char) (b & 0xFF));
	}
	
	/**
	 * Gets the as string.
	 *
	 * @return the as string
	 */
	public String getAsString() {
		return buffer.toString();
	}

}
