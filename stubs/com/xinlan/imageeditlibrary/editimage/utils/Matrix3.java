/*
 * Stand-in for the EditImage library's Matrix3 (not served): a 3x3 matrix, row-major as
 * android.graphics.Matrix#getValues gives it, with its inverse.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {
    private final float[] data = new float[9];

    public Matrix3(float[] values) {
        System.arraycopy(values, 0, data, 0, 9);
    }

    public float[] getValues() {
        return data.clone();
    }

    public Matrix3 inverseMatrix() {
        float[] m = data;
        float a = m[4] * m[8] - m[5] * m[7];
        float b = m[5] * m[6] - m[3] * m[8];
        float c = m[3] * m[7] - m[4] * m[6];
        float det = m[0] * a + m[1] * b + m[2] * c;
        if (det == 0) {
            return new Matrix3(m);
        }
        float[] r = new float[]{
                a, m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                b, m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                c, m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        for (int i = 0; i < 9; i++) {
            r[i] /= det;
        }
        return new Matrix3(r);
    }
}
