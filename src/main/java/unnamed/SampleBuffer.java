/*
 * Stores interleaved float samples for the frame and channel counts held in the shared
 * StretchState, and implements the SampleFormatOps steps on them. Input bytes are appended to
 * samples. Periods are found by scoring lags on samples or on the downsampled copy in frameBuffer.
 * Output is written to interpolated, either by cross-fading two stretches of samples or by
 * interpolating between adjacent frames of history. minScore, maxScore and previousScore carry
 * results between period searches for isPreviousPeriodBetter. The ensure methods replace arrays
 * when growing them, so they must run before more frames are written.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleBuffer implements SampleFormatOps {
    public final StretchState config;
    public double minScore;
    public double previousScore;
    public double maxScore;
    public float[] samples;
    public float[] interpolated;
    public float[] history;
    public final float[] frameBuffer;

    public SampleBuffer(StretchState config) {
        this.config = config;
        // frameBuffer holds one value per frame, while the three interleaved arrays start at
        // maxRequiredFrames times channelCount floats.
        this.frameBuffer = new float[config.maxRequiredFrames];
        int cap = config.maxRequiredFrames * config.channelCount;
        this.samples = new float[cap];
        this.interpolated = new float[cap];
        this.history = new float[cap];
    }

    @Override
    public final int bytesPerSample() {
        // Each sample is a 4-byte float.
        return 4;
    }

    // Scores each lag by the summed absolute difference between adjacent windows and keeps the lowest and highest per-lag scores.
    public final int findBestLag(float[] data, int frame, int minLag, int maxLag) {
        double bestMinScore = 1.0d;
        double bestMaxScore = 0.0d;
        int bestMinLag = 0;
        int bestMaxLag = 255;

        for (int lag = minLag; lag <= maxLag; lag++) {
            double score = 0.0d;
            for (int i = 0; i < lag; i++) {
                float a = data[config.channelCount * frame + i];
                float b = data[config.channelCount * frame + lag + i];
                score += Math.abs(a - b);
            }
            // The comparison cross-multiplies to compare score per lag without dividing. With lag
            // 10 scoring 5 against a best of lag 20 scoring 12, 20*5 = 100 < 12*10 = 120, so 0.5
            // per lag replaces 0.6. Because bestMinLag starts at 0, the first lag always wins.
            if (((double) bestMinLag) * score < bestMinScore * ((double) lag)) {
                bestMinScore = score;
                bestMinLag = lag;
            }
            // The maximum uses the same cross-multiplied form, so with a starting score of 0 the
            // first lag with a positive score replaces the initial lag of 255.
            if (((double) bestMaxLag) * score > ((double) lag) * bestMaxScore) {
                bestMaxScore = score;
                bestMaxLag = lag;
            }
        }

        // The stored scores are per-lag averages for isPreviousPeriodBetter.
        minScore = bestMinScore / ((double) bestMinLag);
        maxScore = bestMaxScore / ((double) bestMaxLag);
        return bestMinLag;
    }

    @Override
    public final void ensureInputCapacity(int maxFrames) {
        samples = growArray(samples, config.inputFrameCount, maxFrames);
    }

    @Override
    public final int findPeriod(int position, int minLag, int maxLag) {
        return findBestLag(samples, position, minLag, maxLag);
    }

    @Override
    public final void resetScores() {
        previousScore = 0.0;
        minScore = 0.0;
        maxScore = 0.0;
    }

    @Override
    public final boolean isPreviousPeriodBetter() {
        // The previous period is preferred only when a search produced a nonzero minimum and
        // quality is nonzero.
        if (minScore == 0.0 || config.quality == 0) {
            return false;
        }
        // A maximum more than three times the minimum means the best lag stands out clearly, so it
        // is kept.
        if (maxScore > 3.0 * minScore) {
            return false;
        }
        // The result is true only when twice the new minimum exceeds three times the remembered
        // one. With minimum 1, maximum 2 and previous 0.5, 2 > 1.5 returns true.
        if (minScore + minScore <= 3.0 * previousScore) {
            return false;
        }
        return true;
    }

    // Cross-fades from the frames at fastPos to those at slowPos into the output at start.
    @Override
    public final void overlapAdd(int period, int size, int start, int fastPos, int slowPos) {
        for (int c = 0; c < size; c++) {
            int index = (start * size) + c;
            int fastIdx = (fastPos * size) + c;
            int slowIdx = (slowPos * size) + c;
            for (int t = 0; t < period; t++) {
                // The weights (period - t)/period and t/period always sum to 1. At t = 0 the
                // output equals the fast frame, and it moves linearly toward the slow frame.
                float v1 = samples[fastIdx] * (period - t);
                float v2 = samples[slowIdx] * t;
                interpolated[index] = (v1 + v2) / period;
                index += size;
                fastIdx += size;
                slowIdx += size;
            }
        }
    }

    // Linearly interpolates between two neighbouring pitch frames into the next output frame.
    @Override
    public final void interpolateFrame(int position, long inputRate, long outputRate) {
        for (int c2 = 0; c2 < config.channelCount; c2++) {
            float left = history[position * config.channelCount + c2];
            float right = history[(position * config.channelCount + c2) + config.channelCount];
            long leftWeight = config.outputRatePosition * inputRate;
            long rightWeight = (config.inputRatePosition + 1) * outputRate;
            long wL = rightWeight - leftWeight;
            // wR reduces to outputRate, and wL/wR is the share given to the left frame. With rates
            // 3 in and 4 out, inputRatePosition 0 and outputRatePosition 1, wL = 4 - 3 = 1, giving
            // 1/4 left and 3/4 right.
            long wR = rightWeight - (config.inputRatePosition * outputRate);
            interpolated[config.outputFrameCount * config.channelCount + c2] = ((wL * left) + ((wR - wL) * right)) / wR;
        }
    }

    @Override
    public final void downsample(int position, int superFrame) {
        // Each entry averages channelCount*superFrame consecutive floats from the given frame
        // position. With 2 channels and superFrame 4, 8 floats become one value, for
        // maxRequiredFrames/superFrame entries.
        for (int frame = 0; frame < config.maxRequiredFrames / superFrame; frame++) {
            double sum = 0.0;
            for (int k = 0; k < config.channelCount * superFrame; k++) {
                sum += samples[frame * (config.channelCount * superFrame) + (config.channelCount * position) + k];
            }
            frameBuffer[frame] = (float) (sum / (config.channelCount * superFrame));
        }
    }

    @Override
    public final void rememberMinScore() {
        previousScore = minScore;
    }

    @Override
    public final void readInput(int byteCount, ByteBuffer buffer) {
        // byteCount/4 floats are placed after the inputFrameCount frames already held.
        buffer.asFloatBuffer().get(samples, config.inputFrameCount * config.channelCount, byteCount / 4);
        ((Buffer) buffer).position(buffer.position() + byteCount);
    }

    @Override
    public final void clearInput(int offset, int frames) {
        // offset is a float index, not a frame index.
        for (int k = 0; k < frames * config.channelCount; k++) {
            samples[offset + k] = 0.0f;
        }
    }

    @Override
    public final int findDownsampledPeriod(int min, int max) {
        return findBestLag(frameBuffer, 0, min, max);
    }

    @Override
    public final void ensurePitchCapacity(int maxFrames) {
        // The returned array must replace the field, because growing copies into a new array.
        history = growArray(history, config.pitchFrameCount, maxFrames);
    }

    @Override
    public final void writeOutput(int numFrames, ByteBuffer buffer) {
        int numFloats = config.channelCount * numFrames;
        // Output is always taken from the start of interpolated.
        buffer.asFloatBuffer().put(interpolated, 0, numFloats);
        ((Buffer) buffer).position(buffer.position() + numFrames * 4 * config.channelCount);
    }

    @Override
    public final Object outputSamples() {
        return interpolated;
    }

    @Override
    public final Object pitchSamples() {
        return history;
    }

    public final float[] growArray(float[] array, int currentFrames, int additionalFrames) {
        int capacityFrames = array.length / config.channelCount;
        // The array is returned unchanged when the current plus additional frames fit.
        if (currentFrames + additionalFrames <= capacityFrames) {
            return array;
        }
        // Capacity grows to 1.5 times the old frames plus the request. 100 frames of capacity, 90
        // used and 20 more needed give 150 + 20 = 170 frames.
        int newFrames = (capacityFrames * 3) / 2 + additionalFrames;
        return Arrays.copyOf(array, newFrames * config.channelCount);
    }

    @Override
    public final void ensureOutputCapacity(int frames) {
        interpolated = growArray(interpolated, config.outputFrameCount, frames);
    }

    @Override
    public final Object inputSamples() {
        return samples;
    }
}
