package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Абстракция «трансформер path»: применяет матрицу трансформации к пути.
 */
public abstract class PathTransformer {

    /**
     * Each instance holds its own matrix; transformPath still receives its matrix as an argument.
     */
    public final Matrix matrix = new Matrix();

    /**
     * Преобразует path через предоставленную матрицу.
     * @param matrix  Матрица трансформации.
     * @param path    Path для трансформации.
     */
    public abstract void transformPath(Matrix matrix, Path path);
}
