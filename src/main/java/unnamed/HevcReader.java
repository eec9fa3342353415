/*
 * Splits an HEVC elementary stream into NAL units, tracks picture and access-unit boundaries,
 * builds the track format from the parameter sets and passes SEI payloads to the owner's sample
 * writer. e must run first, because it creates the track output and SampleState. c stores the time
 * for the data that follows. d scans each chunk for start codes, ends the previous unit in
 * finishUnit, opens the next in updateFlags and sends the bytes between them to appendNalData. a
 * clears all of this state, and b flushes the open unit at a packet boundary.
 */
package unnamed;

import java.util.Collections;

public final class HevcReader implements x92 {
  public String trackId;
  public d22 trackOutput;
  public final ParsableBytes seiScratch;
  public final boolean[] nalPrefixFlags;
  public final NalUnitBuffer vps;
  public final NalUnitBuffer sps;
  public final NalUnitBuffer pps;
  public final NalUnitBuffer seiPrefix;
  public final NalUnitBuffer seiSuffix;
  public final NoteSearchPanel owner;
  public SampleState sampleState;
  public boolean hasOutputFormat;
  public long totalBytes;
  public long pendingTimeUs;

  public HevcReader(NoteSearchPanel owner) {
    this.owner = owner;
    this.nalPrefixFlags = new boolean[3];
    // Each buffer collects one HEVC NAL unit type: 32 VPS, 33 SPS, 34 PPS, 39 prefix SEI, 40
    // suffix SEI.
    this.vps = new NalUnitBuffer(32);
    this.sps = new NalUnitBuffer(33);
    this.pps = new NalUnitBuffer(34);
    this.seiPrefix = new NalUnitBuffer(39);
    this.seiSuffix = new NalUnitBuffer(40);
    // Holds Long.MIN_VALUE + 1 until c supplies a time; a restores it.
    this.pendingTimeUs = -9223372036854775807L;
    this.seiScratch = new ParsableBytes();
  }

  @Override
  public final void e(i02 extractorOutput, wa2 trackIdGenerator) {
    trackIdGenerator.a();
    trackIdGenerator.b();
    this.trackId = trackIdGenerator.e;
    trackIdGenerator.b();
    d22 track = extractorOutput.w(trackIdGenerator.d, 2);
    this.trackOutput = track;
    this.sampleState = new SampleState(track);
    this.owner.buildCaptionTracks(extractorOutput, trackIdGenerator);
  }

  @Override 
  public final void a() {
    this.totalBytes = 0L;
    this.pendingTimeUs = -9223372036854775807L;
    AppPreferences.clearFlags(this.nalPrefixFlags);
    this.vps.reset();
    this.sps.reset();
    this.pps.reset();
    this.seiPrefix.reset();
    this.seiSuffix.reset();
    ((SampleWriter) this.owner.tertiary).setState(0);
    SampleState sampleReader = this.sampleState;
    if (sampleReader != null) {
      sampleReader.awaitingHeader = false;
      sampleReader.firstSlice = false;
      sampleReader.candidateAuStart = false;
      sampleReader.inPicture = false;
      sampleReader.prefixSeen = false;
    }
  }

  @Override 
  public final void b(boolean dataAlignmentIndicator) {
    // getClass throws NullPointerException if e has not yet created the track output.
    this.trackOutput.getClass();
    String emptyValue = EmptyString.value;
    if (dataAlignmentIndicator) {
      ((SampleWriter) this.owner.tertiary).setState(0);
      finishUnit(0, 0, this.totalBytes, this.pendingTimeUs);
      // Type 48 closes without opening. It is at least 32 and not 40, so an open picture with no
      // prefix pending is finished. It is not at most 35, not 39, not 16 to 21 and not at most 9,
      // so no access unit starts and no header is awaited.
      updateFlags(0, 48, this.totalBytes, this.pendingTimeUs);
    }
  }

  @Override 
  public final void c(int flags, long timeUs) {
    this.pendingTimeUs = timeUs;
  }

  @Override
  public final void d(ParsableBytes parsableByteArray) {
    this.trackOutput.getClass();
    String emptyValue = EmptyString.value;
    while (parsableByteArray.bytesLeft() > 0) {
      int index = parsableByteArray.position;
      int limit = parsableByteArray.limit;
      byte[] data = parsableByteArray.data;
      // The whole chunk is counted and handed to the track output before scanning; the scan then
      // runs over the saved data, index and limit.
      this.totalBytes += parsableByteArray.bytesLeft();
      this.trackOutput.a(parsableByteArray.bytesLeft(), parsableByteArray);
      while (index < limit) {
        int findNalStartPos = AppPreferences.findNalStart(data, index, limit, this.nalPrefixFlags);
        int offset = 3;
        // No start code is left, so the remaining bytes continue the current unit: they are
        // appended and the chunk is done.
        if (findNalStartPos == limit) {
          appendNalData(data, index, limit);
          return;
        }
        // Masking with 126 and then shifting right once yields the six type bits of the header
        // byte after the three-byte start code.
        int byteAfterNal = data[findNalStartPos + 3] & 126;
        // A zero byte before the start code makes it a four-byte start code.
        if (findNalStartPos > 0 && data[findNalStartPos - 1] == 0) {
          offset = 4;
          findNalStartPos--;
        }
        // A negative gap means the start code began before index, in bytes already appended from
        // the previous chunk; that count is passed as padding so endNal can drop them.
        int gap = findNalStartPos - index;
        if (gap > 0) {
          appendNalData(data, index, findNalStartPos);
        }
        int bytesToEnd = limit - findNalStartPos;
        // With totalBytes at 1000 after a 200-byte chunk and a start code at offset 50, bytesToEnd
        // is 150 and the start code's absolute position is 850.
        long position = this.totalBytes - bytesToEnd;
        int padding = gap < 0 ? -gap : 0;
        int nalType = byteAfterNal >> 1;
        finishUnit(bytesToEnd, padding, position, this.pendingTimeUs);
        updateFlags(bytesToEnd, nalType, position, this.pendingTimeUs);
        index = findNalStartPos + offset;
      }
    }
  }

  /**
   * Opens a unit of the given type at position. Non-VCL types (32 and up) other than 40 finish an
   * open picture when no prefix is pending. Types 32 to 35 and 39 may start an access unit. IRAP
   * types 16 to 21, or any type up to 9, mark a slice whose first-slice bit is still unread.
   */
  public final void updateFlags(int length, int nalType, long position, long timeUs) {
    SampleState sampleReader = this.sampleState;
    boolean formatKnown = this.hasOutputFormat;
    boolean awaiting = false;
    sampleReader.firstSlice = false;
    sampleReader.candidateAuStart = false;
    sampleReader.pesTimeUs = timeUs;
    sampleReader.prefixBytes = 0;
    sampleReader.startTimeUs = position;
    if (nalType >= 32) {
      if (nalType != 40) {
        if (sampleReader.inPicture && !sampleReader.prefixSeen) {
          if (formatKnown) {
            sampleReader.finishPicture(length);
          }
          sampleReader.inPicture = false;
        }
        if (nalType <= 35 || nalType == 39) {
          // Only the first unit of a prefix run becomes a candidate, since later ones find
          // prefixSeen already set.
          sampleReader.candidateAuStart = !sampleReader.prefixSeen;
          sampleReader.prefixSeen = true;
        }
      }
    }
    sampleReader.isIrap = nalType >= 16 && nalType <= 21;
    if (sampleReader.isIrap || nalType <= 9) {
      awaiting = true;
    }
    sampleReader.awaitingHeader = awaiting;
    if (!this.hasOutputFormat) {
      this.vps.startNal(nalType);
      this.sps.startNal(nalType);
      this.pps.startNal(nalType);
    }
    this.seiPrefix.startNal(nalType);
    this.seiSuffix.startNal(nalType);
  }

  /**
   * For a slice, the first-slice flag is the top bit of the third byte after the start code.
   * prefixBytes counts bytes of this unit appended earlier, so with 1 already seen the flag is at
   * start + 1. If that lies past end, the count grows by this range and the read waits for the
   * next call.
   */
  public final void appendNalData(byte[] data, int start, int end) {
    SampleState sampleReader = this.sampleState;
    if (sampleReader.awaitingHeader) {
      int prefixBytes = sampleReader.prefixBytes;
      int flagPos = (start + 2) - prefixBytes;
      if (flagPos < end) {
        sampleReader.firstSlice = (data[flagPos] & 128) != 0;
        sampleReader.awaitingHeader = false;
      } else {
        sampleReader.prefixBytes = (end - start) + prefixBytes;
      }
    }
    if (!this.hasOutputFormat) {
      this.vps.appendBytes(data, start, end);
      this.sps.appendBytes(data, start, end);
      this.pps.appendBytes(data, start, end);
    }
    this.seiPrefix.appendBytes(data, start, end);
    this.seiSuffix.appendBytes(data, start, end);
  }

  /**
   * Ends the unit opened at the previous start code. discardLength is the byte count from this
   * start code to the chunk end, and totalBytes is this start code's position.
   */
  public final void finishUnit(int discardLength, int discardPadding, long totalBytes, long pendingTimeUs) {
  SampleWriter sampleWriter = (SampleWriter) this.owner.tertiary;
  SampleState sampleReader = this.sampleState;
  boolean formatKnown = this.hasOutputFormat;
  boolean prefixSeen = sampleReader.prefixSeen;
  boolean buffersComplete = false;
  // A first slice after a prefix run belongs to the access unit that prefix opened, so only its
  // IRAP state is kept.
  if (prefixSeen && sampleReader.firstSlice) {
    sampleReader.auIrap = sampleReader.isIrap;
    sampleReader.prefixSeen = false;
  } else if (sampleReader.candidateAuStart || sampleReader.firstSlice) {
    if (formatKnown && sampleReader.inPicture) {
      // startTimeUs still holds the previous unit's position here. With it at 850, this start code
      // at 900 and 100 bytes to the chunk end, the picture is finished with 150.
      int sinceStart = (int) (totalBytes - sampleReader.startTimeUs);
      sampleReader.finishPicture(discardLength + sinceStart);
    }
    sampleReader.auStartTimeUs = sampleReader.startTimeUs;
    sampleReader.auPesTimeUs = sampleReader.pesTimeUs;
    sampleReader.auIrap = sampleReader.isIrap;
    sampleReader.inPicture = true;
  }
  if (!formatKnown) {
    NalUnitBuffer vpsBuffer = this.vps;
    vpsBuffer.endNal(discardPadding);
    NalUnitBuffer spsBuffer = this.sps;
    spsBuffer.endNal(discardPadding);
    NalUnitBuffer ppsBuffer = this.pps;
    ppsBuffer.endNal(discardPadding);
    if (vpsBuffer.complete && spsBuffer.complete && ppsBuffer.complete) {
      buffersComplete = true;
    }
    if (buffersComplete) {
      String id = this.trackId;
      byte[] initData = new byte[vpsBuffer.length + spsBuffer.length + ppsBuffer.length];
      System.arraycopy(vpsBuffer.data, 0, initData, 0, vpsBuffer.length);
      System.arraycopy(spsBuffer.data, 0, initData, vpsBuffer.length, spsBuffer.length);
      System.arraycopy(ppsBuffer.data, 0, initData, vpsBuffer.length + spsBuffer.length, ppsBuffer.length);
      // Parsing starts at offset 3 of the SPS bytes; a null config leaves codecs unset.
      HevcConfigParseResult parseResult = AppPreferences.parseConfig(spsBuffer.data, 3, spsBuffer.length, null);
      z64 hevcConfig = parseResult.config;
      String buildCodecString = hevcConfig != null ? CodecStrings.buildCodecString(hevcConfig.a, hevcConfig.b, hevcConfig.c, hevcConfig.d, hevcConfig.e, hevcConfig.f) : null;
      FormatBuilder formatBuilder = new FormatBuilder();
      formatBuilder.id = id;
      formatBuilder.setContainerMimeType("video/mp2t");
      formatBuilder.setSampleMimeType("video/hevc");
      formatBuilder.codecs = buildCodecString;
      formatBuilder.sarWidth = parseResult.sarWidth;
      formatBuilder.sarHeight = parseResult.sarHeight;
      formatBuilder.frameRateNum = parseResult.frameRateNum;
      formatBuilder.frameRateDen = parseResult.frameRateDen;
      formatBuilder.colorInfo = new gx4(parseResult.colorSpace, parseResult.colorRange, parseResult.colorTransfer, parseResult.widthOffset + 8, parseResult.heightOffset + 8, null);
      formatBuilder.bitrate = parseResult.bitrate;
      formatBuilder.metadata = parseResult.metadata;
      formatBuilder.nalLengthSize = parseResult.nalLengthSize + 1;
      formatBuilder.initData = Collections.singletonList(initData);
      Format2 format = new Format2(formatBuilder);
      this.trackOutput.c(format);
      int maxInputSize = format.maxInputSize;
      zi.a0(maxInputSize != -1);
      sampleWriter.setMaxInputSize(maxInputSize);
      this.hasOutputFormat = true;
    }
  }
  NalUnitBuffer seiPrefixBuffer = this.seiPrefix;
  boolean prefixEnded = seiPrefixBuffer.endNal(discardPadding);
  ParsableBytes scratch = this.seiScratch;
  // Each completed SEI unit is shortened in place by unescape, wrapped in scratch at its new
  // length, advanced five bytes and written with the pending time.
  if (prefixEnded) {
    byte[] data = seiPrefixBuffer.data;
    int numBytes = seiPrefixBuffer.length;
    int unescapedLength = AppPreferences.unescape(numBytes, data);
    scratch.setData(unescapedLength, seiPrefixBuffer.data);
    scratch.skipBytes(5);
    sampleWriter.writeSample(pendingTimeUs, scratch);
  }
  NalUnitBuffer seiSuffixBuffer = this.seiSuffix;
  boolean suffixEnded = seiSuffixBuffer.endNal(discardPadding);
  if (suffixEnded) {
    byte[] suffixData = seiSuffixBuffer.data;
    int suffixBytes = seiSuffixBuffer.length;
    int unescapedSuffixLength = AppPreferences.unescape(suffixBytes, suffixData);
    scratch.setData(unescapedSuffixLength, seiSuffixBuffer.data);
    scratch.skipBytes(5);
    sampleWriter.writeSample(pendingTimeUs, scratch);
  }
}
}
