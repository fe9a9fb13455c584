/*
 * An integer column and row pair whose arithmetic returns new points and leaves the receiver
 * unchanged.
 */
package com.welnenia.dominoes.geometry;

public class GridPoint {

    public int col;
    public int row;


    public GridPoint(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public GridPoint add(GridPoint point) {
        return new GridPoint(col + point.col, row + point.row);
    }

    // Halves the given point; this point's own values are not used
    public GridPoint half(GridPoint point) {
        // Math.round rounds halves upward, so col 3 gives 2 and col -3 gives -1.
        return new GridPoint(Math.round(point.col / 2f), Math.round(point.row / 2f));
    }

    public GridPoint subtract(GridPoint point) {
        return new GridPoint(col - point.col, row - point.row);
    }

    @Override
    public String toString() {
        // Two spaces separate the values, for example "4  7".
        return col + "  " + row;
    }

    /**
     * Leaves col and row at 0.
     */
    public GridPoint() {
    }

    public GridPoint(GridPoint gridPoint) {
        col = gridPoint.col;
        row = gridPoint.row;
    }
}
