/*
 * Turns a raw MPEG audio byte stream into samples with a three-state machine. It finds a sync
 * (0xFF, then a byte with the top three bits set), collects the 4-byte header in scratch, and
 * parses it with FrameHeader. It then streams the rest of the frame to output. The format is sent
 * once, on the first valid header. Timestamps come from packetStarted and advance by one frame
 * duration per frame. createTracks must run before consume, since output is set there.
 */
package unnamed;

/** Parses a continuous MPEG audio byte stream and extracts individual frames. */
public final class Mp3ElementaryReader implements ElementaryStreamReader {

  private static final int FRAME_BUFFER_INITIAL_SIZE = 4096;
  /**
   * Marks no known timestamp; a frame cannot be emitted while timeUs holds it.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  public final ParsableBytes scratch;
  public final FrameHeader headerReader;
  public final String trackId;
  public final int trackNumber;
  public final String label;

  public SampleOutput output;

  // Parser state.
  public int state;
  public int frameBytesRead;
  public boolean previousFF;

  // Data about the current frame.
  public boolean formatWritten;
  public int frameSize;
  public long timeUs;
  public String language;
  public long frameDurationUs;

  /**
   * @param trackId Track identifier.
   * @param label Track label.
   */
  public Mp3ElementaryReader(int trackNumber, String trackId, String label) {
    state = STATE_FINDING_HEADER;
    scratch = new ParsableBytes(4);
    // Fixed as the first header byte, because the sync search consumes the 0xFF and copies only
    // the second byte.
    scratch.data[0] = (byte) 0xFF;
    headerReader = new FrameHeader();
    timeUs = TIME_UNSET;
    this.trackId = trackId;
    this.trackNumber = trackNumber;
    this.label = label;
  }

  @Override
  public final void reset() {
    state = STATE_FINDING_HEADER;
    frameBytesRead = 0;
    previousFF = false;
    timeUs = TIME_UNSET;
  }

  @Override
  public final void packetFinished(boolean timeUsChanged) {
    // Do nothing.
  }

  @Override
  public final void packetStarted(int idx, long pesTimeUs) {
    timeUs = pesTimeUs;
  }

  @Override
  public final void consume(ParsableBytes data) {
    // Fails fast with a NullPointerException when createTracks has not set output.
    output.getClass();
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_HEADER:
          searchForFrameHeader(data);
          break;
        case STATE_READING_HEADER:
          readHeaderRemainder(data);
          break;
        case STATE_READING_SAMPLE:
        default: // Never happens.
          readFrameRemainder(data);
          break;
      }
    }
  }

  @Override
  public final void createTracks(TrackProvider extractor, StreamIdGenerator trackIdGenerator) {
    trackIdGenerator.generateNewId();
    trackIdGenerator.ensureGenerated();
    this.language = trackIdGenerator.language;
    trackIdGenerator.ensureGenerated();
    output = extractor.track(trackIdGenerator.trackId, 1);
  }

  private void searchForFrameHeader(ParsableBytes data) {
    byte[] frameData = data.data;
    int offset = data.position;
    int limit = data.limit;
    for (int i = offset; i < limit; i++) {
      boolean found = (frameData[i] & 0xFF) == 0xFF;
      // Carried across calls, so a 0xFF at the end of one buffer can still pair with the first
      // byte of the next.
      boolean seenFF = previousFF;
      previousFF = found;
      if (seenFF && (frameData[i] & 0xE0) == 0xE0) {
        data.setPosition(i + 1);
        previousFF = false;
        scratch.data[1] = frameData[i];
        // Two header bytes are already in scratch; readHeaderRemainder fetches the other two.
        frameBytesRead = 2;
        state = STATE_READING_HEADER;
        return;
      }
    }
    // No sync in this buffer, so all of it is consumed.
    data.setPosition(limit);
  }

  private void readHeaderRemainder(ParsableBytes data) {
    // The header may arrive split over several consume calls; frameBytesRead tracks progress.
    int bytesToRead = Math.min(data.bytesLeft(), 4 - frameBytesRead);
    data.readBytes(scratch.data, frameBytesRead, bytesToRead);
    frameBytesRead += bytesToRead;
    if (frameBytesRead < 4) {
      // We haven't read the full header yet.
      return;
    }
    scratch.setPosition(0);
    if (!headerReader.parse(scratch.readInt())) {
      // We thought we'd located a frame header, but we hadn't.
      frameBytesRead = 0;
      state = STATE_READING_HEADER;
      return;
    }

    frameSize = headerReader.frameSize;
    if (!formatWritten) {
      // Integer microseconds, e.g. 1152 samples at 44100 Hz give 26122.
      frameDurationUs = headerReader.samplesPerFrame * 1000000L / headerReader.sampleRate;
      FormatBuilder format = new FormatBuilder();
      format.language = language;
      format.setLabel(label);
      format.setSampleMimeType((String) headerReader.mimeType);
      format.maxInputSize = FRAME_BUFFER_INITIAL_SIZE;
      format.channelCount = headerReader.channelCount;
      format.sampleRate = headerReader.sampleRate;
      format.trackId = trackId;
      format.trackNumber = trackNumber;
      Format2 pcmFormat = new Format2(format);
      output.format(pcmFormat);
      formatWritten = true;
    }

    scratch.setPosition(0);
    // The header is sent as sample data, and frameBytesRead stays 4, so frameSize is counted
    // including the header.
    output.sampleData(4, scratch);
    state = STATE_READING_SAMPLE;
  }

  private void readFrameRemainder(ParsableBytes data) {
    // Work out how many bytes to read, and do so.
    int bytesToRead = Math.min(data.bytesLeft(), frameSize - frameBytesRead);
    output.sampleData(bytesToRead, data);
    frameBytesRead += bytesToRead;
    if (frameBytesRead < frameSize) {
      // We haven't read the full frame yet.
      return;
    }

    // Output the sample.
    Expect.checkState(timeUs != TIME_UNSET);
    // Sent only once frameSize bytes have reached output, with sample size frameSize and offset 0.
    output.sampleMetadata(
        timeUs,
        1,
        frameSize,
        0,
        null);

    // Prepare for the next frame.
    timeUs += frameDurationUs;

    // Resetting the count and state makes the next byte start a fresh sync search.
    frameBytesRead = 0;
    state = STATE_FINDING_HEADER;
  }

  // Reader states.
  private static final int STATE_FINDING_HEADER = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;
}
