/*
 * Smooths a stream of stroke points by drawing a quadratic curve from one midpoint of consecutive
 * inputs to the next, with the raw input between them as the control point, while stroke width
 * changes linearly. reset or resetFromPoints seeds the four shared PathPoint slots, each addPoint
 * shifts them one step along, and getPointAt samples the current segment for t from 0 to 1.
 */
package curve;

import com.transsion.tpen.data.bean.PathPoint;

public class QuadraticPathInterpolator {
    private PathPoint oldestPoint = new PathPoint();
    private PathPoint olderPoint = new PathPoint();
    private PathPoint previousPoint = new PathPoint();
    private PathPoint latestPoint = new PathPoint();

    private float average(float a, float b) {
        return (float)((a + b) / 2.0);
    }

    /**
     * Expanded quadratic Bezier: t=0 gives p0 and t=1 gives p2, while p1 pulls the curve toward
     * itself without being passed through.
     */
    private double quadraticCurve(double p0, double p1, double p2, double t) {
        return (p2 - 2 * p1 + p0) * t * t + 2 * (p1 - p0) * t + p0;
    }

    private double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    private double interpolateX(double t) {
        return quadraticCurve(oldestPoint.getX(), olderPoint.getX(), previousPoint.getX(), t);
    }

    private double interpolateY(double t) {
        return quadraticCurve(oldestPoint.getY(), olderPoint.getY(), previousPoint.getY(), t);
    }

    private double interpolateWidth(double t) {
        return lerp(oldestPoint.getWidth(), previousPoint.getWidth(), t);
    }


    /**
     * Afterwards the segment runs from the old midpoint to the new one, bent toward the previous
     * raw input; e.g. latest (2,0) and new (4,2) make previousPoint (3,1).
     */
    public void addPoint(float x, float y, float w) {
        oldestPoint.set(previousPoint);
        olderPoint.set(latestPoint);
        previousPoint.set(
            average(latestPoint.getX(), x),
            average(latestPoint.getY(), y),
            average(latestPoint.getWidth(), w)
        );
        latestPoint.set(x, y, w);
    }


    public void addPointFrom(PathPoint point) {
        addPoint(point.getX(), point.getY(), point.getWidth());
    }


    public PathPoint getPointAt(float t) {
        float x = (float)interpolateX(t);
        float y = (float)interpolateY(t);
        float w = (float)interpolateWidth(t);
        
        PathPoint result = new PathPoint();
        result.set(x, y, w);
        return result;
    }


    /**
     * previousPoint is set before olderPoint because olderPoint is derived from it; start (0,0)
     * and end (4,0) give previousPoint (2,0) and control (1,0), so the first segment is straight.
     */
    public void reset(float x0, float y0, float w0, float x1, float y1, float w1) {
        oldestPoint.set(x0, y0, w0);
        previousPoint.set(
            average(x0, x1),
            average(y0, y1),
            average(w0, w1)
        );
        olderPoint.set(
            average(x0, previousPoint.getX()),
            average(y0, previousPoint.getY()),
            average(w0, previousPoint.getWidth())
        );
        latestPoint.set(x1, y1, w1);
    }


    public void resetFromPoints(PathPoint start, PathPoint end) {
        reset(start.getX(), start.getY(), start.getWidth(), end.getX(), end.getY(), end.getWidth());
    }
}
