/*
 * Plane-geometry helpers on plain coordinates or flat float arrays of x,y pairs: a bearing between
 * points, B-spline smoothing of a path, interleaving of two arrays, a collinearity test,
 * triangulation, a polygon edge-crossing test and a point-in-polygon test. checkOverlapping calls
 * linesIntersect on each pair of edges, and linesIntersect makes four relativeCCW calls. The only
 * shared object is the triangulator.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

import java.awt.geom.Point2D;
import java.util.List;

/**
 * 数学相关的算法
 */
public class MathUtil {
    /**
     * One triangulator serves every computeTriangles call; libGDX returns its internal ShortArray,
     * so each call overwrites the last result, and callers copy what they keep.
     */
    private static EarClippingTriangulator triangulator = new EarClippingTriangulator();
    /**
     * 获取PointB相对PointA的方位角（弧度，-PI/2 ~ 3PI/2）
     */
    public static double getAngle(float aX, float aY, float bX, float bY) {
        float xpos = bX - aX;
        float ypos = bY - aY;
        double angle = Math.asin(ypos / ((float) Math.sqrt(xpos * xpos + ypos * ypos) + Float.MIN_VALUE));// 弧度

        if (xpos >= 0) {
            return angle;
        } else {
            return (ypos >= 0 ? Math.PI - angle : Math.PI - angle);
        }
    }

    /**
     * Each window of four consecutive points is sampled at t = 0, 0.1, ... while the float sum of
     * t stays below 1, and the raw first and last points are added at the ends. Example with four
     * points P0..P3: P0, then samples starting at (P0 + 4*P1 + P2) / 6, then P3. Inputs under four
     * points are copied unchanged.
     */
    public static FloatArray cubicSplineInterpolation(FloatArray pointPosition) {
        FloatArray targetPointPosition = new FloatArray();
        int length = pointPosition.size;
        if (length >= 8) {
            targetPointPosition.add(pointPosition.get(0), pointPosition.get(1));
            for (int i = 0; i < length; i += 2) {
                // Windows start only at pairs that leave at least four points from the start. With
                // exactly four points a single window runs between the two endpoints.
                if (i > length - 8) {
                    continue;
                }
                float t = 0;
                while (t < 1) {
                    // The four weights always sum to 1 and are the same for x and y; at t = 0 they
                    // are 1/6, 4/6, 1/6, 0, and near t = 1 they approach 0, 1/6, 4/6, 1/6, where
                    // the next window begins.
                    float x1 = (float) Math.pow(1 - t, 3) / 6;
                    float y1 = x1;
                    float x2 = (float) ((Math.pow(t, 3) * 3 - Math.pow(t, 2) * 6 + 4) / 6);
                    float y2 = x2;
                    float x3 = (float) ((-3 * Math.pow(t, 3) + 3 * Math.pow(t, 2) + 3 * t + 1) / 6);
                    float y3 = x3;
                    float x4 = (float) (Math.pow(t, 3) / 6);
                    float y4 = x4;

                    float targetX = x1 * pointPosition.get(i) + x2 * pointPosition.get(i + 2) +
                            x3 * pointPosition.get(i + 4) + x4 * pointPosition.get(i + 6);
                    float targetY = y1 * pointPosition.get(i + 1) + y2 * pointPosition.get(i + 3) +
                            y3 * pointPosition.get(i + 5) + y4 * pointPosition.get(i + 7);
                    targetPointPosition.add(targetX, targetY);
                    t += 0.10f;
                }
            }
            targetPointPosition.add(pointPosition.get(length - 2), pointPosition.get(length - 1));
        } else {
            for (int i = 0; i < length; i += 2) {
                targetPointPosition.add(pointPosition.get(i), pointPosition.get(i + 1));
            }
        }


        return targetPointPosition;
    }

    /**
     * Interleaves a[0], b[0], a[1], b[1], ...; b is read at each index of a, so it must be at
     * least as long. Example: {1, 2} and {3, 4} give {1, 3, 2, 4}.
     */
    public static float[] merge(float[] a, float[] b) {
        float[] c = new float[a.length + b.length];
        for (int i = 0, j = 0; i < a.length; i++) {
            c[j++] = a[i];
            c[j++] = b[i];
        }
        return c;
    }

    /**
     * Collinear when slopes AB and AC differ by under 0.002. Vertical cases come first so no slope
     * divides by zero. Example: A(0,0), B(1,1), C(2,2.003) gives slopes 1 and 1.0015, so true.
     */
    public static boolean isOnSameLine(float Apx, float Apy, float Bpx, float Bpy, float Cpx, float Cpy) {
        if (Bpx - Apx == 0 && Cpx - Apx == 0) return true;
        if (Bpx - Apx == 0 || Cpx - Apx == 0) return false;
        float abS = (Bpy - Apy) / (Bpx - Apx);
        float acS = (Cpy - Apy) / (Cpx - Apx);
        if (Math.abs(abS - acS) < 0.002f) {
            return true;
        }
        return false;
    }

    public static ShortArray computeTriangles(float[] polygon) {
        return triangulator.computeTriangles(polygon);

    }
    /**
     * Tests each edge of one closed polygon, wrapping from the last vertex to the first, against
     * each edge of the other. Edges sharing exactly one endpoint (exact float match) are skipped,
     * so touching at a vertex is not overlap; an edge present in both polygons, in either
     * direction, counts as overlap, since collinear segments intersect. Fewer than three vertices
     * or an odd length give false.
     */
    public static boolean checkOverlapping(float[] localVertices, float[] div) {
        if(localVertices.length<6 || div.length < 6){
            return false;
        }
        if (localVertices.length % 2 != 0 || div.length % 2 != 0) {
            return false;
        }
        for (int k = 0; k < localVertices.length; k += 2) {
            for (int t = 0; t < div.length; t += 2) {
                // If exactly one endpoint is shared, continue skips to the next div edge; if both
                // match, the empty block lets the pair reach linesIntersect.
                if (localVertices[k] == div[t] && localVertices[k + 1] == div[t + 1]) {
                    if (localVertices[(k + 2) % localVertices.length] == div[(t + 2) % div.length] && localVertices[(k + 3) % localVertices.length] == div[(t + 3) % div.length]) {

                    } else {
                        continue;
                    }
                }

                if (localVertices[k] == div[(t + 2) % div.length] && localVertices[k + 1] == div[(t + 3) % div.length]) {
                    if (localVertices[(k + 2) % localVertices.length] == div[t] && localVertices[(k + 3) % localVertices.length] == div[t + 1]) {

                    } else {
                        continue;
                    }
                }

                if (localVertices[(k + 2) % localVertices.length] == div[t] && localVertices[(k + 3) % localVertices.length] == div[t + 1]) {
                    if (localVertices[k] == div[(t + 2) % div.length] && localVertices[k + 1] == div[(t + 3) % div.length]) {

                    } else {
                        continue;
                    }

                }

                if (localVertices[(k + 2) % localVertices.length] == div[(t + 2) % div.length] && localVertices[(k + 3) % localVertices.length] == div[(t + 3) % div.length]) {
                    if (localVertices[k] == div[t] && localVertices[k + 1] == div[t + 1]) {

                    } else {
                        continue;
                    }
                }

                if (linesIntersect(localVertices[k], localVertices[k + 1], localVertices[(k + 2) % localVertices.length], localVertices[(k + 3) % localVertices.length], div[t], div[t + 1], div[(t + 2) % div.length], div[(t + 3) % div.length])) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * True unless one segment has both ends strictly on one side of the other's line, so touching
     * and collinear overlap count. Example: (0,0)-(2,2) and (0,2)-(2,0) give products -1 and -1,
     * so true.
     */
    public static boolean linesIntersect(double p1x, double p1y, double p2x, double p2y,
                                         double p3x, double p3y, double p4x, double p4y) {
        return (relativeCCW(p1x, p1y, p2x, p2y, p3x, p3y) *
                relativeCCW(p1x, p1y, p2x, p2y, p4x, p4y) <= 0)
                && (relativeCCW(p3x, p3y, p4x, p4y, p1x, p1y) *
                relativeCCW(p3x, p3y, p4x, p4y, p2x, p2y) <= 0);
    }

    /**
     * Sign of the cross product with p1 moved to the origin; for points on the line, dot products
     * give -1 before p1, 1 past p2, 0 on the segment. Example with p1(0,0), p2(2,0): (1,1) gives
     * -1, (3,0) gives 1, (1,0) gives 0.
     */
    public static int relativeCCW(double p1x, double p1y, double p2x, double p2y,
                                  double px, double py) {
        p2x -= p1x;
        p2y -= p1y;
        px -= p1x;
        py -= p1y;
        double ccw = px * p2y - py * p2x;
        if (ccw == 0d) {
            ccw = px * p2x + py * p2y;
            if (ccw > 0) {
                px -= p2x;
                py -= p2y;
                ccw = px * p2x + py * p2y;
                if (ccw < 0) {
                    ccw = 0;
                }
            }
        }
        return (ccw < 0) ? -1 : ((ccw > 0) ? 1 : 0);
    }

    /**
     * Counts edges crossed by a ray from the point towards larger y; odd means inside. Boundary
     * points return true early. ptPolygon must not be empty. Example: square
     * (0,0),(2,0),(2,2),(0,2) and point (1,1): only the top edge counts, so true.
     */
    public static boolean IsPtInPoly(Point2D.Double ptPoint, List<Point2D.Double> ptPolygon) {
        int nCross = 0;
        int nCount = ptPolygon.size();

        Point2D.Double point1 = ptPolygon.get(0);
        Point2D.Double point2;

        for (int i = 1; i <= nCount; i++) {
            if (ptPoint.equals(point1))
                return true;

            point2 = ptPolygon.get(i % nCount);

            if ((ptPoint.x < Math.min(point1.x, point2.x)) || (ptPoint.x > Math.max(point1.x, point2.x))) {
                point1 = point2;
                continue;
            }

            if ((ptPoint.x > Math.min(point1.x, point2.x)) && (ptPoint.x < Math.max(point1.x, point2.x))) {
                if (ptPoint.y <= Math.max(point1.y, point2.y)) {
                    if ((point1.x == point2.x) && (ptPoint.y >= Math.min(point1.y, point2.y)))
                        return true;
                    if (point1.y == point2.y) {
                        if (point1.y == ptPoint.y)
                            return true;
                        else
                            nCross++;
                    } else {
                        // x here is the edge's y at ptPoint.x, interpolated between point1 and
                        // point2.
                        double x = (ptPoint.x - point1.x) * (point2.y - point1.y) / (point2.x - point1.x) + point1.y;
                        if ((Math.abs(ptPoint.y - x)) < 2e-10)
                            return true;
                        if (ptPoint.y < x)
                            nCross++;
                    }
                }
            } else if (ptPoint.x == point2.x && ptPoint.y <= point2.y) {
                Point2D.Double point3 = ptPolygon.get((i + 1) % nCount);
                if (ptPoint.x >= Math.min(point1.x, point3.x) && (ptPoint.x <= Math.max(point1.x, point3.x)))
                    nCross++;
                else
                    nCross += 2;
            }
            point1 = point2;
        }

        return !(nCross % 2 == 0);
    }

    public static float length(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

}
