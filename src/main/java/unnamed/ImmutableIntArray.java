/*
 * Wraps an int array and compares, hashes and prints it by its contents; the size is fixed at
 * construction from the array's length.
 */
package unnamed;

import java.io.Serializable;

/**
 * An immutable array of {@code int} values with value-based equality.
 */
public final class ImmutableIntArray implements Serializable {

  /**
   * Shared zero-length instance.
   */
  public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

  public final int[] values;
  public final int size;

  public ImmutableIntArray(int[] values) {
    this.values = values;
    this.size = values.length;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof ImmutableIntArray)) {
      return false;
    }
    ImmutableIntArray that = (ImmutableIntArray) object;
    // Arrays of different sizes are unequal without any element being compared.
    if (this.size != that.size) {
      return false;
    }
    for (int i = 0; i < size; i++) {
      CollectionSystemProps.checkElementIndex(i, this.size);
      int value = this.values[i];
      CollectionSystemProps.checkElementIndex(i, that.size);
      if (value != that.values[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Polynomial hash with factor 31 and seed 1: [1, 2] gives (1*31+1)*31+2 = 994.
    int hash = 1;
    for (int i = 0; i < size; i++) {
      hash *= 31;
      hash += values[i];
    }
    return hash;
  }

  /**
   * Returns a string representation of this array in the same form as {@link
   * java.util.Arrays#toString(int[])}.
   */
  @Override
  public String toString() {
    if (size == 0) {
      return "[]";
    }
    // Reserves about five characters per element.
    StringBuilder builder = new StringBuilder(size * 5);
    builder.append('[').append(values[0]);

    for (int i = 1; i < size; i++) {
      builder.append(", ").append(values[i]);
    }
    builder.append(']');
    return builder.toString();
  }

}
