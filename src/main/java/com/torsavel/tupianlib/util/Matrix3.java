/*
 * 3×3 float matrix stored row-major, used for 2D affine transforms. `setValues`/`getValues` copy
 * numbers in and out, and `multiply` post-multiplies in place. `inverseMatrix` inverts only the
 * scale-and-translate subset.
 */
package com.torsavel.tupianlib.util;

/**
 * 矩阵运算
 * 3 x 3 的矩阵，用于二维变换
 */
public class Matrix3 {

    /**
     * Row-major layout: entry (row, col) is at `3*row+col`, so x/y scale sit at indices 0 and 4
     * and x/y translation at 2 and 5.
     */
    private float[] data = new float[9];

    public Matrix3() {

    }

    public Matrix3(float[] values) {
        this();
        setValues(values);
    }

    /**
     * 设置矩阵值
     *
     * @param values 按行排列的一维数组，长度不超过 9
     */
    public void setValues(float[] values) {
        // Copies only `values.length` entries. A shorter array leaves the rest unchanged, and one
        // longer than 9 throws `ArrayIndexOutOfBoundsException`.
        for (int i = 0, len = values.length; i < len; i++) {
            this.data[i] = values[i];
        }
    }

    /**
     * 获取矩阵的值
     *
     * @return 1 x 9 的一维数组
     */
    public float[] getValues() {
        float[] values = new float[9];
        System.arraycopy(this.data, 0, values, 0, 9);
        return values;
    }

    public Matrix3 copy() {
        return new Matrix3(this.getValues());
    }


    /**
     * 3阶矩阵乘法，结果存入当前矩阵
     */
    public void multiply(Matrix3 m) {
        // Both operands are snapshotted first, so `a.multiply(a)` still reads the original entries
        // while `data` is being overwritten. The result is this × `m`.
        float[] t = this.copy().getValues();
        float[] e = m.copy().getValues();
        data[0] = t[0] * e[0] + t[1] * e[3] + t[2] * e[6];
        data[1] = t[0] * e[1] + t[1] * e[4] + t[2] * e[7];
        data[2] = t[0] * e[2] + t[1] * e[5] + t[2] * e[8];
        data[3] = t[3] * e[0] + t[4] * e[3] + t[5] * e[6];
        data[4] = t[3] * e[1] + t[4] * e[4] + t[5] * e[7];
        data[5] = t[3] * e[2] + t[4] * e[5] + t[5] * e[8];
        data[6] = t[6] * e[0] + t[7] * e[3] + t[8] * e[6];
        data[7] = t[6] * e[1] + t[7] * e[4] + t[8] * e[7];
        data[8] = t[6] * e[2] + t[7] * e[5] + t[8] * e[8];
    }

    /**
     * 求逆矩阵，仅适用于只含缩放和平移的矩阵
     */
    public Matrix3 inverseMatrix() {
        float[] values = this.copy().getValues();
        float a00 = values[0];
        float a11 = values[4];

        // Example: scale 2 with translation (10, 6) gives [2,0,10, 0,2,6, 0,0,1]; the inverse is
        // [0.5,0,-5, 0,0.5,-3, 0,0,1]. Any rotation or shear entries are discarded, and a zero
        // scale yields Infinity.
        values[0] = 1 / a00;
        values[1] = 0;
        values[2] = -1 * data[2] / a00;
        values[3] = 0;
        values[4] = 1 / a11;
        values[5] = -1 * data[5] / a11;
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
        return new Matrix3(values);
    }

    public void println() {
        System.out.println("data--->" + data[0] + "  " + data[1] + "  " + data[2]);
        System.out.println("              " + data[3] + "  " + data[4] + "  " + data[5]);
        System.out.println("              " + data[6] + "  " + data[7] + "  " + data[8]);
    }

}
