/*
 * Exposes a protobuf message as an InputStream whose bytes are produced lazily. While the message
 * is held, available() reports its serialized size and b writes it straight to an output stream. A
 * read that cannot take the whole message at once serializes it into a ByteArrayInputStream, and
 * later reads drain that buffer. The message and byteStream fields form a small state machine: at
 * most one is non-null after any call, and both null means the stream is exhausted.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.c1_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sf.h0_2;
import sf.s_2;
import sf.w_2;

/**
 * An {@link java.io.InputStream InputStream} that reads bytes from a {@link MessageLite} or
 * {@code byte[]}.
 *
 */
public final class MessageInputStream extends InputStream implements s_2, h0_2 {

  /**
   * Holds the unserialized message until the first read or transfer; it is set to null once its
   * bytes are handed on.
   */
  public MessageLite message;
  public ByteArrayInputStream byteStream;
  public final c1_2<?> parser;

  public MessageInputStream(MessageLite message, c1_2<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (byteStream != null) {
      return byteStream.available();
    } else {
      return 0;
    }
  }

  /** This method can only be called once, as the stream is read as it is written. */
  @Override
  public int b(OutputStream outputStream) throws IOException {
    int written;
    if (message != null) {
      // The size is taken before writeTo, so the returned count matches the bytes written without
      // measuring the output.
      int size = message.getSerializedSize();
      message.writeTo(outputStream);
      // Clearing the message makes a second call fall through to the empty branch and return 0.
      message = null;
      written = size;
    } else if (byteStream != null) {
      w_2.v(outputStream, "outputStream cannot be null!");
      // Copies in 8192-byte chunks until read returns -1; for example, 20000 buffered bytes go out
      // as 8192, 8192 and 3616.
      byte[] buffer = new byte[8192];
      long total = 0L;
      while (true) {
        int read = byteStream.read(buffer);
        if (read == -1) {
          break;
        }
        outputStream.write(buffer, 0, read);
        total += read;
      }
      written = (int) total;
      byteStream = null;
    } else {
      written = 0;
    }

    return written;
  }

  @Override
  public int read() {
    if (message != null) {
      // A single-byte read serializes the whole message once; every later read comes from the
      // buffer.
      byteStream = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    ByteArrayInputStream currentStream = byteStream;
    if (currentStream != null) {
      return currentStream.read();
    } else {
      return -1;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    int toWrite;
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message gives end of stream at once and clears both fields.
      if (size == 0) {
        message = null;
        byteStream = null;
        return -1;
      } else if (length >= size) {
        CodedOutputStream output = CodedOutputStream.newInstance(buffer, offset, size);
        message.writeTo(output);
        toWrite = size;
        // Non-zero space left means writeTo produced fewer bytes than getSerializedSize reported.
        if (output.spaceLeft() != 0) {
          throw new IllegalStateException("Did not write as much data as expected.");
        }
        message = null;
        byteStream = null;
      } else {
        // Otherwise the message is serialized once and the first length bytes are returned; for
        // example, size 100 with length 64 returns 64 and leaves 36 for the next call.
        byteStream = new ByteArrayInputStream(message.toByteArray());
        message = null;
        toWrite = byteStream.read(buffer, offset, length);
      }
    } else if (byteStream != null) {
      toWrite = byteStream.read(buffer, offset, length);
    } else {
      toWrite = -1;
    }
    return toWrite;
  }
}
