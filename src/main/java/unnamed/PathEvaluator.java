/*
 * Animator evaluator that blends two path command arrays element by element, reusing one output
 * array across frames. The two arrays must pass canInterpolate; otherwise a warning is logged and
 * null is returned.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PathEvaluator implements TypeEvaluator {
    public PathCommand[] points;

    @Override
    public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
        final PathCommand[] startNodes = (PathCommand[])startValue;
        final PathCommand[] endNodes = (PathCommand[])endValue;
        if (!BundleFactory.canInterpolate(startNodes, endNodes)) {
            ErrorHandler2.warn("Can't interpolate between two incompatible pathData");
            return null;
        }
        if (!BundleFactory.canInterpolate(this.points, startNodes)) {
            // Rebuilt from a deep copy of the start only when the cached array does not match its
            // shape, so callers get the same array each frame.
            this.points = BundleFactory.deepCopy(startNodes);
        }
        for (int i = 0; i < startNodes.length; ++i) {
            final PathCommand target = this.points[i];
            final PathCommand start = startNodes[i];
            final PathCommand end = endNodes[i];
            target.getClass();
            target.type = start.type;
            int j = 0;
            while (j < start.params.length) {
                // Linear blend: with fraction 0.25, start 10 and end 30, the result is 10*0.75 +
                // 30*0.25 = 15.
                target.params[j] = start.params[j] * (1.0f - fraction) + end.params[j] * fraction;
                ++j;
            }
        }
        return this.points;
    }
}
