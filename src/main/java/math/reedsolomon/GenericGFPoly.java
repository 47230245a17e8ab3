/*
 * Represents a polynomial over a GenericGF field, with coefficients stored highest degree first.
 * The constructor normalizes each array so its first entry is nonzero unless the polynomial is
 * {0}, and isZero, getDegree and the arithmetic all depend on that form. Addition and subtraction
 * are both xor, and products use the field's multiply. Each new result goes back through the
 * constructor to be normalized again, and binary operations require both operands to share one
 * field.
 */
package math.reedsolomon;

public final class GenericGFPoly {
  public final int[] coefficients;
  public final GenericGF field;

  public GenericGFPoly(GenericGF field, int[] coefficients) {
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int length = coefficients.length;
    int firstNonZero = 1;
    // Leading zeros are stripped only when there are at least two entries, and an all-zero input
    // becomes {0}. Example: {0, 0, 3, 5} stops at index 2 and stores {3, 5}, degree 1.
    if (length > 1 && coefficients[0] == 0) {
      // Strip leading zero coefficients
      while (firstNonZero < length && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == length) {
        this.coefficients = new int[]{0};
        return;
      }
      int newLength = length - firstNonZero;
      this.coefficients = new int[newLength];
      System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, newLength);
      return;
    }
    // Already normalized arrays are kept without copying, so callers must not change them later.
    this.coefficients = coefficients;
  }

  public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
    GenericGF genericGF = other.field;
    GenericGF genericGF2 = this.field;
    if (!genericGF2.equals(genericGF)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    } else if (isZero()) {
      return other;
    } else {
      if (other.isZero()) {
        return this;
      }
      int[] iArr = this.coefficients;
      int length = iArr.length;
      int[] iArr2 = other.coefficients;
      // Swap so iArr is the longer array; the shorter one lines up with its low-degree end.
      if (length <= iArr2.length) {
        int[] temp = iArr;
        iArr = iArr2;
        iArr2 = temp;
      }
      int[] iArr3 = new int[iArr.length];
      // Top coefficients found only in the longer polynomial are copied as is, and the rest xor
      // pairwise. Example: lengths 4 and 2 give length2 = 2, so entries 0 and 1 are copied and
      // entries 2 and 3 are xored with the short array's 0 and 1. Equal lengths can cancel the
      // lead term, which the constructor then strips.
      int length2 = iArr.length - iArr2.length;
      System.arraycopy(iArr, 0, iArr3, 0, length2);
      for (int i = length2; i < iArr.length; i++) {
        iArr3[i] = iArr2[i - length2] ^ iArr[i];
      }
      return new GenericGFPoly(genericGF2, iArr3);
    }
  }

  public final int evaluateAt(int a) {
    // At 0 only the constant term is left; at 1 every power is 1, so the value is the xor of all
    // coefficients.
    if (a == 0) {
      return getCoefficient(0);
    }
    int[] iArr = this.coefficients;
    if (a == 1) {
      // At 1 the value is the sum (xor) of all coefficients
      int result = 0;
      for (int i = 0; i < iArr.length; i++) {
        GenericGF fieldRef = GenericGF.defaultField;
        result ^= iArr[i];
      }
      return result;
    }
    // Horner's rule from the highest coefficient, using field multiplies: {c2, c1, c0} gives (a·c2
    // ^ c1)·a ^ c0.
    int result = iArr[0];
    for (int i = 1; i < iArr.length; i++) {
      result = this.field.multiply(a, result) ^ iArr[i];
    }
    return result;
  }

  public final int getCoefficient(int i) {
    int[] iArr = this.coefficients;
    // i counts degrees from the low end, so getCoefficient(0) is the last array entry.
    return iArr[iArr.length - 1 - i];
  }

  public final int getDegree() {
    return this.coefficients.length - 1;
  }

  public final boolean isZero() {
    return this.coefficients[0] == 0;
  }

  public final GenericGFPoly multiplyScalar(int scalar) {
    GenericGF genericGF = this.field;
    if (scalar == 0) {
      return genericGF.zero;
    }
    if (scalar == 1) {
      return this;
    }
    int[] iArr = this.coefficients;
    int length = iArr.length;
    int[] iArr2 = new int[length];
    for (int i2 = 0; i2 < length; i2++) {
      iArr2[i2] = genericGF.multiply(iArr[i2], scalar);
    }
    return new GenericGFPoly(genericGF, iArr2);
  }

  public final GenericGFPoly multiply(GenericGFPoly other) {
    GenericGF genericGF = other.field;
    GenericGF genericGF2 = this.field;
    if (!genericGF2.equals(genericGF)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    } else if (isZero() || other.isZero()) {
      return genericGF2.zero;
    } else {
      int[] iArr = this.coefficients;
      int length = iArr.length;
      int[] iArr2 = other.coefficients;
      int length2 = iArr2.length;
      // Degrees m and n give m + n + 1 coefficients, which is length + length2 - 1. Each pair of
      // terms xors into the slot at the sum of their offsets from the top.
      int[] iArr3 = new int[((length + length2) - 1)];
      for (int i = 0; i < length; i++) {
        int i2 = iArr[i];
        for (int i3 = 0; i3 < length2; i3++) {
          int i4 = i + i3;
          iArr3[i4] = iArr3[i4] ^ genericGF2.multiply(i2, iArr2[i3]);
        }
      }
      return new GenericGFPoly(genericGF2, iArr3);
    }
  }

  public final GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    GenericGF genericGF = this.field;
    if (coefficient == 0) {
      return genericGF.zero;
    }
    int[] iArr = this.coefficients;
    int length = iArr.length;
    // The extra slots stay 0 at the low end, which raises every degree by degree. Example: {1, 2}
    // with degree 2 and coefficient c gives {c, multiply(2, c), 0, 0}.
    int[] iArr2 = new int[(degree + length)];
    for (int i = 0; i < length; i++) {
      iArr2[i] = genericGF.multiply(iArr[i], coefficient);
    }
    return new GenericGFPoly(genericGF, iArr2);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(getDegree() * 8);
    // Terms print from the highest degree down and skip zeros. Each coefficient is shown as a
    // power of a via logTable, and a bare 1 is omitted before x. Example: log 3 at degree 2 prints
    // a^3x^2.
    for (int degree = getDegree(); degree >= 0; degree--) {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          sb.append(" - ");
          coefficient = -coefficient;
        } else if (sb.length() > 0) {
          sb.append(" + ");
        }
        if (degree == 0 || coefficient != 1) {
          GenericGF genericGF = this.field;
          if (coefficient == 0) {
            genericGF.getClass();
            throw new IllegalArgumentException();
          }
          int i = genericGF.logTable[coefficient];
          if (i == 0) {
            sb.append('1');
          } else if (i == 1) {
            sb.append('a');
          } else {
            sb.append("a^");
            sb.append(i);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            sb.append('x');
          } else {
            sb.append("x^");
            sb.append(degree);
          }
        }
      }
    }
    return sb.toString();
  }
}
