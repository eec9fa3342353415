/*
 * Base for operations applying a Matrix transform to a Path, each owning a Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathOp {
   public final Matrix matrix = new Matrix();

   public abstract void applyTo(Matrix transform, Path path);
}
