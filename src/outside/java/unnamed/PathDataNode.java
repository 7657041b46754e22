/*
 * Holds one SVG-style path command letter with its flat parameter array, and replays arrays of
 * such nodes onto an android.graphics.Path. toPath walks the nodes in order and splits each node's
 * parameters into groups whose size depends on the letter. Between nodes it keeps the current
 * point, the last control point and the subpath start, so relative, smooth and close commands
 * resolve correctly. Uppercase letters take absolute coordinates and lowercase letters relative
 * ones. Arc commands go through arcTo, which turns an endpoint-form elliptical arc into cubic
 * Bezier segments on the same path.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    public char command;
    /**
     * Flat parameters for one or more groups of the command, such as 14 floats for two arc groups
     * of 7.
     */
    public final float[] params;

    public PathDataNode(PathDataNode other) {
        command = other.command;
        float[] source = other.params;
        params = RecyclerBindings.copyOf(source, source.length);
    }

    // Approximates an elliptical arc from the start point to the end point with cubic Bezier segments.
    public static void arcTo(Path path, float startX, float startY, float endX, float endY, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep) {
        // Rotation is in degrees. Start and end are rotated by minus the rotation and divided by
        // the radii, which turns the ellipse into a unit circle; the primed values live in that
        // space.
        double rotationRadians = Math.toRadians(rotation);
        double cos = Math.cos(rotationRadians);
        double sin = Math.sin(rotationRadians);
        double pointX = startX;
        double pointY = startY;
        double rx = radiusX;
        double startPrimeX = ((pointY * sin) + (pointX * cos)) / rx;
        double ry = radiusY;
        double startPrimeY = ((pointY * cos) + ((-startX) * sin)) / ry;
        double endYValue = endY;
        double endPrimeX = ((endYValue * sin) + (endX * cos)) / rx;
        double endPrimeY = ((endYValue * cos) + ((-endX) * sin)) / ry;
        double deltaX = startPrimeX - endPrimeX;
        double deltaY = startPrimeY - endPrimeY;
        double midX = (startPrimeX + endPrimeX) / 2.0d;
        double midY = (startPrimeY + endPrimeY) / 2.0d;
        // Squared chord length in unit-circle space. Zero means start and end coincide, and
        // nothing is drawn.
        double distanceSquared = (deltaY * deltaY) + (deltaX * deltaX);
        if (distanceSquared == 0.0d) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // A chord of length d in a unit circle has its centre sqrt(1 - d*d/4) from the chord
        // midpoint, and root times the chord vector below has exactly that length. A negative
        // value means d exceeds 2, so the radii cannot reach the end point.
        double discriminant = (1.0d / distanceSquared) - 0.25d;
        if (discriminant < 0.0d) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // Scaling both radii by d/1.99999 shrinks the chord to just under 2 in the new unit
            // space, so the retry passes the check above. For d = 4 the scale is about 2.00001 and
            // the new chord about 1.99999.
            float scale = (float) (Math.sqrt(distanceSquared) / 1.99999d);
            arcTo(path, startX, startY, endX, endY, radiusX * scale, scale * radiusY, rotation, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(discriminant);
        double offsetX = root * deltaX;
        double offsetY = root * deltaY;
        double centerX;
        double centerY;
        // Swapping and negating the offset gives a vector perpendicular to the chord. The two
        // flags pick the side of the chord that holds the centre, which selects the large or small
        // arc.
        if (largeArc == sweep) {
            centerX = midX - offsetY;
            centerY = midY + offsetX;
        } else {
            centerX = midX + offsetY;
            centerY = midY - offsetX;
        }
        double angle = Math.atan2(startPrimeY - centerY, startPrimeX - centerX);
        double sweepAngle = Math.atan2(endPrimeY - centerY, endPrimeX - centerX) - angle;
        // Makes the sign of the swept angle match the sweep flag, where true means non-negative,
        // by adding or removing a full turn. For example, -pi/2 with sweep set becomes 3pi/2.
        if (sweep != (sweepAngle >= 0.0d)) {
            if (sweepAngle > 0.0d) {
                sweepAngle -= 6.283185307179586d;
            } else {
                sweepAngle += 6.283185307179586d;
            }
        }
        // Undoes the division by the radii, then rotates by the positive rotation to return the
        // centre to path space.
        double scaledCenterX = centerX * rx;
        double scaledCenterY = centerY * ry;
        double ellipseCenterX = (scaledCenterX * cos) - (scaledCenterY * sin);
        double ellipseCenterY = (scaledCenterY * cos) + (scaledCenterX * sin);
        // One segment per started 45 degrees of sweep: a sweep of pi gives 4 segments and 1.1 pi
        // gives 5.
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4.0d / 3.141592653589793d));
        double cosTheta = Math.cos(rotationRadians);
        double sinTheta = Math.sin(rotationRadians);
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);
        double negRx = -rx;
        double negRxCosTheta = negRx * cosTheta;
        double rySinTheta = ry * sinTheta;
        // Tangent of the rotated ellipse at the start angle: the derivative of
        // rx*cos(eta)*cos(theta) - ry*sin(eta)*sin(theta), with its y counterpart below. The loop
        // carries it forward as each segment's start tangent.
        double derivativeX = (negRxCosTheta * sinAngle) - (rySinTheta * cosAngle);
        double negRxSinTheta = negRx * sinTheta;
        double ryCosTheta = ry * cosTheta;
        double segmentAngle = sweepAngle / segments;
        double derivativeY = (cosAngle * ryCosTheta) + (sinAngle * negRxSinTheta);
        int i = 0;
        while (i < segments) {
            double nextAngle = angle + segmentAngle;
            double sinNext = Math.sin(nextAngle);
            double cosNext = Math.cos(nextAngle);
            double nextX = (rx * cosTheta * cosNext) + ellipseCenterX - (rySinTheta * sinNext);
            double nextY = (ryCosTheta * sinNext) + ((rx * sinTheta * cosNext) + ellipseCenterY);
            double nextDerivativeX = (negRxCosTheta * sinNext) - (rySinTheta * cosNext);
            double nextDerivativeY = (cosNext * ryCosTheta) + (sinNext * negRxSinTheta);
            double delta = nextAngle - angle;
            double tan = Math.tan(delta / 2.0d);
            double sinDelta = Math.sin(delta);
            // Factor that turns the tangents into control-point offsets for a cubic approximation
            // of the arc segment. For a 45-degree segment it is about 0.265.
            double alpha = (Math.sqrt((tan * 3.0d * tan) + 4.0d) - 1.0d) * sinDelta / 3.0d;
            path.rLineTo(0.0f, 0.0f);
            // Control points lie along the start tangent from the current point and back along the
            // end tangent from the segment end. That end then becomes the next segment's start.
            path.cubicTo((float) ((derivativeX * alpha) + pointX), (float) ((derivativeY * alpha) + pointY), (float) (nextX - (alpha * nextDerivativeX)), (float) (nextY - (alpha * nextDerivativeY)), (float) nextX, (float) nextY);
            i++;
            pointY = nextY;
            angle = nextAngle;
            derivativeY = nextDerivativeY;
            pointX = nextX;
            derivativeX = nextDerivativeX;
        }
    }

    // Replays the nodes onto the path; current holds the current point, the control point and the subpath start.
    public static void toPath(PathDataNode[] pathDataNodeArr, Path path) {
        // All six values start at zero, so a path that opens with a relative command is measured
        // from the origin.
        float[] current = new float[6];
        // Starting as 'm' means a leading S, s, T or t finds no earlier curve and does not
        // reflect.
        char previousCommand = 'm';
        for (PathDataNode pathDataNode : pathDataNodeArr) {
            char command = pathDataNode.command;
            float[] nodeParams = pathDataNode.params;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlPointX = current[2];
            float ctrlPointY = current[3];
            float segmentStartX = current[4];
            float segmentStartY = current[5];
            int step;
            // step is the parameter count of one group, and the loop below consumes params in
            // groups of that size. A takes two radii, a rotation, two flags and an end point.
            switch (command) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                case 'Z':
                case 'z':
                    // Z closes the subpath, moves to its start and resets the current and control
                    // points there, so the next relative command starts from it. It then falls
                    // into the default step of 2.
                    path.close();
                    path.moveTo(segmentStartX, segmentStartY);
                    currentX = segmentStartX;
                    ctrlPointX = currentX;
                    currentY = segmentStartY;
                    ctrlPointY = currentY;
                default:
                    step = 2;
                    break;
            }
            int i = 0;
            // Each pass handles the group at offset i. With empty params the loop does not run.
            while (i < nodeParams.length) {
                float nextX;
                float nextY;
                switch (command) {
                    case 'A':
                        arcTo(path, currentX, currentY, nodeParams[i + 5], nodeParams[i + 6], nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3] != 0.0f, nodeParams[i + 4] != 0.0f);
                        ctrlPointX = nodeParams[i + 5];
                        nextY = nodeParams[i + 6];
                        ctrlPointY = nextY;
                        nextX = ctrlPointX;
                        break;
                    case 'C':
                        path.cubicTo(nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3], nodeParams[i + 4], nodeParams[i + 5]);
                        nextX = nodeParams[i + 4];
                        nextY = nodeParams[i + 5];
                        ctrlPointX = nodeParams[i + 2];
                        ctrlPointY = nodeParams[i + 3];
                        break;
                    case 'H':
                        nextY = currentY;
                        path.lineTo(nodeParams[i + 0], nextY);
                        nextX = nodeParams[i + 0];
                        break;
                    case 'L':
                        path.lineTo(nodeParams[i + 0], nodeParams[i + 1]);
                        nextX = nodeParams[i + 0];
                        nextY = nodeParams[i + 1];
                        break;
                    case 'M':
                        nextX = nodeParams[i + 0];
                        nextY = nodeParams[i + 1];
                        // Only the first pair of an M moves and sets the subpath start. Later
                        // pairs in the same node draw lines.
                        if (i > 0) {
                            path.lineTo(nextX, nextY);
                        } else {
                            path.moveTo(nextX, nextY);
                            segmentStartX = nextX;
                            segmentStartY = nextY;
                        }
                        break;
                    case 'Q':
                        path.quadTo(nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3]);
                        ctrlPointX = nodeParams[i + 0];
                        ctrlPointY = nodeParams[i + 1];
                        nextX = nodeParams[i + 2];
                        nextY = nodeParams[i + 3];
                        break;
                    case 'S':
                        // After a cubic, the first control point is the old control reflected
                        // through the current point: current (10,10) and control (8,6) give
                        // (12,14). Otherwise it is the current point. currentX and currentY hold
                        // it briefly and are replaced from nextX and nextY after the switch.
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            currentX = (currentX * 2.0f) - ctrlPointX;
                            currentY = (currentY * 2.0f) - ctrlPointY;
                        }
                        path.cubicTo(currentX, currentY, nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3]);
                        ctrlPointX = nodeParams[i + 0];
                        ctrlPointY = nodeParams[i + 1];
                        nextX = nodeParams[i + 2];
                        nextY = nodeParams[i + 3];
                        break;
                    case 'T':
                        // Same reflection after a quadratic. The reflected point is stored as the
                        // control, so a following T can reflect it again.
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = (currentX * 2.0f) - ctrlPointX;
                            currentY = (currentY * 2.0f) - ctrlPointY;
                        }
                        path.quadTo(currentX, currentY, nodeParams[i + 0], nodeParams[i + 1]);
                        nextX = nodeParams[i + 0];
                        nextY = nodeParams[i + 1];
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;
                    case 'V':
                        nextX = currentX;
                        path.lineTo(nextX, nodeParams[i + 0]);
                        nextY = nodeParams[i + 0];
                        break;
                    case 'a': {
                        float endX = nodeParams[i + 5] + currentX;
                        float endY = nodeParams[i + 6] + currentY;
                        // The relative end point is made absolute because arcTo takes absolute
                        // coordinates.
                        arcTo(path, currentX, currentY, endX, endY, nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3] != 0.0f, nodeParams[i + 4] != 0.0f);
                        nextX = currentX + nodeParams[i + 5];
                        nextY = currentY + nodeParams[i + 6];
                        ctrlPointX = nextX;
                        ctrlPointY = nextY;
                        break;
                    }
                    case 'c':
                        path.rCubicTo(nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3], nodeParams[i + 4], nodeParams[i + 5]);
                        // Control points are stored absolute even for relative commands, since the
                        // smooth commands reflect against them.
                        ctrlPointX = nodeParams[i + 2] + currentX;
                        ctrlPointY = nodeParams[i + 3] + currentY;
                        currentX += nodeParams[i + 4];
                        currentY += nodeParams[i + 5];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'h':
                        path.rLineTo(nodeParams[i + 0], 0.0f);
                        currentX += nodeParams[i + 0];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'l':
                        path.rLineTo(nodeParams[i + 0], nodeParams[i + 1]);
                        currentX += nodeParams[i + 0];
                        currentY += nodeParams[i + 1];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'm': {
                        float dx = nodeParams[i + 0];
                        currentX += dx;
                        float dy = nodeParams[i + 1];
                        currentY += dy;
                        if (i > 0) {
                            path.rLineTo(dx, dy);
                        } else {
                            path.rMoveTo(dx, dy);
                            segmentStartX = currentX;
                            segmentStartY = currentY;
                        }
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 'q':
                        path.rQuadTo(nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3]);
                        ctrlPointX = nodeParams[i + 0] + currentX;
                        ctrlPointY = nodeParams[i + 1] + currentY;
                        currentX += nodeParams[i + 2];
                        currentY += nodeParams[i + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 's': {
                        // Relative form of the S reflection: current minus old control is the
                        // offset to the reflected point. With no earlier cubic it is zero, which
                        // puts the first control on the current point.
                        float reflectY = (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') ? currentY - ctrlPointY : 0.0f;
                        float reflectX = (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') ? currentX - ctrlPointX : 0.0f;
                        path.rCubicTo(reflectX, reflectY, nodeParams[i + 0], nodeParams[i + 1], nodeParams[i + 2], nodeParams[i + 3]);
                        ctrlPointX = nodeParams[i + 0] + currentX;
                        ctrlPointY = nodeParams[i + 1] + currentY;
                        currentX += nodeParams[i + 2];
                        currentY += nodeParams[i + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 't': {
                        float reflectX = (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') ? currentX - ctrlPointX : 0.0f;
                        float reflectY = (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') ? currentY - ctrlPointY : 0.0f;
                        path.rQuadTo(reflectX, reflectY, nodeParams[i + 0], nodeParams[i + 1]);
                        // Both control coordinates use the current point from before this group's
                        // move, so the stored control is absolute.
                        ctrlPointY = reflectY + currentY;
                        nextX = currentX + nodeParams[i + 0];
                        currentY += nodeParams[i + 1];
                        ctrlPointX = reflectX + currentX;
                        nextY = currentY;
                        break;
                    }
                    case 'v':
                        path.rLineTo(0.0f, nodeParams[i + 0]);
                        currentY += nodeParams[i + 0];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    default:
                        nextX = currentX;
                        nextY = currentY;
                        break;
                }
                i += step;
                currentX = nextX;
                currentY = nextY;
                // Updated per group, so the second group of an S or T node reflects against the
                // first group of the same node.
                previousCommand = command;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlPointX;
            current[3] = ctrlPointY;
            current[4] = segmentStartX;
            current[5] = segmentStartY;
            // Also set after the loop, so a node with empty params, such as a bare Z, still counts
            // as the previous command.
            previousCommand = pathDataNode.command;
        }
    }

    public PathDataNode(char command, float[] params) {
        this.command = command;
        this.params = params;
    }
}
